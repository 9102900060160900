/*
 * Exercises each command of MainFrame by clicking its menu items and toolbar buttons through
 * DialogAnswerer. DialogAnswerer runs the click on the event thread and answers each dialog the
 * click raises with the given Integers, Files or null. setUp builds a fresh frame and temporary
 * directory on the event thread, and tearDown disposes the frame. Tests read the frame's public
 * fields directly and check the files written to the temporary directory. Conversion output is
 * polled rather than read at once. The Exit test runs this class's main in a separate JVM, because
 * System.exit would end the test run itself.
 */
package com.brariDex.converter.test;

import com.brariDex.converter.gui.MainFrame;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * One test per command of the program, each through a real MainFrame and its EventMediator,
 * clicking the menu items and toolbar buttons on the event thread.
 */
public class TestMainFrame extends TestCase {

    /**
     * Boxed option values that DialogAnswerer sets on a JOptionPane, as if the matching button had
     * been pressed.
     */
    private static final Integer YES = Integer.valueOf(JOptionPane.YES_OPTION);
    private static final Integer NO = Integer.valueOf(JOptionPane.NO_OPTION);
    private static final Integer OK = Integer.valueOf(JOptionPane.OK_OPTION);
    /**
     * The Find and Replace tests expect exactly two words here to be found, WikiWord and
     * OtherWord, in that order.
     */
    private static final String TWIKI = "See WikiWord and OtherWord for Details";

    private MainFrame frame;
    private File dir;

    protected void setUp() throws Exception {
        dir = Files.createTempDirectory("conv").toFile();
        // invokeAndWait returns only after the frame exists, so each test sees a built frame.
        SwingUtilities.invokeAndWait(() -> frame = new MainFrame("test"));
    }

    protected void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /**
     * Answers go to the dialogs in the order they appear. The result holds the message of each
     * option pane answered.
     */
    private List click(AbstractButton control, Object... answers) throws Exception {
        return DialogAnswerer.answer(control::doClick, null, answers);
    }

    private String read(String name) throws Exception {
        return Files.readString(new File(dir, name).toPath());
    }

