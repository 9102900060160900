/*
 * Shows a centered, undecorated progress bar driven by a Progresser and removes it once the work
 * is done. The constructor sizes and centers the window, sets the bar's maximum from
 * getMaxProgressLimit and starts a Swing timer. Every 5 ms the timer reads getProgress, prints the
 * value to standard output and shows it in the bar. When the value reaches the limit, the timer
 * stops and the window is disposed, so each instance serves a single run.
 */
package com.brariDex.converter.gui;

import com.brariDex.converter.model.Progresser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.Timer;

public class ProgressBarWindow extends JWindow {
    /**
     * The initial 0 to 1000 range is overwritten in init by the progresser's limit.
     */
    private JProgressBar progressBar = new JProgressBar(0, 1000);
    private final int DELAY_IN_MILLIS = 5;
    private Progresser progresser;
    private Timer timer = null;

    public ProgressBarWindow(Progresser progresser) {
        this.progresser = progresser;
        init();


    }

    private void init() {
        setSizes();
        centerFrame();

        JPanel centerPanel = new JPanel(new BorderLayout());

        centerPanel.add(progressBar, BorderLayout.CENTER);
        progressBar.setMaximum(progresser.getMaxProgressLimit());
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        progressBar.setBorderPainted(true);
        progressBar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(centerPanel, BorderLayout.CENTER);

        setProgress();
    }

    /**
     * Ticks run on the Swing event thread, and the listener reaches the timer through the field,
     * so the field is assigned before start. For example, with a limit of 100, a reading of 100
     * stops the timer first and then disposes the window, so no later tick updates the released
     * window.
     */
    public void setProgress() {
        timer = new Timer(DELAY_IN_MILLIS, new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                int progressValue = progresser.getProgress();
                // Prints one line per tick, up to about 200 lines a second while the timer runs.
                System.out.println("Progress =" + progressValue);
                progressBar.setValue(progressValue);

                if (progressValue >= progresser.getMaxProgressLimit()) {
                    timer.stop();
                    dispose();
                }

            }

        });

        timer.start();
    }

    private void setSizes() {
        setSize(300, 30);
    }

    /**
     * Clamps the size to the screen, then centers the window: on a 1920 by 1080 screen a 300 by 30
     * window is placed at (810, 525). This method also makes the window visible.
     */
    private void centerFrame() {
        Dimension screenSize;
        Dimension frameSize;
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        frameSize = this.getSize();

        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        this.setVisible(true);
    }


    public static void main(String args[]) {
    }
}
