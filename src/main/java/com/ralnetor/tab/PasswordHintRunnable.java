/*
 * When run, sets the confirm-again prompt on tipText of the GestureEditListener's activity.
 */
package com.ralnetor.tab;

/**
 * Puts the tip back after a mismatched second drawing.
 */
class PasswordHintRunnable implements Runnable {
	final GestureEditListener listener;

	PasswordHintRunnable(GestureEditListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.tipText.setText("请再次输入确认密码");
	}
}
