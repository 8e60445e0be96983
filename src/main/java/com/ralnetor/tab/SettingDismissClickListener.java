/*
 * Click handler that only closes the settings popup window.
 */
package com.ralnetor.tab;

import android.view.View;

class SettingDismissClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingDismissClickListener(SettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}

}
