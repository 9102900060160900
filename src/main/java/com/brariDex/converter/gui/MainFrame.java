/*
 * Builds the converter's main window: a menu bar, a floatable toolbar and two tabbed text areas,
 * one for HTML and one for TWiki. The constructor first lays out every component through init. It
 * then registers the single EventMediator held in evt as the action listener of every toolbar
 * button and every menu item, so all user commands go to that one object, which was handed this
 * frame when it was created. The text areas, tabs, menus and buttons are public fields, so code
 * holding the frame can read and change them. Closing the window ends the whole process.
 */
package com.brariDex.converter.gui;

import com.brariDex.converter.model.mediator.EventMediator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

public class MainFrame extends JFrame {
    /**
     * Field initializers run in textual order, so when this mediator is constructed every
     * component field declared below is still null. Reading them from the mediator's constructor
     * through the frame would give null; only after construction are they filled in.
     */
    EventMediator evt = new EventMediator(this);

    /**
     * Holds the tabbed pane in its center and is itself placed in the center of the content pane,
     * so the tabs take all space left by the toolbar.
     */
    private JPanel centerPanel = new JPanel(new BorderLayout());
    private JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));

    private JScrollPane htmlScrollPane = new JScrollPane();
    private JScrollPane twikiScrollPane = new JScrollPane();

    /**
     * Public so code holding the frame can read and edit the HTML text; it is shown in the HTML
     * tab through htmlScrollPane.
     */
    public JTextArea htmlTextArea = new JTextArea();
    public JTextArea twikiTextArea = new JTextArea();

    /**
     * Tabs sit at the bottom; index 0 is HTML and index 1 is TWiki, following the order init adds
     * them.
     */
    public JTabbedPane tabbedPane = new JTabbedPane();

    public JMenuBar menuBar = new JMenuBar();

    public JMenu mnuFile = new JMenu("File");
    public JMenuItem mnuNew = new JMenuItem("New HTML file");
    public JMenuItem mnuOpenHTML = new JMenuItem("Open HTML File...");
    public JMenuItem mnuOpenTWiki = new JMenuItem("Open TWiki File...");
    public JMenuItem mnuSaveHTMLAs = new JMenuItem("Save HTML As..");
    public JMenuItem mnuSaveTWikiAs = new JMenuItem("Save TWiki As...");
    public JMenuItem mnuSaveHTML = new JMenuItem("Save HTML");
    public JMenuItem mnuSaveTWiki = new JMenuItem("Save TWiki");
    public JMenuItem mnuExit = new JMenuItem("Exit");

    public JMenu mnuEdit = new JMenu("Edit");
    public JMenuItem mnuSelectAllHTML = new JMenuItem("Select All HTML");
    public JMenuItem mnuSelectAllTWiki = new JMenuItem("Select All TWiki");
    public JMenuItem mnuCopy = new JMenuItem("Copy");
    public JMenuItem mnuCut = new JMenuItem("Cut");
    public JMenuItem mnuPaste = new JMenuItem("Paste");
    public JMenuItem mnuClearAll = new JMenuItem("Clear all");
    public JMenu mnuSearch= new JMenu("Search");
    public JMenuItem mnuFindWiki = new JMenuItem("Find Wiki word");
    public JMenuItem mnuReplaceWiki = new JMenuItem("Replace Wiki word");
    public JMenuItem mnuReplaceAllWiki = new JMenuItem("Replace all Wiki");



    public JMenu mnuRun = new JMenu("Run");
    public JMenuItem mnuConvert = new JMenuItem("Convert");

    private JToolBar toolBar = new JToolBar();
    /**
     * Icon paths are relative file paths, so they resolve against the process's working directory
     * rather than the class path.
     */
    public JButton btnNew = new JButton(new ImageIcon("../images/new.gif"));
    public JButton btnConvert = new JButton(new ImageIcon("../images/convert.gif"));
    public JButton btnOpenHTMLFile = new JButton(new ImageIcon("../images/openHTML.gif"));
    public JButton btnOpenTWikiFile = new JButton(new ImageIcon("../images/openTWiki.gif"));
    public JButton btnSaveHTMLFile = new JButton(new ImageIcon("../images/saveHTML.gif"));
    public JButton btnSaveTWikiFile = new JButton(new ImageIcon("../images/saveTWiki.gif"));
    public JButton btnExit = new JButton(new ImageIcon("../images/exit.gif"));
    public JButton btnCopy = new JButton(new ImageIcon("../images/copy.gif"));
    public JButton btnCut = new JButton(new ImageIcon("../images/cut.gif"));
    public JButton btnPaste = new JButton(new ImageIcon("../images/paste.gif"));
    public JButton btnClearAll = new JButton(new ImageIcon("../images/clearAll.gif"));
    public JButton btnFindWiki = new JButton(new ImageIcon("../images/findWiki.gif"));
    public JButton btnReplaceWiki = new JButton(new ImageIcon("../images/replaceWiki.gif"));
    public JButton btnReplaceAllWiki = new JButton(new ImageIcon("../images/replaceAllWiki.gif"));

    /**
     * init places all components, and addActionListener then wires each button and menu item to
     * evt. The frame is not made visible here; main does that.
     */
    public MainFrame(String title){
        super(title);
        init();
        addActionListener();
    }

    /**
     * Registers the same evt instance on all 14 buttons and all 18 menu items, so a toolbar button
     * and its matching menu item reach one handler. A button or item added later stays inert
     * unless it is also registered here.
     */
    private void addActionListener() {
        btnConvert.addActionListener(evt);
        btnNew.addActionListener(evt);
        btnOpenHTMLFile.addActionListener(evt);
        btnOpenTWikiFile.addActionListener(evt);
        btnSaveHTMLFile.addActionListener(evt);
        btnSaveTWikiFile.addActionListener(evt);
        btnExit.addActionListener(evt);
        btnCopy.addActionListener(evt);
        btnCut.addActionListener(evt);
        btnPaste.addActionListener(evt);
        btnClearAll.addActionListener(evt);
        btnFindWiki.addActionListener(evt);
        btnReplaceWiki.addActionListener(evt);
        btnReplaceAllWiki.addActionListener(evt);

        mnuNew.addActionListener(evt);
        mnuOpenHTML.addActionListener(evt);
        mnuOpenTWiki.addActionListener(evt);
        mnuSaveHTMLAs.addActionListener(evt);
        mnuSaveTWikiAs.addActionListener(evt);
        mnuSaveHTML.addActionListener(evt);
        mnuSaveTWiki.addActionListener(evt);

        mnuExit.addActionListener(evt);

        mnuSelectAllHTML.addActionListener(evt);
        mnuSelectAllTWiki.addActionListener(evt);
        mnuCopy.addActionListener(evt);
        mnuCut.addActionListener(evt);
        mnuPaste.addActionListener(evt);
        mnuClearAll.addActionListener(evt);
        mnuConvert.addActionListener(evt);
        mnuFindWiki.addActionListener(evt);
        mnuReplaceWiki.addActionListener(evt);
        mnuReplaceAllWiki.addActionListener(evt);
    }

    /**
     * The menus and toolbar are filled before they are attached below. The text areas go into
     * scroll pane viewports, so long text scrolls instead of growing the tabs. The content pane's
     * default BorderLayout takes the tabs in the center and the toolbar in the north.
     */
    private void init(){
        setSizes();
        createMenuBar();
        createToolBar();
        setToolTips();

        htmlScrollPane.getViewport().add(htmlTextArea);
        twikiScrollPane.getViewport().add(twikiTextArea);
        tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
        tabbedPane.add(htmlScrollPane,"HTML");
        tabbedPane.add(twikiScrollPane,"TWiki");
        centerPanel.add(tabbedPane,BorderLayout.CENTER);
        getContentPane().add(centerPanel,BorderLayout.CENTER);

        setJMenuBar(menuBar);

        getContentPane().add(toolBar, BorderLayout.NORTH);
    }

    /**
     * The buttons carry only icons and no text, so these tooltips are their only written labels.
     */
    private void setToolTips() {
        btnOpenHTMLFile.setToolTipText("Open HTML file");
        btnOpenTWikiFile.setToolTipText("Open TWiki file");
        btnSaveTWikiFile.setToolTipText("Save TWiki file");
        btnSaveHTMLFile.setToolTipText("Save HTML file");
        btnConvert.setToolTipText("Convert HTML to TWiki");
        btnExit.setToolTipText("Exit");
        btnCopy.setToolTipText("Copy selected text");
        btnCut.setToolTipText("Cut selected text");
        btnPaste.setToolTipText("Paste text from clipboard");
        btnNew.setToolTipText("New HTML file");
        btnClearAll.setToolTipText("Clear current pane");
        btnFindWiki.setToolTipText("Find next Wiki word");
        btnReplaceWiki.setToolTipText("Replace next Wiki word");
        btnReplaceAllWiki.setToolTipText("Replace all Wiki words");

    }

    /**
     * Sets the initial frame size to 750 by 550 pixels.
     */
    private void setSizes() {
        setSize(750,550);
    }


    /**
     * Floatable, so the user can drag the toolbar out of the frame. Separators split the buttons
     * into groups: new; open; save; convert and exit; clipboard; wiki search; clear.
     */
    private void createToolBar() {
        toolBar.setFloatable(true);
        toolBar.add(btnNew);
        toolBar.addSeparator();
        toolBar.add(btnOpenHTMLFile);
        toolBar.add(btnOpenTWikiFile);
        toolBar.addSeparator();
        toolBar.add(btnSaveHTMLFile);
        toolBar.add(btnSaveTWikiFile);
        toolBar.addSeparator();
        toolBar.add(btnConvert);
        toolBar.add(btnExit);
        toolBar.addSeparator();
        toolBar.add(btnCopy);
        toolBar.add(btnCut);
        toolBar.add(btnPaste);
        toolBar.addSeparator();
        toolBar.add(btnFindWiki);
        toolBar.add(btnReplaceWiki);
        toolBar.add(btnReplaceAllWiki);
        toolBar.addSeparator();
        toolBar.add(btnClearAll);

    }
    /**
     * Menus appear left to right in the order they are added here. Each one is then filled by its
     * own method.
     */
    private void createMenuBar() {
        menuBar.add(mnuFile);
        menuBar.add(mnuEdit);
        menuBar.add(mnuSearch);
        menuBar.add(mnuRun);
        createFileMenu();
        createEditMenu();
        createSearchMenu();
        createRunMenu();
    }

    private void createRunMenu() {
        mnuRun.add(mnuConvert);
    }

    private void createSearchMenu() {
        mnuSearch.add(mnuFindWiki);
        mnuSearch.add(mnuReplaceWiki);
        // Keeps the single-step find and replace items apart from the replace-all item.
        mnuSearch.addSeparator();
        mnuSearch.add(mnuReplaceAllWiki);
    }

    private void createEditMenu() {
        mnuEdit.add(mnuSelectAllHTML);
        mnuEdit.add(mnuSelectAllTWiki);
        mnuEdit.addSeparator();
        mnuEdit.add(mnuCopy);
        mnuEdit.add(mnuCut);
        mnuEdit.add(mnuPaste);
        mnuEdit.addSeparator();
        mnuEdit.add(mnuClearAll);
    }

    /**
     * Separators group the items as new; open; save as; save; exit.
     */
    private void createFileMenu() {
        mnuFile.add(mnuNew);
        mnuFile.addSeparator();
        mnuFile.add(mnuOpenHTML);
        mnuFile.add(mnuOpenTWiki);
        mnuFile.addSeparator();
        mnuFile.add(mnuSaveHTMLAs);
        mnuFile.add(mnuSaveTWikiAs);
        mnuFile.addSeparator();
        mnuFile.add(mnuSaveHTML);
        mnuFile.add(mnuSaveTWiki);
        mnuFile.addSeparator();
        mnuFile.add(mnuExit);
    }

    /**
     * Entry point: creates the frame with its title bar text and shows it.
     */
    public static void main(String[] args) {
        new MainFrame("HTML-TWiki Converter").setVisible(true);
    }

    /**
     * Calls super first so the frame's normal closing handling and any registered window listeners
     * still run. On WINDOW_CLOSING it then ends the JVM with status 0, so closing this window
     * quits the program even while other windows are open.
     */
    protected void processWindowEvent(WindowEvent event) {

        super.processWindowEvent(event);
        if (event.getID() == WindowEvent.WINDOW_CLOSING){
            System.exit(0);
        }
    }
}
