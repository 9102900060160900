package com.brariDex.converter.model.mediator;

import com.brariDex.converter.gui.MainFrame;
import com.brariDex.converter.gui.ProgressBarWindow;
import com.brariDex.converter.model.AFileReader;
import com.brariDex.converter.model.AFileWriter;
import com.brariDex.converter.util.HTMLTWikiConverter;
import com.brariDex.converter.util.WikiWordFinder;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * This class is the mediator which communicate between model and GUI of the application 
 */

public class EventMediator implements ActionListener, Observer {

    private MainFrame mainFrm;
    private WikiWordFinder wikiFinder;
    private HTMLTWikiConverter converter;

    private String htmlFileName = "";
    private String htmlFileDirectory = "";
    private String twikiFileName = "";
    private String twikiFileDirectory = "";

    /**
     * The first entry is the extension added to names typed without one.
     */
    private final String[] htmlExtensions = {
        "html", "htm"
    };
    private final String[] twikiExtensions = {
        "twiki"
    };

    private final String htmlExtDescription = "HTML files";
    private final String twikiExtDescription = "TWiki files";

    /**
     * The converter recurses once a tag, so its thread gets a stack deep enough for large pages.
     */
    private final long converterStackSize = 64L * 1024 * 1024;

    /**
     * This constructor initialize objects of WikiFinder and Converter to communicate with this mediator
     * @param mainFrm the frame that meditator deals with
     */

    public EventMediator(MainFrame mainFrm) {

        // Registers as observer of both the finder and the converter; their notifications arrive
        // in update.
        converter = new HTMLTWikiConverter();
        this.mainFrm = mainFrm;
        wikiFinder = new WikiWordFinder(this.mainFrm);
        wikiFinder.addObserver(this);
        converter.addObserver(this);
    }

    /**Methode to listen for specific commands fired by main frame and call the necessary method
     * @param e action events fired from the object
     */

