/*
 * Confirm dialog callback for logout. Confirming dismisses the dialog and calls logout with null,
 * and cancelling only dismisses the dialog.
 */
package com.ralnetor.tab;

import com.ralnetor.tab.view.ConfirmDialog;

class SettingLogoutDialogCallback implements ConfirmDialog.ConfirmListener {
	final SettingActivity activity;
	private final ConfirmDialog dialog;

	SettingLogoutDialogCallback(SettingActivity activity, ConfirmDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		activity.logout(null);
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

}
