/*
 * Click handler that only closes the share popup window, without starting a share.
 */
package com.ralnetor.tab;

import android.view.View;

class ShareDismissClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareDismissClickListener(ShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
