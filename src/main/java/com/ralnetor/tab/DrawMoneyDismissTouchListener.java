/*
 * Closes the activity's popup on any touch and returns false, so the touch is not consumed and
 * still goes on to other handlers.
 */
package com.ralnetor.tab;

import android.view.MotionEvent;
import android.view.View;

class DrawMoneyDismissTouchListener implements View.OnTouchListener {
	final DrawMoneyActivity activity;

	DrawMoneyDismissTouchListener(DrawMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.popupWindow.dismiss();
		return false;
	}
}
