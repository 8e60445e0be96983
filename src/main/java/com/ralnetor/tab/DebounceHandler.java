/*
 * Clears MainActivity.exitPressed on any message, whatever its what, which ends the double-press
 * exit window.
 */
package com.ralnetor.tab;

import android.os.Handler;
import android.os.Message;

/**
 * Ends the 3-second window in which a second back press leaves the main screen.
 */
class DebounceHandler extends Handler {
	final MainActivity activity;

	DebounceHandler(MainActivity activity) {
		// The no-argument constructor binds the handler to the looper of the thread that creates
		// it.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.exitPressed = false;
	}
}
