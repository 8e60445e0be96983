/*
 * Popup dismiss listener that only nulls the activity's popupWindow field and leaves window
 * attributes such as alpha as they are.
 */
package com.ralnetor.tab;

import android.widget.PopupWindow;

class BaseActivityDismissListener implements PopupWindow.OnDismissListener {
    final BaseActivity activity;

    BaseActivityDismissListener(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupWindow = null;
    }
}
