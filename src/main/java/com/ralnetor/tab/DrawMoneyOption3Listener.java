/*
 * Selects pay type 3 in the activity, then closes the popup window that holds the options.
 */
package com.ralnetor.tab;

import android.view.View;

class DrawMoneyOption3Listener implements View.OnClickListener {
	final DrawMoneyActivity activity;

	DrawMoneyOption3Listener(DrawMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectPayType(3);
		activity.popupWindow.dismiss();
	}
}