    public void actionPerformed(ActionEvent e) {
        // handle toolbar button clicks here
        if (e.getSource().equals(mainFrm.btnConvert)) {
            // Toolbar buttons act only by clicking the matching menu item, so the work sits in the
            // menu-item branches below. The tests are separate ifs, and each source matches one
            // branch.
            mainFrm.mnuConvert.doClick();
        }

        if (e.getSource().equals(mainFrm.btnExit)) {
            // Ends the JVM with status 0.
            System.exit(0);			// mediator exits
        }

        if (e.getSource().equals(mainFrm.btnSaveHTMLFile)) {
            mainFrm.mnuSaveHTML.doClick();
        }

        if (e.getSource().equals(mainFrm.btnSaveTWikiFile)) {
            mainFrm.mnuSaveTWiki.doClick();
        }

        if (e.getSource().equals(mainFrm.btnOpenHTMLFile)) {
            mainFrm.mnuOpenHTML.doClick();
        }

        if (e.getSource().equals(mainFrm.btnOpenTWikiFile)) {
            mainFrm.mnuOpenTWiki.doClick();
        }

        if (e.getSource().equals(mainFrm.btnCopy)) {
            mainFrm.mnuCopy.doClick();
        }

        if (e.getSource().equals(mainFrm.btnCut)) {
            mainFrm.mnuCut.doClick();
        }

        if (e.getSource().equals(mainFrm.btnPaste)) {
            mainFrm.mnuPaste.doClick();
        }

        if (e.getSource().equals(mainFrm.btnClearAll)) {
            mainFrm.mnuClearAll.doClick();
        }

        if (e.getSource().equals(mainFrm.btnNew)) {
            mainFrm.mnuNew.doClick();
        }

        if (e.getSource().equals(mainFrm.btnFindWiki)) {
            // Focus moves to the TWiki area first so the selection made by the find is shown.
            mainFrm.twikiTextArea.grabFocus();
            mainFrm.mnuFindWiki.doClick();
        }

        if (e.getSource().equals(mainFrm.btnReplaceWiki)) {
            mainFrm.twikiTextArea.grabFocus();
            mainFrm.mnuReplaceWiki.doClick();
        }

        if (e.getSource().equals(mainFrm.btnReplaceAllWiki)) {
            mainFrm.twikiTextArea.grabFocus();
            mainFrm.mnuReplaceAllWiki.doClick();
        }

        // handle menu item button clicks here
        if (e.getSource().equals(mainFrm.mnuConvert)) {
            doConversion();
        }

        if (e.getSource().equals(mainFrm.mnuNew)) {
            // Only the HTML name is reset, so the next HTML save asks for a name; the TWiki name
            // is kept.
            htmlFileName = "";
            mainFrm.htmlTextArea.setText("");
            mainFrm.tabbedPane.setSelectedIndex(0);
        }

        if (e.getSource().equals(mainFrm.mnuOpenHTML)) {
            // A cancelled dialog returns an empty name, so a later Save falls back to Save As.
            htmlFileName = openFile(mainFrm.htmlTextArea, htmlExtensions, htmlExtDescription);
            mainFrm.tabbedPane.setSelectedIndex(0);
        }

        if (e.getSource().equals(mainFrm.mnuOpenTWiki)) {
            twikiFileName = openFile(mainFrm.twikiTextArea, twikiExtensions, twikiExtDescription);
            mainFrm.tabbedPane.setSelectedIndex(1);
        }

        if (e.getSource().equals(mainFrm.mnuSaveHTMLAs)) {
            // Save As writes at once and keeps the chosen name for later plain saves.
            htmlFileName = saveFileAs(mainFrm.htmlTextArea, htmlExtensions, htmlExtDescription);
        }

        if (e.getSource().equals(mainFrm.mnuSaveHTML)) {
            // An empty name means no file is bound yet, so Save As is triggered instead.
            if (htmlFileName.equals("")) {
                mainFrm.mnuSaveHTMLAs.doClick();
            }
            else {
                saveFile(htmlFileName, mainFrm.htmlTextArea);
            }
        }

        if (e.getSource().equals(mainFrm.mnuSaveTWikiAs)) {
            twikiFileName = saveFileAs(mainFrm.twikiTextArea, twikiExtensions, twikiExtDescription);
        }

        if (e.getSource().equals(mainFrm.mnuSaveTWiki)) {
            if (twikiFileName.equals("")) {
                mainFrm.mnuSaveTWikiAs.doClick();
            }
            else {
                saveFile(twikiFileName, mainFrm.twikiTextArea);
            }
        }

        if (e.getSource().equals(mainFrm.mnuExit)) {
            System.exit(0); // mediator exits
        }

        if (e.getSource().equals(mainFrm.mnuFindWiki)) {
            // The selection colour is restored in finally, so green is used only while the finder
            // runs, even when it throws.
            Color tmpColor = mainFrm.twikiTextArea.getSelectionColor();

            try {
                // Positions are reloaded from the current text each time, since the user may have
                // edited it.
                wikiFinder.loadWikiWordPositions(mainFrm.twikiTextArea.getText());
                mainFrm.twikiTextArea.setSelectionColor(Color.green);
                wikiFinder.doFindWikiWords();
            }

            catch (Exception we) {
                // Any exception is reported to the user as no wiki words found.
                System.out.println("exception in find menu : " + we.toString());
                JOptionPane.showMessageDialog(mainFrm, "No Wiki words found in document!", "No Wiki words", JOptionPane.INFORMATION_MESSAGE);
            }

            finally {
                mainFrm.twikiTextArea.setSelectionColor(tmpColor);
            }
        }

        if (e.getSource().equals(mainFrm.mnuReplaceWiki)) {
            Color tmpColor = mainFrm.twikiTextArea.getSelectionColor();

            try {
                wikiFinder.loadWikiWordPositions(mainFrm.twikiTextArea.getText());
                mainFrm.twikiTextArea.setSelectionColor(Color.green);
                wikiFinder.doReplaceWikiWords();
            }

            catch (Exception we) {
                JOptionPane.showMessageDialog(mainFrm, "No Wiki words found in document!", "No Wiki words", JOptionPane.INFORMATION_MESSAGE);
            }

            finally {
                mainFrm.twikiTextArea.setSelectionColor(tmpColor);
            }
        }

        if (e.getSource().equals(mainFrm.mnuReplaceAllWiki)) {

            try {

                // Nothing is changed unless the user confirms.
                int reply = JOptionPane.showConfirmDialog(
                        mainFrm,
                        "Do you want to permanently replace all Wiki words?",
                        "Replace all Wiki words",
                        JOptionPane.YES_NO_OPTION);

                if (reply == JOptionPane.YES_OPTION) {
                    // Unlike find and replace, the selection colour is left unchanged here.
                    wikiFinder.loadWikiWordPositions(mainFrm.twikiTextArea.getText());
                    wikiFinder.doReplaceAllWikiWords();
                }
            }

            catch (Exception we) {
                JOptionPane.showMessageDialog(mainFrm, "No Wiki words found in document!", "No Wiki words", JOptionPane.INFORMATION_MESSAGE);
            }
        }

        if (e.getSource().equals(mainFrm.mnuSelectAllHTML)) {
            mainFrm.tabbedPane.setSelectedIndex(0);
            mainFrm.htmlTextArea.grabFocus();
            mainFrm.htmlTextArea.selectAll();
        }

        if (e.getSource().equals(mainFrm.mnuSelectAllTWiki)) {
            mainFrm.tabbedPane.setSelectedIndex(1);
            mainFrm.twikiTextArea.grabFocus();
            mainFrm.twikiTextArea.selectAll();
        }

        if (e.getSource().equals(mainFrm.mnuCopy)) {

            // Tab 0 holds the HTML area and tab 1 the TWiki area; edit commands act on the visible
            // one.
            if (mainFrm.tabbedPane.getSelectedIndex() == 0) {
                mainFrm.htmlTextArea.copy();
            }

            if (mainFrm.tabbedPane.getSelectedIndex() == 1) {
                mainFrm.twikiTextArea.copy();
            }
        }

        if (e.getSource().equals(mainFrm.mnuCut)) {

            if (mainFrm.tabbedPane.getSelectedIndex() == 0) {
                mainFrm.htmlTextArea.cut();
            }

            if (mainFrm.tabbedPane.getSelectedIndex() == 1) {
                mainFrm.twikiTextArea.cut();
            }
        }

        if (e.getSource().equals(mainFrm.mnuPaste)) {

            if (mainFrm.tabbedPane.getSelectedIndex() == 0) {
                mainFrm.htmlTextArea.paste();
            }

            if (mainFrm.tabbedPane.getSelectedIndex() == 1) {
                mainFrm.twikiTextArea.paste();
            }
        }

        if (e.getSource().equals(mainFrm.mnuClearAll)) {

            if (mainFrm.tabbedPane.getSelectedIndex() == 0) {
                mainFrm.htmlTextArea.setText("");
            }

            if (mainFrm.tabbedPane.getSelectedIndex() == 1) {
                mainFrm.twikiTextArea.setText("");
            }
        }
    }

