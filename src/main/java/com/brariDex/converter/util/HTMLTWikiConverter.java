package com.brariDex.converter.util;

import com.brariDex.converter.model.Progresser;

import java.util.Observable;
import java.util.Stack;

public class HTMLTWikiConverter extends Observable implements Progresser, Runnable{
	
	/**
	 * Keys are matched as prefixes, so "<b" also hits "<br" and "<blockquote", and "<p" hits
	 * "<pre". The longer keys sit earlier so they are consumed first.
	 */
	private String[][] replaceHtmlTags = {
		/* THE TAGS HAVE TO BE KEPT IN A CERTAIN ORDER:
		 * COMBINED TAGS (EG: <B><CODE>, <I><B>) HAVE TO OCCUR
		 * BEFORE THE SIMPLE TAGS (EG: <B>, <I>) SO THAT
		 * TAGS DO NOT INTERFERE WITH OTHER TAGS
		 */
		{"<pre", "\n<verbatim>\n"},
		{"</pre", "\n</verbatim>\n"},
		{"<blockquote", "\n\n"},
		{"</blockquote", "\n\n"},
		{"<b><code", " =="},
		{"</b></code", "== "},
		{"</code></b", "== "},
		{"<code", " ="},
		{"</code", "= "},
		{"<br", "\n"},
		{"<table", "\n"},
		{"</table", "\n"},
		{"<tr", ""},
		{"</tr", "|\n"},
		{"<td", "|"},
		{"</td", ""},
		{"<p", "\n\n"},
		{"</p", ""},
		{"<i><b", " __"},
		{"</i></b", "__ "},
		{"<b><i", " __"},				
		{"</b></i", "__ "},			
		{"<b", " *"},
		{"</b", "* "},
		{"<i", " _"},
		{"</i", "_ "},				
		{"<h1", "\n---+ "},
		{"</h1", "\n"},
		{"<h2", "\n---++ "},
		{"</h2", "\n"},
		{"<h3", "\n---+++ "},
		{"</h3", "\n"},
		{"<h4", "\n---++++ "},
		{"</h4", "\n"},
		{"<h5", "\n---+++++ "},
		{"</h5", "\n"},
		{"<h6", "\n---++++++ "},
		{"</h6", "\n"},
		{"<hr", "\n----------------------------------------------------------------------\n"},
		{"<HR", "\n----------------------------------------------------------------------\n"}						
		
		};

	/**
	 * Entries are matched as prefixes and removed through their next '>', attributes included.
	 * Entries that hold '>' are removed together with one more char.
	 */
	private String[] ignoredHtmlTags= {
		"<address",	
		"</address",	
		"<html",	
		"</html",	
		"<head",	
		"</head",	
		"<meta",	
		"<base",	
		"<body",	
		"</body",	
		"<div",	
		"</div",	
		"<!doc",	
		"<ilayer",	
		"</ilayer",	
		"<layer",	
		"</li",	
		"</layer",	
		"<link",	
		"<nobr",	
		"</nobr",	
		"<nolayer",	
		"</nolayer",	
		"<ol",	
		"</ol",	
		"<spacer",	
		"<span",	
		"</span",	
		"<style",	
		"</style",	
		"<!",	
		"<!--",	
		"<ul",	
		"</ul",	
		"<wbr",	
		"<xmp",	
		"</xmp",								
		"<b></b",
		"<i></i",
		"<p></p"	
		};
	
	
	
	/**
	 * &nbsp; is decoded before &amp;, so "&amp;nbsp;" ends as the literal "&nbsp;" rather than a
	 * space.
	 */
	private String[][] specialHTMLChars = {
		{ "&nbsp;", " " },
		{ "&amp;", "&" }
	};
	
	/**
	 * Three spaces per nesting level, the TWiki list indent.
	 */
	private final String TAB = "   "; 
	
	private String htmlString = "";
	private int currentProgress = 0;
	
	public HTMLTWikiConverter(){
		super();
	}
	
	public HTMLTWikiConverter(String htmlString) {
		this.htmlString = htmlString;
	}
	
