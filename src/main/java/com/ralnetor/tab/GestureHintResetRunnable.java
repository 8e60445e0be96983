/*
 * Posted 1300 ms after a wrong gesture to put back the default prompt: one text when isChangePwd
 * is set and the general prompt otherwise.
 */
package com.ralnetor.tab;

class GestureHintResetRunnable implements Runnable {
	final GestureEditListener listener;

	GestureHintResetRunnable(GestureEditListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.activity.isChangePwd) {
			listener.activity.tipText.setText("请输入旧密码");
		} else {
			listener.activity.tipText.setText("请输入手势密码");
		}

	}
}