    /**
     * Methode act as the mediator between the converter class and ProgressBarWindow class and start the thread
     */

    private void doConversion() {
        // The converter gets the HTML text before its thread starts, and the progress window is
        // built on the same converter before the run begins.
        converter.setHtmlString(mainFrm.htmlTextArea.getText());
        new ProgressBarWindow(converter);
        // Conversion runs on its own thread; the converter is observed, so its notifications come
        // to update, which hands the text to the event thread.
        Thread converterThread = new Thread(null, converter, "converter", converterStackSize);
        converterThread.start();
        // Switches to the TWiki tab while the conversion runs.
        mainFrm.tabbedPane.setSelectedIndex(1);
    }

    /**
     * Methode act as the mediator between the file and AFileWriter model class to save a particular file
     * @param textArea the text of which is to be saved
     * @param extensions the extensions given to the file
     * @param description the description of the file
     */

    private String saveFileAs(JTextArea textArea, String[] extensions, String description) {
        // Writes right after the dialog. Returns an empty name when it was cancelled or the write
        // failed, after printing the writer's exception message, so a later Save falls back to
        // Save As. A failed write is also shown.
        AFileWriter afw = new AFileWriter(mainFrm, extensions, description);

        try {
            afw.writeFileContent(textArea);
        }

        catch (Exception e) {
            System.out.println(e.getMessage());
            if (afw.getAbsoluteFilename() != null) {
                JOptionPane.showMessageDialog(mainFrm, "Cannot save file! " + e.getMessage(), "Save failed", JOptionPane.ERROR_MESSAGE);
            }
            return "";
        }
        return (afw.getAbsoluteFilename() == null ? "" : afw.getAbsoluteFilename());
    }

