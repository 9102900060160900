package com.brariDex.converter.test;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import junit.framework.Assert;

/**
 * Answers the modal dialogs that an action opens. From its own thread it waits for each showing
 * dialog in turn and answers it on the event thread: an Integer is set as the JOptionPane's
 * value, a File is approved in the JFileChooser, and null cancels the JFileChooser.
 */
public class DialogAnswerer extends Thread {

    private Object[] answers;
    private JTextArea watched;
    private int answered = 0;
    private List seen = new ArrayList();

    private DialogAnswerer(JTextArea watched, Object[] answers) {
        this.watched = watched;
        this.answers = answers;
    }

    /**
     * Runs the action on the event thread and answers its dialogs in order. Returns, for each
     * option pane answered, its message, or the text selected in watched when it is not null.
     */
    public static List answer(Runnable action, JTextArea watched, Object... answers) throws Exception {
        DialogAnswerer answerer = new DialogAnswerer(watched, answers);
        answerer.start();
        SwingUtilities.invokeAndWait(action);
        answerer.join(10000);
        Assert.assertEquals("dialogs answered", answers.length, answerer.answered);
        return answerer.seen;
    }

    public void run() {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (answered < answers.length && System.currentTimeMillis() < end) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        answerShowingDialog();
                    }
                });
                Thread.sleep(50);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void answerShowingDialog() {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (!(windows[i] instanceof JDialog) || !windows[i].isShowing()) {
                continue;
            }
            Component c = ((JDialog) windows[i]).getContentPane().getComponent(0);
            Object answer = answers[answered++];
            if (c instanceof JOptionPane) {
                seen.add(watched == null ? ((JOptionPane) c).getMessage() : watched.getSelectedText());
                ((JOptionPane) c).setValue(answer);
            }
            else if (answer == null) {
                ((JFileChooser) c).cancelSelection();
            }
            else {
                ((JFileChooser) c).setSelectedFile((File) answer);
                ((JFileChooser) c).approveSelection();
            }
            return;
        }
    }
}
