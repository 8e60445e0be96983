/*
 * Popup dismiss listener that clears the activity's popupWindow reference and restores the window
 * alpha to fully opaque.
 */
package com.ralnetor.tab;

import android.view.WindowManager;
import android.widget.PopupWindow;

class BaseActivityDimBackgroundListener implements PopupWindow.OnDismissListener {
    final BaseActivity activity;

    BaseActivityDimBackgroundListener(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupWindow = null;
        // The attributes are changed on a copy and written back, because the alpha change only
        // takes effect through setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0F;
        activity.getWindow().setAttributes(lp);
    }
}
