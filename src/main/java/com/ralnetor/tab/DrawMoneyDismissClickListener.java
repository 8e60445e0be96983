/*
 * Closes the activity's popup window whenever the view it is bound to is clicked.
 */
package com.ralnetor.tab;

import android.view.View;

class DrawMoneyDismissClickListener implements View.OnClickListener {
	final DrawMoneyActivity activity;

	DrawMoneyDismissClickListener(DrawMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
