package com.brariDex.converter.util;

import java.util.Observable;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class WikiWordFinder extends Observable{

	final private int START_POS_INDEX = 0;
	final private int END_POS_INDEX = 1;
	private String originalTwikiString = "";
	private int currentPostionInArray = -1;
	/**
	 * Only columns 0 and 1 are used. Each load sizes it to the text, with a zero row after the
	 * last word.
	 */
	private int wikiWordPositions[][] = new int[100][100];
	
	/**
	 * Static, so the static getters let observers read the word currently being highlighted or
	 * replaced.
	 */
	private static int currentWikiWordStartPos;
	private static int currentWikiWordEndPos;
	private JFrame frame = null;

	public WikiWordFinder(){

	}
	public WikiWordFinder(JFrame frame){
		this.frame = frame;
	}
	private void initialiseWikiWordPositionsArray(){
		for(int i = 0; i < wikiWordPositions.length; i++){
			wikiWordPositions[i][START_POS_INDEX] = 0;
			wikiWordPositions[i][END_POS_INDEX] = 0;
		}
		currentPostionInArray = -1;
	}
	public void setTwikiString(String twiki){
		originalTwikiString = twiki;
	}
	public void loadWikiWordPositions(String twiki)
	{
		
		originalTwikiString = twiki;
		int startPos = 0;
		int currentPos = 0;
		int endPos = 0;
		int spaces =0; 
		// Newlines become spaces so they also split words, and the length stays the same so the
		// indexes still match the original text.
		String currentString = twiki.replace('\n', ' ');

				
		// A word takes at least three letters and a separator, so every four chars hold at most
		// one word.
		wikiWordPositions = new int[twiki.length() / 4 + 2][2];
		initialiseWikiWordPositionsArray();

		while(currentString.charAt(0)==' '){
			currentString = currentString.substring(1);
			spaces++;
		}
		// With trailing spaces removed, the last token has no separator, so indexOf returns -1 and
		// ends the loop.
		while(currentString.charAt(currentString.length()-1)==' '){
			currentString = currentString.substring(0, currentString.length()-1);
		}
		
		// Counting the stripped leading spaces keeps the positions as indexes into the original,
		// unstripped text.
		int startPosforString = spaces;
		currentPos = spaces;
		
		do
		{
			endPos = currentString.indexOf(' ');
			while(currentString.charAt(endPos+1)== ' ') endPos++;
			if (endPos == -1)
				currentPos=twiki.length()+1;
			else
				currentPos += endPos+1;
				
			String str = null;
			if(endPos==-1)
				str = currentString.substring(startPos, currentString.length());
			else
				str = currentString.substring(startPos, endPos+1);
			
			if(isWikiWord(str)){
				currentWikiWordStartPos = startPosforString;
				// The end is the index of the separator after the word: "Foo WikiWord x" yields
				// [4,12].
				currentWikiWordEndPos = currentPos - 1;
				currentPostionInArray++;
				setWikiWordPositions();
			}
			startPosforString = currentPos;
			currentString = currentString.substring(endPos+1);
		}
		
		while(endPos!= -1);
	}
	
	public void printWikiPositionArray(){
		int i = 0; 
		System.out.println("##################### Wiki Word Positions ####################");
		// An entry whose end is 0 marks the end of the list, which is why the array is zeroed
		// before each load.
		while(wikiWordPositions[i][END_POS_INDEX]!= 0){
			
			System.out.println("["+wikiWordPositions[i][START_POS_INDEX]+","+wikiWordPositions[i][END_POS_INDEX]+"]");
			i++;
		}
		System.out.println("##############################################################");

	}
	/**
	 * A word is one or more uppercase letters, then one or more lowercase letters, then an
	 * uppercase letter: "WikiWord" qualifies, but "Wiki " does not. Leading blanks and newlines
	 * are skipped.
	 */
	public boolean isWikiWord(String str)
	{
		
		int i=0;
		char currentChar;
		// A trailing blank ends a word that stops before its pattern is complete, such as the
		// text's last word "Details", so it is read as no Wiki word instead of past its end.
		str = str + " ";
		while(str.charAt(i)== '\n' || str.charAt(i)== ' ') i++;
		currentChar = str.charAt(i);
		
		
		// Words beggin with uppercase A to Z
		if(currentChar >64 && currentChar<91){
			i++;
			// Skip any further uppercase letters
			while(str.charAt(i)>64 && str.charAt(i)<91) i++;
			
			// Then at least one lowercase letter, skipping the rest of them
			if(str.charAt(i)>96 && str.charAt(i)<123){
				i++;
				 while(str.charAt(i)>96 && str.charAt(i)<123)i++;
			}
			else return false;
			// Must be followed by an uppercase letter
			if(str.charAt(i)>64 && str.charAt(i)<91) return true;
			else return false;
		}
		
		else return false;
		 
	}
	
	private void setWikiWordPositions(){
		wikiWordPositions[currentPostionInArray][START_POS_INDEX] =currentWikiWordStartPos;
		wikiWordPositions[currentPostionInArray][END_POS_INDEX] =currentWikiWordEndPos;
		
	}
	
	public void doReplaceWikiWords() throws Exception{
		
		// Also thrown if loadWikiWordPositions was never called.
		if(wikiWordPositions[0][END_POS_INDEX] == 0)throw new Exception("No Wiki words found in document");
		
		currentPostionInArray = 0;
		while(wikiWordPositions[currentPostionInArray][END_POS_INDEX] != 0)
		{
			currentWikiWordStartPos = wikiWordPositions[currentPostionInArray][START_POS_INDEX];
			currentWikiWordEndPos = wikiWordPositions[currentPostionInArray][END_POS_INDEX];
			// Observable only notifies after setChanged; no argument means highlight the current
			// positions.
			setChanged();
			notifyObservers();
			int reply = JOptionPane.showConfirmDialog(frame,"Do you want to replace this Wiki word?","Replace Wiki word",JOptionPane.YES_NO_CANCEL_OPTION);
			
			// User clicks YES
			if(reply ==JOptionPane.YES_OPTION){
			
				currentWikiWordStartPos = wikiWordPositions[currentPostionInArray][START_POS_INDEX];
				currentWikiWordEndPos = wikiWordPositions[currentPostionInArray][END_POS_INDEX];
				
				replaceWikiWord();
				setChanged();
				// Passes the rewritten text to observers.
				notifyObservers(originalTwikiString);
				currentPostionInArray++;
				
			}
			// User clicks CANCEL
			else if(reply ==JOptionPane.CANCEL_OPTION){ 
				
				break;
			}
			// User clicks NO
			else if(reply==JOptionPane.NO_OPTION)currentPostionInArray++;
		}
		
	}
	public void doFindWikiWords() throws Exception{
		
		if(wikiWordPositions[0][END_POS_INDEX] == 0)throw new Exception("No Wiki words found in document");
		
		currentPostionInArray = 0;
		while(wikiWordPositions[currentPostionInArray][END_POS_INDEX] != 0)
		{
			currentWikiWordStartPos = wikiWordPositions[currentPostionInArray][START_POS_INDEX];
			currentWikiWordEndPos = wikiWordPositions[currentPostionInArray][END_POS_INDEX];
			
			setChanged();
			notifyObservers();
			currentPostionInArray++;
			int reply = JOptionPane.showConfirmDialog(frame,"Highlight next Wiki word?","Next Wiki word",JOptionPane.YES_NO_OPTION);
			
			// User clicks NO
			if(reply ==JOptionPane.NO_OPTION){
				break;
			}
			
		}
		
	}
	private void replaceWikiWord(){
		
		String firstPart = originalTwikiString.substring(0, currentWikiWordStartPos);
		
		String secondPart = originalTwikiString.substring(currentWikiWordStartPos);
		
		// Keep leading newlines of the word ahead of the <nop> tag
		while(secondPart.charAt(0)=='\n'){
			firstPart=firstPart+"\n";
			secondPart=secondPart.substring(1);
		}	
		originalTwikiString = firstPart+"<nop>"+secondPart;
		
		// Each insert of "<nop>" grows the text by 5 characters, so this entry and every later one
		// shift by 5 to keep pointing at their words; [4,12] becomes [9,17].
		for(int i = currentPostionInArray; wikiWordPositions[i][END_POS_INDEX] != 0; i++ ){
			wikiWordPositions[i][START_POS_INDEX]+= 5;
			wikiWordPositions[i][END_POS_INDEX]+= 5;
		}
	}
	public static int getWikiWordStartPosition(){
		return currentWikiWordStartPos;
	}
	public static int getWikiWordEndPosition(){
		return currentWikiWordEndPos;
	}
	public void doReplaceAllWikiWords() throws Exception {
		
		if(wikiWordPositions[0][END_POS_INDEX] == 0)throw new Exception("No Wiki words found in document");
		
		currentPostionInArray = 0;
		while(wikiWordPositions[currentPostionInArray][END_POS_INDEX] != 0)
		{
			currentWikiWordStartPos = wikiWordPositions[currentPostionInArray][START_POS_INDEX];
			currentWikiWordEndPos = wikiWordPositions[currentPostionInArray][END_POS_INDEX];
			replaceWikiWord();
			currentPostionInArray++;	
			
		}
		setChanged();
		notifyObservers(originalTwikiString);
		JOptionPane.showMessageDialog(frame, currentPostionInArray+" Wiki words replaced", "Wiki Words Replaced",JOptionPane.INFORMATION_MESSAGE);
	}
		
	}
