package com.brariDex.converter.test;

import com.brariDex.converter.util.WikiWordFinder;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestWikiWordFinder extends TestCase{

    private WikiWordFinder wikiWordFinder;

    /**
     * TestSuite creates one instance per test method through this constructor, passing the method
     * name.
     */
    public TestWikiWordFinder(String name) {
        super(name);
    }

    /**
     * This only prints the positions and has no assertion, so it fails only if an exception is
     * thrown.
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
     * The assertions fix the expected rules: blanks on either side are ignored and the first
     * letter must be upper case. Digits may follow a second capital but not come before it, and a
     * capital at the very end counts.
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
        // Digits that come before the second capital are expected to make the word invalid, hence
        // the negated check.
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
        Assert.assertTrue("Wiki word ending with capital ", isWikiWord);
        
        testCase="TarminVesko       ";
        isWikiWord = wikiWordFinder.isWikiWord(testCase);
        System.out.println(testCase+" is a Wiki word : "+ isWikiWord);
        Assert.assertTrue("Wiki word ending with trailing blanks ", isWikiWord);
        
    }

    /**
     * Runs the suite with the text runner, printing results to the console.
     */
    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    /**
     * This collects every public method whose name starts with "test".
     */
    public static TestSuite suite() {
        return new TestSuite(TestWikiWordFinder.class);
    }
}
