/*
 * Closes the popup on any touch. Returning false leaves the event unconsumed, so the touched view
 * still handles it.
 */
package com.ralnetor.tab;

import android.view.MotionEvent;
import android.view.View;

class RecommandTouchListener implements View.OnTouchListener {
    final RecommandActivity activity;

    RecommandTouchListener(RecommandActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.popupWindow.dismiss();
        return false;
    }
}
