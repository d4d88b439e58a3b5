/*
 * Keeps one process-wide running total; synchronized so increases from several threads are not
 * lost.
 */
package com.helper;

/**
 * A running counter that the loaders add their increments to.
 */
public class ObfuscationGSCounter {

	private static long counter;

	public static synchronized void increase(int increment) {
		counter += increment;
	}
}
