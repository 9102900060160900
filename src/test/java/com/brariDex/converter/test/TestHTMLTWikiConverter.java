/*
 * Drives the HTML-to-TWiki converter by hand. Each test method builds an HTML string, runs one
 * converter step on a new instance and prints the resulting field to the console for reading, with
 * no assertions. Steps such as list formatting or tag replacement rewrite the converter's own
 * string field in place, so each check reads it back through getHtmlStr afterwards.
 */
package com.brariDex.converter.test;

import com.brariDex.converter.util.HTMLTWikiConverter;

public class TestHTMLTWikiConverter {


    public static void main(String[] args) {
        TestHTMLTWikiConverter htmlTWikiTest = new TestHTMLTWikiConverter();
        // Only the list-formatting check runs from here.
        htmlTWikiTest.formatListTest();
	}

	private void printTags() {
		HTMLTWikiConverter htmlTWiki = new HTMLTWikiConverter();
		htmlTWiki.printReplaceTags();
	}
	
	/**
	 * formatLists turns each <li> into a newline, three spaces per open list level and "* " for
	 * unordered or "1. " for ordered levels; the <ul>, </ul> and </li> tags stay in the text, so
	 * "<ul><li>FIRST" prints as "<ul>", a newline, then "   * FIRST".
	 */
	private void formatListTest(){
		String htmlString = "";
        
        htmlString = "<ul>" +
        			"<li>FIRST</li>" +
        			"<li>SECOND" +
        				"<ul>" +
        				"<li>innerSecondFirst</li>" +
        				"</ul>" +
        			"<li>THIRD</li>" +
        			"<li>FOURTH" +
        			"<ul>" +
        				"<li>innerFourth1st</li>" +
        				"<li>innerFourth2nd" +
        				"<ul>" +
        					"<li>innerFourth2nd-1</li>" +
        					"<li>innerFourth2nd-2</li>" +
        					"<li>innerFourth2nd-3</li>" +
        					"<li>innerFourth2nd-4</li>" +
        				"</ul>" +
        				"</li>" +
        				"<li>innerFourth3rd</li>" +
        			"</ul>" +						
        			"<li>FIFTH</li>" +
        			"</ul>";

		// The constructor stores the string in the field that formatLists rewrites and getHtmlStr
		// returns.
		HTMLTWikiConverter htmlTWiki = new HTMLTWikiConverter(htmlString);
		htmlTWiki.formatLists();
		System.out.println(htmlTWiki.getHtmlStr());
		System.out.println("-------------------------------------------------------------------------------------------");
	
		// Here the fourth item opens an <ol> at level 2, so its items get six spaces and "1. ";
		// the <ul> nested inside pushes the ordered flag and </ul> pops it, so innerFourth3rd is
		// numbered again.
		htmlString = "<ul>" +
					"<li>FIRST</li>" +
					"<li>SECOND" +
						"<ul>" +
						"<li>innerSecondFirst</li>" +
						"</ul>" +
					"<li>THIRD</li>" +
					"<li>FOURTH" +
					"<ol>" +
						"<li>innerFourth1st</li>" +
						"<li>innerFourth2nd" +
						"<ul>" +
							"<li>innerFourth2nd-1</li>" +
							"<li>innerFourth2nd-2</li>" +
							"<li>innerFourth2nd-3</li>" +
							"<li>innerFourth2nd-4</li>" +
						"</ul>" +
						"</li>" +
						"<li>innerFourth3rd</li>" +
					"</ol>" +						
					"<li>FIFTH</li>" +
					"</ul>";
	
		// A new instance is needed because the previous one's field already holds the first
		// converted list.
		htmlTWiki = new HTMLTWikiConverter(htmlString);
		htmlTWiki.formatLists();
		System.out.println(htmlTWiki.getHtmlStr());
		System.out.println("-------------------------------------------------------------------------------------------");
		
	}
	