    /**
     * Methode to set the mediator to save the given file name and text in the respective file name
     * @param fileName the name of the file
     * @param textArea the text of which is to be saved
     */

    private void saveFile(String fileName, JTextArea textArea) {
        // Overwrites the named file without a dialog; failures are printed and shown.
        AFileWriter afw = new AFileWriter(fileName);

        try {
            afw.writeFileContent(textArea);
        }

        catch (Exception e) {
            System.out.println(e.getMessage());
            JOptionPane.showMessageDialog(mainFrm, "Cannot save file! " + e.getMessage(), "Save failed", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Methode act as the mediator between the file and AFileReader model class to open a particular file
     * @param textArea the text window to display the read file
     * @param extensions the extensions given to the file
     * @param description the description of the file
     */

    private String openFile(JTextArea textArea, String[] extensions, String description) {
        AFileReader afr = new AFileReader(mainFrm, extensions, description);

        try {
            // Empty content leaves the area unchanged, so a cancelled dialog or an empty file
            // keeps the current text.
            String content = afr.getFileContent();
            if (!(content.equals(""))) {
                textArea.setText(content);
            }
        }

        catch (Exception e) {
            // A file that cannot be read is shown and not bound, so a later Save asks for a name.
            System.out.println(e.getMessage());
            JOptionPane.showMessageDialog(mainFrm, "Cannot open file! " + e.getMessage(), "Open failed", JOptionPane.ERROR_MESSAGE);
            return "";
        }

        // Empty when the dialog was cancelled.
        return (afr.getAbsoluteFileName());
    }

    /**
     * Methode which has been called when the mediator is notified by the WikiWordFinder class
     * @param o object that has been notify the mediator
     * @param obj object to nofity some changes to the mediator
     */

    public void update(Observable o, Object obj) {
        // A null argument means the finder moved to a word whose bounds come from its static
        // getters. Any other argument must be a String and replaces the whole TWiki text.
        if (obj == null) {
            highlightWikiWord(WikiWordFinder.getWikiWordStartPosition(), WikiWordFinder.getWikiWordEndPosition());
        }
        else if (o == converter) {
            // The converter notifies from its own thread, so its text is set on the event thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mainFrm.twikiTextArea.setText((String) obj);
                }
            });
        }
        else {
            mainFrm.twikiTextArea.setText((String) obj);
        }
    }

    /**
     * Methode to set the color of a particular text selected
     * @param start the start position of the selection
     * @param end the end position of the selection
     */

    private void highlightWikiWord(int start, int end) {

        // -1 on either end means no current word, so nothing is selected.
        if (start == -1 || end == -1) {
            return;
        }

        // Switch to the TWiki tab first so the selection is visible.
        mainFrm.tabbedPane.setSelectedIndex(1);
        mainFrm.twikiTextArea.select(start, end);
    }
}