	public void convert(){	
		currentProgress = 0;
		
		// Text with no '<' or '>' passes through unchanged, with progress set to the maximum.
		if( (htmlString.indexOf('<') == -1) && (htmlString.indexOf('>') == -1) ){
			currentProgress = getMaxProgressLimit();
			setChanged();
			notifyObservers(htmlString);
			return;
		}
		//removes the end of line chars before other operations
		System.out.println("removing eol chars...");
		// Newlines are removed first, so the only ones left in the result are those the tag
		// replacements insert.
		removeEndOfLineChars();
		//remove <title></title>
		System.out.println("removing page title...");
		removePageTitle();
		//remove special HTML chars
		System.out.println("removing special HTML chars...");
		removeSpecialHTMLChars();			
		//removes the blanks between tags
		System.out.println("removing space between HTML tags...");
		removeSpacesBetweenHTMLTags(htmlString);

		//convert ordered and unordered lists
		System.out.println("formatting lists...");
		// Lists are formatted before ignored tags are stripped, because "<ul", "<ol" and "</li"
		// are in that list and would be gone before their nesting is read.
		formatLists();	
		System.out.println("removing ignored html tags...");
		removeIgnoredHtmlTags(); //remove useless HTML tags
		
		System.out.println("replacing tags...");
		// Replacement runs after ignored tags are gone, so "<b" no longer meets "<body" and "<i"
		// no longer meets "<ilayer".
		replaceTags();
		
		// Done, so progress reaches the maximum and the progress window closes.
		currentProgress = getMaxProgressLimit();
		// Observable delivers nothing unless setChanged is called first.
		setChanged();
		notifyObservers(htmlString);
	}
	
	public void setHtmlString(String htmlString) {
		this.htmlString = htmlString;
	}
	
    private void removeIgnoredHtmlTags(){
    	for (int i = 0; i < ignoredHtmlTags.length; i++) {
    		replaceHTMLWithTWikiTag(htmlString, ignoredHtmlTags[i], "");
    	}
    }

    // converts the HTML list items into indented TWiki list items
	public void formatLists(){
		String textBefore = "";
		String textAfter= "";
		int level = 0;
		String listStr = "";
		// This holds the ordered flag of each enclosing list, so closing a nested list restores
		// the outer bullet style.
		Stack stack = new Stack();
		boolean isOrdered_ListLevel = false;
					
		for (int i = 0; i < htmlString.length(); i++) {
			
			//-----------------------------------
			// CHECK FOR LEVEL AND ORDERED STATUS
			//-----------------------------------
			if (htmlString.charAt(i) == '<' && htmlString.charAt(i+1) == 'u'
				&& htmlString.charAt(i+2) == 'l' && htmlString.charAt(i+3) == '>'){ // <ul>
				// Only a bare lower-case "<ul>" counts; "<UL>" or "<ul class=...>" leaves the
				// level unchanged.
				stack.push(new Boolean(isOrdered_ListLevel));
				isOrdered_ListLevel = false;
				level++;
			} else if (htmlString.charAt(i)== '<' && htmlString.charAt(i+1) == '/'
					&& htmlString.charAt(i+2) == 'u' && htmlString.charAt(i+3) == 'l'
					&& htmlString.charAt(i+4) == '>'){ // </ul>
				// An unmatched close tag leaves the flag as it was, though the level still drops.
				try{
				isOrdered_ListLevel = ((Boolean)stack.pop()).booleanValue();
				}catch(Exception e){}
				level--;
			}
			
			if (htmlString.charAt(i) == '<' && htmlString.charAt(i+1) == 'o'
						&& htmlString.charAt(i+2) == 'l' && htmlString.charAt(i+3) == '>'){ // <ol>
				stack.push(new Boolean(isOrdered_ListLevel));
				isOrdered_ListLevel = true;
				level++;
			} else if (htmlString.charAt(i)== '<' && htmlString.charAt(i+1) == '/'
						&& htmlString.charAt(i+2) == 'o' && htmlString.charAt(i+3) == 'l'
						&& htmlString.charAt(i+4) == '>'){ // </ol>
				try{
			    isOrdered_ListLevel = ((Boolean)stack.pop()).booleanValue();
				}catch(Exception e){}
				level--;
			}
			

			//------------
			// INSERT TABS
			//------------
			listStr = "";
			for(int j=0; j<level; j++)
				listStr = listStr + TAB;
			
			//---------------------------
			// INSERT THE LIST SYMBOL
			//---------------------------
			if (htmlString.charAt(i) == '<' && htmlString.charAt(i+1) == 'l'
					&& htmlString.charAt(i+2) == 'i' && htmlString.charAt(i+3) == '>'){ // <LI>
				// The string grows while the loop runs, but the inserted text starts with a
				// newline and holds no '<', so it is never matched again. At level 2, "<li>"
				// becomes a newline, six spaces and "* ".
				textBefore = htmlString.substring(0,i);
				textAfter = htmlString.substring(i+4);
				
				
				if (isOrdered_ListLevel)
					htmlString = textBefore + "\n" + listStr + "1. " + textAfter; //add numerals to this
				else
					htmlString = textBefore + "\n" + listStr +"* " + textAfter;
				
			}					
			currentProgress++;
		}	
	}
	
	public String replaceString(String s,String from,String to){		
		// The search restarts from the beginning after each change, so "to" must not contain
		// "from" and "from" must not be empty, or the loop never ends.
		int lIndex = s.indexOf(from);
		String lStart = "";
		String lEnd = "";
		int fromLength = from.length();
		String converted = s; //copy the original string
		
		while(lIndex != -1){
			lStart = converted.substring(0,lIndex);
			lEnd = converted.substring(lIndex + fromLength);
			converted = lStart + to + lEnd;
			lIndex = converted.indexOf(from);			
		}		
		return converted;
	}
		
