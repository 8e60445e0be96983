/*
 * Closes the settings popup first, then calls showResetGestureDialog on the activity.
 */
package com.ralnetor.tab;

import android.view.View;

class SettingConfirmClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingConfirmClickListener(SettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.showResetGestureDialog();
	}

}
