package com.brariDex.converter.test;

import com.brariDex.converter.util.HTMLTWikiConverter;

import junit.framework.TestCase;

/**
 * The rules HTMLTWikiConverter.convert applies to HTML, one group of tags a test.
 */
public class TestConverterRules extends TestCase {

    private static final String RULE = "\n----------------------------------------------------------------------\n";

    private HTMLTWikiConverter converter;

    private String convert(String html) {
        converter = new HTMLTWikiConverter(html);
        converter.convert();
        return converter.getHtmlStr();
    }

    /**
     * Three spaces a level; an ordered list numbers its own items only.
     */
    public void testNestedAndOrderedLists() {
        assertEquals("\n   * a\n   * b\n      1. c\n      1. d\n         * e\n   * f",
                convert("<ul><li>a</li><li>b<ol><li>c</li><li>d<ul><li>e</li></ul></li></ol></li><li>f</li></ul>"));
    }

    public void testHeadingsAndFonts() {
        assertEquals("\n---+ One\n\n---+++ Three\n", convert("<h1>One</h1>  <h3>Three</h3>"));
        assertEquals(" *B*  _I_  =C=  __BI__  ==BC== \n<verbatim>\nP\n</verbatim>\n",
                convert("<b>B</b> <i>I</i> <code>C</code> <b><i>BI</i></b> <b><code>BC</b></code> <pre>P</pre>"));
    }

    public void testTableRows() {
        assertEquals("\n|a|b|\n|c|d|\n\n", convert("<table border=1><tr><td>a</td><td>b</td></tr>\n<tr><td>c</td><td>d</td></tr></table>"));
    }

    public void testRuleAndSpecialChars() {
        assertEquals("x" + RULE + "y z & w" + RULE, convert("x<hr>y&nbsp;z &amp; w<HR>"));
    }

    public void testTitleRemovedAttributesDroppedImageKept() {
        assertEquals("\n\nHi<img src=\"a.gif\">",
                convert("<html><head><TITLE>T</TITLE></head><body><p align=right>Hi<img src=\"a.gif\"></p></body></html>"));
    }

    /**
     * Text that repeats what came before it is kept, in both the blank removal and the tag rules.
     */
    public void testRepeatedTextKept() {
        assertEquals(" *x*  *x* ", convert("<b>x</b><b>x</b>"));
        assertEquals("xx", convert("<div>x</div>x"));
    }

    public void testTextWithoutTagsPassesUnchanged() {
        assertEquals("line one\nline two", convert("line one\nline two"));
    }

    /**
     * The progress window closes only when the progress reaches the limit.
     */
    public void testProgressReachesLimit() {
        convert("x<hr>y&nbsp;z &amp; w");
        assertTrue(converter.getProgress() >= converter.getMaxProgressLimit());
    }
}