	private void replaceTags(){
		for (int i = 0; i < replaceHtmlTags.length; i++) {
			replaceHTMLWithTWikiTag(htmlString,
					replaceHtmlTags[i][0], replaceHtmlTags[i][1]);
		}		
	}

	public void printReplaceTags(){
		System.out.println("HTML                                 TWiki");
		System.out.println("----                                 -----");
		for (int i = 0; i < replaceHtmlTags.length; i++) {
			System.out.print(replaceHtmlTags[i][0] + "          " +
					replaceHtmlTags[i][1]);
			System.out.println();				
		}
	}
		
	//recursive method
	public void removeSpacesBetweenHTMLTags(String html){
				
		// Each recursion level handles one '>'. The prefix through it is appended, blanks around
		// the text before the next tag are trimmed, and the rest goes to the next call.
		int startTag = html.indexOf('>');
		if(startTag==-1||(startTag==(html.length()-1))){
			if(html != htmlString)
				htmlString = htmlString + html;
			return;
		}
		
		String nextTags = ""; //contains the string after the first tag
		String htmlRemovedTags= ""; //contains the string through the 1st tag
		
		htmlRemovedTags = html.substring(0,startTag+1);
		nextTags = html.substring(startTag+1);
		
		nextTags = removeLeadingBlanks(nextTags,htmlRemovedTags,startTag);
		nextTags = removeTrailingBlanks(nextTags);
		

		// The first call gets the field itself and resets it instead of appending. It is told apart
		// by identity, since a later part may equal the text gathered so far.
		if(html != htmlString){
			htmlString = htmlString + htmlRemovedTags;
		}else{
			htmlString = htmlRemovedTags;
		}
		currentProgress++;	
		removeSpacesBetweenHTMLTags(nextTags);
	}

    
//	 ----------------------------------
//	 --- removes the blanks BEFORE the next tag EXCEPT
//	 --- when the tag is an anchor
//	 ----------------------------------	
	private String removeTrailingBlanks(String html){
		
		String removedTrailingHTML = html;		
		int tagIndex = removedTrailingHTML.indexOf('<');
		
		try{
			// Blanks before an anchor tag ("<a" or "</a") are kept. With no '<' at all, the index
			// error is caught and the text is returned unchanged.
			if (html.charAt(tagIndex + 2) == 'a' || html.charAt(tagIndex+1) == 'a'){
				return removedTrailingHTML;
			}		
		
			String firstHalf = "";
			String secondHalf = "";
				
			while (tagIndex != 0 && removedTrailingHTML.charAt(tagIndex-1) == ' '){
				
				secondHalf = removedTrailingHTML.substring(tagIndex);
				firstHalf = removedTrailingHTML.substring(0,tagIndex-1);
								
				removedTrailingHTML = firstHalf + secondHalf;
				tagIndex = removedTrailingHTML.indexOf('<');
			}
		}catch (Exception e) {
		}
		return removedTrailingHTML;			
	}
	
	private String removeLeadingBlanks(String html,String htmlRemovedTags,int tagIndx){
		String removedSpaceHTML = html;
		int ind = removedSpaceHTML.indexOf('<');
		int htmlRemovedTagsIndx = htmlRemovedTags.lastIndexOf('<');

		try{

			// Blanks after an anchor tag are kept, that is when the last tag opens with "<a" or
			// ends with "a>".
			if(htmlRemovedTags.charAt(htmlRemovedTagsIndx+1)=='a' ||
					htmlRemovedTags.charAt(tagIndx-1)=='a'){
				return removedSpaceHTML;
			}
				
			int firstIndex = 0;
			// Only blanks before the next '<' are removed; with no '<' ahead, ind is -1 and
			// nothing is removed.
			while (firstIndex<ind && removedSpaceHTML.charAt(0) == ' '){ //to remove consecutive spaces
									
				removedSpaceHTML = removedSpaceHTML.substring(1);
					firstIndex++;					
			}
		}catch (Exception e) {
		}		
		return removedSpaceHTML;
	}
		
	private void removePageTitle(){
		// Only all-lower or all-upper title tags are found.
		int startTitleIndx = htmlString.indexOf("<title>");
		if (startTitleIndx == -1)
			startTitleIndx = htmlString.indexOf("<TITLE>");
		if (startTitleIndx != -1){				
			int endTitleIndx = htmlString.indexOf("</title>");
			if (endTitleIndx == -1)
				endTitleIndx = htmlString.indexOf("</TITLE>");
			// "</title>" and "</TITLE>" are both 8 chars long, so one length serves both.
			endTitleIndx += "</title>".length();

			String textBefore = htmlString.substring(0, startTitleIndx);
			String textAfter = htmlString.substring(endTitleIndx, htmlString.length());
							
			htmlString = textBefore + textAfter;
		}
		currentProgress += 50;
	}

