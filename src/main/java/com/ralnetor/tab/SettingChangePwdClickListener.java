/*
 * Closes the settings popup, then opens GestureEditActivity with the extra isChangePwd set to
 * true.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.view.View;

class SettingChangePwdClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingChangePwdClickListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.startActivity(new Intent(activity, GestureEditActivity.class).putExtra(
                "isChangePwd", true));
    }
}