	private void replaceStringTest(){
		HTMLTWikiConverter htmlTWiki = new HTMLTWikiConverter();
		String htmlStr = "<ul>" +
		"<li>first</li>" +
		"<li>second</li>" +
		"</ul>";
		// replaceString keeps searching from the start until no match is left, so every "<li>"
		// goes, giving "<ul>   * first</li>   * second</li></ul>".
		String replacedString = htmlTWiki.replaceString(htmlStr, "<li>", "   * ");
		System.out.println(replacedString);		
	}

       

	private void removeSpacesBetweenTagsTest(){
		String htmlString = "<html>     <head>    </head>     <body>    <p>  <i>   italic text  </i> <b>   Some bold text    </b>     </p>  </body>   </html>";

		HTMLTWikiConverter htmlTWiki = new HTMLTWikiConverter(htmlString);

		// The field's own String object must be passed: the recursion treats an argument identical
		// to the field as its first call and resets the field, while any other string is appended
		// to it.
		htmlTWiki.removeSpacesBetweenHTMLTags(htmlString);

		System.out.println("From removeSpacesBetweenTagsTest"+"\n" +
				htmlTWiki.getHtmlStr());
	}

	
    /**
     * Each step converts one tag prefix through a new converter. A prefix without '>' also drops
     * the attributes up to the next '>', so "<p align=right>" becomes just "\n", and an uppercase
     * tag such as "<B>" is found by the upper-cased prefix once the lowercase one is gone.
     */
    private void replaceMethodTest() {
		String htmlString = "<html>" +
		"<head>" +
		"<title>" +
		"Test page" +
		"</title>" +
		"</head>" +
		"<body>"+
		"<p align=right>" +
		"<B>" + "   This is a bold text" + "</b>" +   
		"</p>" +
		"<p>" +
		"<i>" + "An Italic string" + "</i>" +
		"</p>" +
		"<h1 align=right>" + "An H1 Header" + "</h1>" +
		"<p align=right>" +
		"<b><i>" + "This is a bold italic text" + "</i></b>" +
		"</p></body></html>";

		//remove body tags
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "</body", "");
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "<body", "");
			
		//replace bold & italic
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "<b><i", "__");
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "</i></b", "__");
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "<b", "*");
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "</b", "*");

		//replace p
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "<p", "\n");
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "</p", "\n");
			
		//remove html tags and head tags
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "<html", "");
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "</html", "");
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "<head", "");
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "</head", "");
						
		//replace italic tag
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "<i", "_");
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "</i", "_");

		//replace h1 tags 
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "<h1", "---+ ");
		htmlString = testReplaceHTMLWithTWikiTag(htmlString, "</h1", "\n");
			
		System.out.println("***html in Test class ="+"\n"+htmlString);	
    }

    /**
     * The sample mixes upper and lower case tags, nested bold and italic in both orders, code,
     * headers, an anchor holding an image, a pre block and a list.
     */
    private void convertMethodTest(){
        String htmlStr = "<html><head>  <title>Test page   </title>   </head><body><B>  This is a bold string</B>   <i>   This is an italic String  </i> <h1>      An H1 header   </h1><HR><b>  <code>  Bold code    </b>  </code><hr><CODE>   normal code   </code>   <H2>   An h2 header </h2>  <H3>    An h3 header </h3>  <i>    <b>  This is the first bold italic string  </b>  </i> <hr> <B>  <I> This is the 2nd bold italic string  </B>  </I> <pre>  Verbatim code   </pre></body><p>   </p><p><i> italic</i>  <a href=\"www.google.com\"> google <b> bold</b><img src=\"google.gif\">  </a>       </p><p>   <i>the last bit of italic text</i>    </p><ul><li>FIRST</li><li>SECOND</li></ul>               </html>";

									new  HTMLTWikiConverter(htmlStr);
    }
    
	private String testReplaceHTMLWithTWikiTag(String html, String htmlTag, String twiki){
		HTMLTWikiConverter htmlTWiki = new  HTMLTWikiConverter(html); 		
		// The same html object is passed that the constructor stored, so the first step of the
		// recursive rewrite resets the field instead of appending to the original text.
		htmlTWiki.replaceHTMLWithTWikiTag(html, htmlTag, twiki);
		return htmlTWiki.getHtmlStr();
	}
		   
}
