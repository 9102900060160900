package com.brariDex.converter.model;

/**
 * Supplies the current value and the maximum for a JProgressBar.
 */
public interface Progresser {

    /**
     * Returns the current progress value.
     * @return Current vulue of progress cursor.
     */

    int getProgress();

    /**
     * Returns the maximum progress allowed for JProgressBar.
     * @return Maximum progress of JProgressBar.
     */

    int getMaxProgressLimit();
}
