/*
 * Closes the share popup on any touch. Returning false leaves the event unconsumed for the touched
 * view.
 */
package com.ralnetor.tab;

import android.view.MotionEvent;
import android.view.View;

class ShareTouchListener implements View.OnTouchListener {

    final ShareActivity activity;

    ShareTouchListener(ShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.popupWindow.dismiss();
        return false;
    }
}
