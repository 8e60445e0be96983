/*
 * Selects pay type 1 in the activity, then closes the popup window that holds the options.
 */
package com.ralnetor.tab;

import android.view.View;

class DrawMoneyOption1Listener implements View.OnClickListener {
	final DrawMoneyActivity activity;

	DrawMoneyOption1Listener(DrawMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectPayType(1);
		activity.popupWindow.dismiss();
	}
}
