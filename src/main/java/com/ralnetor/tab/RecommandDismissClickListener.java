/*
 * Click handler that only closes the activity's popup window and leaves the config label
 * unchanged.
 */
package com.ralnetor.tab;

import android.view.View;

class RecommandDismissClickListener implements View.OnClickListener {
    final RecommandActivity activity;

    RecommandDismissClickListener(RecommandActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
