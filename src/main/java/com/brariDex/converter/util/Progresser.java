/*
 * Lets a long-running task report its current progress and the ceiling that progress climbs
 * toward.
 */
package com.brariDex.converter.util;

public interface Progresser {
	
	public int getProgress();
	public int getMaxProgressLimit();
	
}