    public void testStartShowsTabsAndToolbar() throws Exception {
        // main shows a second frame. The loop swaps it into frame and disposes the one from setUp,
        // so tearDown closes the shown one.
        SwingUtilities.invokeAndWait(() -> MainFrame.main(new String[0]));
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isShowing() && frames[i].getTitle().equals("HTML-TWiki Converter")) {
                frame.dispose();
                frame = (MainFrame) frames[i];
            }
        }
        assertTrue(frame.isShowing());
        assertEquals("HTML", frame.tabbedPane.getTitleAt(0));
        assertEquals("TWiki", frame.tabbedPane.getTitleAt(1));
        int buttons = 0;
        // The toolbar is expected as the content pane's second component. Only JButtons are
        // counted: 14, each with a 16-pixel icon.
        Component[] tools = ((JToolBar) frame.getContentPane().getComponent(1)).getComponents();
        for (int i = 0; i < tools.length; i++) {
            if (tools[i] instanceof JButton) {
                assertEquals(16, ((ImageIcon) ((JButton) tools[i]).getIcon()).getIconWidth());
                buttons++;
            }
        }
        assertEquals(14, buttons);
    }

    public void testNew() throws Exception {
        frame.htmlTextArea.setText("<b>old</b>");
        frame.tabbedPane.setSelectedIndex(1);
        // No answers are given, so New is expected to finish without showing a dialog.
        click(frame.btnNew);
        assertEquals("", frame.htmlTextArea.getText());
        assertEquals(0, frame.tabbedPane.getSelectedIndex());
    }

    public void testOpenHTMLFileBindsItForSave() throws Exception {
        Files.writeString(new File(dir, "page.html").toPath(), "<b>bold</b>\n");
        frame.tabbedPane.setSelectedIndex(1);
        click(frame.btnOpenHTMLFile, new File(dir, "page.html"));
        assertEquals("<b>bold</b>\n", frame.htmlTextArea.getText());
        assertEquals(0, frame.tabbedPane.getSelectedIndex());
        frame.htmlTextArea.setText("<i>edited</i>");
        click(frame.mnuSaveHTML);
        assertEquals("<i>edited</i>", read("page.html"));
        // A file that cannot be read is reported and not bound, so Save asks for a name.
        click(frame.mnuOpenHTML, new File(dir, "missing.html"), OK);
        // The extension is added, so "copy" is written as copy.html.
        click(frame.mnuSaveHTML, new File(dir, "copy"));
        assertEquals("<i>edited</i>", read("copy.html"));
    }

    public void testOpenTWikiFile() throws Exception {
        Files.writeString(new File(dir, "page.twiki").toPath(), "---+ Title\n");
        click(frame.mnuOpenTWiki, new File(dir, "page.twiki"));
        assertEquals("---+ Title\n", frame.twikiTextArea.getText());
        assertEquals(1, frame.tabbedPane.getSelectedIndex());
    }

    public void testSaveHTMLAsAddsExtension() throws Exception {
        frame.htmlTextArea.setText("<p>text</p>");
        click(frame.mnuSaveHTMLAs, new File(dir, "page"));
        assertEquals("<p>text</p>", read("page.html"));
    }

    public void testSaveTWiki() throws Exception {
        frame.twikiTextArea.setText("first");
        click(frame.btnSaveTWikiFile, new File(dir, "wiki"));
        assertEquals("first", read("wiki.twiki"));
        frame.twikiTextArea.setText("second");
        click(frame.mnuSaveTWiki);
        assertEquals("second", read("wiki.twiki"));
        // The cast passes one null answer, which cancels the chooser, rather than a null array.
        // Because the next Save asks for a name, a cancelled Save As is expected to drop
        // wiki.twiki as the bound file.
        click(frame.mnuSaveTWikiAs, (Object) null);
        click(frame.mnuSaveTWiki, new File(dir, "other"));
        assertEquals("second", read("other.twiki"));
        // Failed writes are reported; a failed Save As binds no name.
        new File(dir, "other.twiki").delete();
        // A directory now stands where other.twiki was, so writing to it fails. Save still uses
        // that bound name, so it shows only the error pane answered by OK.
        new File(dir, "other.twiki").mkdir();
        click(frame.mnuSaveTWiki, OK);
        click(frame.mnuSaveTWikiAs, new File(dir, "missing/wiki"), OK);
        // Save asks for a name here, which shows the Save As into a missing directory bound
        // nothing.
        click(frame.mnuSaveTWiki, new File(dir, "last"));
        assertEquals("second", read("last.twiki"));
    }

    public void testSelectAll() throws Exception {
        frame.htmlTextArea.setText("html");
        frame.twikiTextArea.setText("twiki");
        click(frame.mnuSelectAllTWiki);
        assertEquals(1, frame.tabbedPane.getSelectedIndex());
        assertEquals("twiki", frame.twikiTextArea.getSelectedText());
        click(frame.mnuSelectAllHTML);
        assertEquals(0, frame.tabbedPane.getSelectedIndex());
        assertEquals("html", frame.htmlTextArea.getSelectedText());
    }

    public void testCopyCutPasteActOnVisiblePane() throws Exception {
        frame.htmlTextArea.setText("Hello");
        frame.twikiTextArea.setText("World");
        click(frame.mnuSelectAllHTML);
        click(frame.btnCut);
        assertEquals("", frame.htmlTextArea.getText());
        assertEquals("World", frame.twikiTextArea.getText());
        click(frame.mnuSelectAllTWiki);
        click(frame.mnuCopy);
        assertEquals("World", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        // Offset 5 is the end of "World", so the paste appends the copied text.
        frame.twikiTextArea.setCaretPosition(5);
        click(frame.btnPaste);
        assertEquals("WorldWorld", frame.twikiTextArea.getText());
        assertEquals("", frame.htmlTextArea.getText());
    }

    public void testClearAllClearsVisiblePane() throws Exception {
        frame.htmlTextArea.setText("html");
        frame.twikiTextArea.setText("twiki");
        frame.tabbedPane.setSelectedIndex(1);
        click(frame.btnClearAll);
        assertEquals("", frame.twikiTextArea.getText());
        assertEquals("html", frame.htmlTextArea.getText());
    }

    private void assertConverted(String expected) throws Exception {
        // Polls up to 100 times, 100 ms apart, about ten seconds, and stops early once the text
        // matches.
        for (int i = 0; i < 100 && !expected.equals(frame.twikiTextArea.getText()); i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, frame.twikiTextArea.getText());
        assertEquals(1, frame.tabbedPane.getSelectedIndex());
    }

    public void testConvert() throws Exception {
        boolean[] offEventThread = new boolean[1];
        // Any edit made to the TWiki document off the event thread sets the flag; the |= keeps it
        // set from then on.
        frame.twikiTextArea.getDocument().addUndoableEditListener(e -> offEventThread[0] |= !SwingUtilities.isEventDispatchThread());
        frame.htmlTextArea.setText("<h1>Title</h1>");
        click(frame.mnuConvert);
        assertConverted("\n---+ Title\n");
        frame.htmlTextArea.setText("<b>bold</b>");
        click(frame.btnConvert);
        assertConverted(" *bold* ");
        assertFalse(offEventThread[0]);
        frame.htmlTextArea.setText("Hello<br>");
        click(frame.btnConvert);
        assertConverted("Hello\n");
        // 10000 lines, to check that a large input also converts fully.
        frame.htmlTextArea.setText("a<br>".repeat(10000));
        click(frame.btnConvert);
        assertConverted("a\n".repeat(10000));
    }

    public void testFindWikiWord() throws Exception {
        frame.twikiTextArea.setText(TWIKI);
        // Passing twikiTextArea makes the answerer record the selected text each time a pane
        // shows, that is, the word being asked about.
        List selected = DialogAnswerer.answer(frame.btnFindWiki::doClick, frame.twikiTextArea, YES, YES);
        assertEquals(Arrays.asList("WikiWord", "OtherWord"), selected);
    }

    public void testReplaceWikiWord() throws Exception {
        frame.twikiTextArea.setText(TWIKI);
        // YES on the first word puts <nop> before it; NO leaves the second unchanged.
        List selected = DialogAnswerer.answer(frame.mnuReplaceWiki::doClick, frame.twikiTextArea, YES, NO);
        assertEquals(Arrays.asList("WikiWord", "OtherWord"), selected);
        assertEquals("See <nop>WikiWord and OtherWord for Details", frame.twikiTextArea.getText());
    }

    public void testReplaceAllWiki() throws Exception {
        frame.twikiTextArea.setText(TWIKI);
        // The first pane is answered YES and the second, the result message, OK. Index 1 therefore
        // holds the count message.
        List messages = click(frame.btnReplaceAllWiki, YES, OK);
        assertEquals("2 Wiki words replaced", messages.get(1));
        assertEquals("See <nop>WikiWord and <nop>OtherWord for Details", frame.twikiTextArea.getText());
        frame.twikiTextArea.setText("WikiWord ".repeat(120));
        messages = click(frame.btnReplaceAllWiki, YES, OK);
        assertEquals("120 Wiki words replaced", messages.get(1));
    }

    public void testExitEndsWithStatusZero() throws Exception {
        // Uses the same java binary and class path, running main below. Merging stderr into stdout
        // keeps a single stream to read.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), TestMainFrame.class.getName())
                .redirectErrorStream(true).start();
        String output = new String(child.getInputStream().readAllBytes());
        // The child's output serves as the failure message, so a wrong status shows what the child
        // printed.
        assertEquals(output, 0, child.waitFor());
        assertTrue(output, output.contains("clicking Exit"));
    }

    /**
     * The child JVM of testExitEndsWithStatusZero: builds the frame and clicks File > Exit.
     */
    public static void main(String[] args) {
        System.out.println("clicking Exit");
        new MainFrame("exit").mnuExit.doClick();
        // Status 2 is reached only if the Exit click returns without ending the JVM, so status 0
        // shows Exit ended it.
        System.exit(2);
    }
}
