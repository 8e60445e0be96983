/*
 * Selects pay type 2 in the activity, then closes the popup window that holds the options.
 */
package com.ralnetor.tab;

import android.view.View;

class DrawMoneyOption2Listener implements View.OnClickListener {
	final DrawMoneyActivity activity;

	DrawMoneyOption2Listener(DrawMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectPayType(2);
		activity.popupWindow.dismiss();
	}
}
