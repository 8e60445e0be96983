/*
 * A single shared Point that stays null until something assigns it. scaleLayoutParams reads it.
 */
package com.tallebex.util;

import android.graphics.Point;

/**
 * The screen size in pixels, set when the application starts.
 */
public class ScreenMetrics {
	public static Point screenSize;
}