	//replaces special HTML characters
	private void removeSpecialHTMLChars(){
	
		int index;
		index = -1;
		String textBefore = "";
		String textAfter = "";
				
		for(int i = 0; i < specialHTMLChars.length; i++){
			
			index = htmlString.indexOf(specialHTMLChars[i][0]);
			while(index != -1){						
				textBefore = htmlString.substring(0, index);									
				textAfter = htmlString.substring(index + specialHTMLChars[i][0].length(), htmlString.length());
								
				htmlString = textBefore + specialHTMLChars[i][1] + textAfter;
				index = htmlString.indexOf(specialHTMLChars[i][0]);
				currentProgress++;
			}
		}	
	}
	
	private void removeEndOfLineChars(){
		// Only '\n' is replaced; '\r' stays.
		htmlString = htmlString.replace('\n', ' ');
		currentProgress += 10;
	}
		
	//recursive method
	public void replaceHTMLWithTWikiTag(String htmlString,String htmlTag,String twikiTag){		
		String textBeforeTag = "";	
		String remainingText = "";
		String imgString = "";
		String textThroughImage ="";
		int tagIndex;
		
		tagIndex = tagPosition(htmlString,htmlTag);
		if(tagIndex == -1 )
			return;
				
		textBeforeTag = htmlString.substring(0,tagIndex);
		remainingText = htmlString.substring(tagIndex,htmlString.length());
				
		//image
		if(remainingText.indexOf("<img")==0){	
			// When the match is really an image, as "<i" matches "<img", the whole img tag is kept
			// and no TWiki text is emitted.
			imgString = remainingText.substring(0,remainingText.indexOf('>')+1);
			textThroughImage = textBeforeTag + imgString;
			
			remainingText = remainingText.substring(remainingText.indexOf('>')+1);
			
			formNewString(htmlString,textThroughImage,"");
			currentProgress += imgString.length();
		}
		//text
		else{	
			remainingText = removeTagAttributes(htmlString,remainingText,htmlTag,tagIndex);
						
			formNewString(htmlString,textBeforeTag,twikiTag);
			currentProgress += 10;
		}
		replaceHTMLWithTWikiTag(remainingText,htmlTag,twikiTag);//recursive call
	}

	//concatenates the strings properly
	private void formNewString(String htmlString, String htmlTString_1, String htmlTString_2){
		// The field itself marks the first step of a recursive rewrite; later steps append.
		if(htmlString != this.htmlString){
			this.htmlString = this.htmlString + htmlTString_1 + htmlTString_2;
		}else{
			this.htmlString = htmlTString_1 + htmlTString_2;
		}	
	}

	//get the starting position of the tag
	private int tagPosition(String htmlString,String htmlTag){
		int tagIndex;
		
		// if the first tag is found proceed with replacing, if not return
		tagIndex = htmlString.indexOf(htmlTag);		
		// The upper-case form is tried only when no lower-case match remains in this text.
		if(tagIndex == -1) {		
			tagIndex = htmlString.indexOf(htmlTag.toUpperCase());
		}
		// With no match left, the tail is appended, except on the first call, which gets the field
		// itself.
		if( tagIndex == -1 ){		
			if(htmlString != this.htmlString)
				this.htmlString = this.htmlString + htmlString;				
			return -1;
		}	
		return tagIndex;	
	}

	//remove the attributes associated with the tag eg: href="www.google.com"
	private String removeTagAttributes(String htmlString,String remainingText,String htmlTag,int tagIndex){
		// discard the attributes of the tag which come as a tuples within the tag
		//eg. <a href="google.html">
		if(htmlTag.indexOf('>')==-1){
			// A tag without '>' loses everything up to its first '>', so "<p align=right>Hi" with
			// "<p" leaves "Hi".
			remainingText = remainingText.substring(remainingText.indexOf('>')+1,remainingText.length());
		}
		else{
			// A tag holding '>' skips its own length plus one char: "<b></b" covers 6 + 1 = 7
			// chars of "<b></b>".
			remainingText = htmlString.substring(tagIndex + htmlTag.length() +1,htmlString.length());				
		}
				
		return remainingText;			
	}
	
	public String getHtmlStr() {
		return htmlString;
	}

	public int getProgress() {
		return currentProgress;
	}

	public int getMaxProgressLimit() {
		// This is derived from the current string, so the bound moves as conversion rewrites it; a
		// 100-char input gives 200.
		return htmlString.length()*2;
	}

	/**
	 * Lets convert run on its own thread; observers are then notified on that thread.
	 */
	public void run() {
		convert();
	}
}
