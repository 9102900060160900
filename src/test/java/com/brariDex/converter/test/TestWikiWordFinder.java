/*
 * JUnit 3 tests for WikiWordFinder: which strings count as Wiki words, where a found word lies in
 * the original text, how <nop> is inserted when dialog answers accept or refuse each word, and the
 * error raised when none is found. The main method runs them all through the text runner.
 */
package com.brariDex.converter.test;

import com.brariDex.converter.util.WikiWordFinder;

import javax.swing.JOptionPane;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestWikiWordFinder extends TestCase{

    private WikiWordFinder wikiWordFinder;

    public TestWikiWordFinder(String name) {
        super(name);
    }

    /**
     * Prints the finder's position table for inspection and asserts nothing.
     */
    public void testLoadWikiWordPositions(){
    	String txt = "     My   name is TarminVesko " +
        			"which can also be spelt as TArmiNvEsko." +
        			" My friend is PelunariHostravilne.  " +
        			"His Wiki name could also be PelunaRiHostravilne123";
        
        wikiWordFinder = new WikiWordFinder();
        wikiWordFinder.loadWikiWordPositions(txt);
        wikiWordFinder.printWikiPositionArray();
    }
    
    /**
     * Taken together the cases expect a leading capital, lowercase letters, then a later capital;
     * surrounding blanks are ignored, and digits may follow the second capital.
     */
    public void testIsWikiWord() {
        wikiWordFinder = new WikiWordFinder();
        boolean isWikiWord = false;
        String testCase ="";
        
        testCase= "TarminVesko";
        isWikiWord = wikiWordFinder.isWikiWord(testCase);
        System.out.println(testCase+" is a Wiki word : "+ isWikiWord);
        Assert.assertTrue("Wiki word with no leading blanks ", isWikiWord);
        
        testCase="   TarminVesko";
        isWikiWord = wikiWordFinder.isWikiWord(testCase);
        System.out.println(testCase+" is a Wiki word : "+ isWikiWord);
        Assert.assertTrue("Wiki word with leading blanks", isWikiWord);
        
        testCase="tarminVesko";
        isWikiWord = wikiWordFinder.isWikiWord(testCase);
        System.out.println(testCase+" is a Wiki word : "+ isWikiWord);
        Assert.assertTrue("Not a Wiki word - starts with simple  ", !isWikiWord);
        
        testCase="                              tarminVesko";
        isWikiWord = wikiWordFinder.isWikiWord(testCase);
        System.out.println(testCase+" is a Wiki word : "+ isWikiWord);
        Assert.assertTrue("Not a Wiki word - starts with simple with leading blanks  ", !isWikiWord);
        
        testCase="TArmInVesko";
        isWikiWord = wikiWordFinder.isWikiWord(testCase);
        System.out.println(testCase+" is a Wiki word : "+ isWikiWord);
        Assert.assertTrue("Wiki word with several caps in the middle  ", isWikiWord);
        
        testCase="Tarmin123Vesko";
        isWikiWord = wikiWordFinder.isWikiWord(testCase);
        System.out.println(testCase+" is a Wiki word : "+ isWikiWord);
        // Digits before the second capital break the pattern, so the assertion expects false.
        Assert.assertTrue("Wiki word with numbers in the middle", !isWikiWord);
        
        testCase="TarminVes123ko";
        isWikiWord = wikiWordFinder.isWikiWord(testCase);
        System.out.println(testCase+" is a Wiki word : "+ isWikiWord);
        Assert.assertTrue("Wiki word with numbers in the middle", isWikiWord);
        
        testCase="TarminVesko123";
        isWikiWord = wikiWordFinder.isWikiWord(testCase);
        System.out.println(testCase+" is a Wiki word : "+ isWikiWord);
        Assert.assertTrue("Wiki word with numbers in the middle", isWikiWord);
        
        testCase="TarminveskO";
        isWikiWord = wikiWordFinder.isWikiWord(testCase);
        System.out.println(testCase+" is a Wiki word : "+ isWikiWord);
        // One trailing capital after lowercase letters is enough.
        Assert.assertTrue("Wiki word ending with capital ", isWikiWord);
        
        testCase="TarminVesko       ";
        isWikiWord = wikiWordFinder.isWikiWord(testCase);
        System.out.println(testCase+" is a Wiki word : "+ isWikiWord);
        Assert.assertTrue("Wiki word ending with trailing blanks ", isWikiWord);
        
    }

    /**
     * A word that stops before its pattern is complete, as the text's last word may, is no Wiki
     * word.
     */
    public void testIncompleteWordIsNoWikiWord() {
        wikiWordFinder = new WikiWordFinder();
        // "Details" has a single capital, "OK" has no lowercase between its capitals and "A" is
        // one letter, so none finishes the pattern.
        Assert.assertFalse(wikiWordFinder.isWikiWord("Details"));
        Assert.assertFalse(wikiWordFinder.isWikiWord("OK"));
        Assert.assertFalse(wikiWordFinder.isWikiWord("A"));
    }

    /**
     * Positions index the original text across leading blanks and newlines.
     */
    public void testPositionsInOriginalText() {
        String txt = "  \nSee  WikiWord\n\nand OtherWord";
        wikiWordFinder = new WikiWordFinder();
        wikiWordFinder.loadWikiWordPositions(txt);
        // In the sample, OtherWord covers indices 22 to 30, after two spaces, a newline, "See",
        // two spaces, WikiWord and two newlines, so the static positions must read 22 and 31 once
        // the last word is loaded.
        Assert.assertEquals("OtherWord", txt.substring(WikiWordFinder.getWikiWordStartPosition(), WikiWordFinder.getWikiWordEndPosition()));
    }

    /**
     * Each <nop> put in shifts the words after it by 5 characters.
     */
    public void testNopShiftsLaterWords() throws Exception {
        // A one-element array lets the observer lambda store the text it receives.
        final String[] replaced = new String[1];
        wikiWordFinder = new WikiWordFinder();
        wikiWordFinder.loadWikiWordPositions(" \nWikiWord  OtherWord\nThirdWord");
        // Only non-null String arguments are kept, so notifications without a payload leave the
        // last text in place.
        wikiWordFinder.addObserver((o, arg) -> replaced[0] = (arg == null ? replaced[0] : (String) arg));
        Integer yes = Integer.valueOf(JOptionPane.YES_OPTION);
        DialogAnswerer.answer(() -> {
            try {
                wikiWordFinder.doReplaceWikiWords();
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, null, yes, Integer.valueOf(JOptionPane.NO_OPTION), yes);
        // WikiWord starts at 2 and ThirdWord at 22; after five characters of <nop> go in at 2,
        // ThirdWord sits at 27, where its own <nop> is placed.
        Assert.assertEquals(" \n<nop>WikiWord  OtherWord\n<nop>ThirdWord", replaced[0]);
    }

    public void testNoWikiWordsIsAnError() {
        wikiWordFinder = new WikiWordFinder();
        // "These" and "Details" each have only one capital, so the text holds no Wiki word at all.
        wikiWordFinder.loadWikiWordPositions("no Wiki words in These Details");
        try {
            wikiWordFinder.doFindWikiWords();
            Assert.fail();
        }
        catch (Exception e) {
            // The failure is checked by its exact message text.
            Assert.assertEquals("No Wiki words found in document", e.getMessage());
        }
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    public static TestSuite suite() {
        // JUnit 3 builds the suite from every public method whose name starts with "test".
        return new TestSuite(TestWikiWordFinder.class);
    }
}
