/*
 * Runnable that toggles the soft keyboard through the activity's input method service, so the
 * toggle can run later from a queue.
 */
package com.ralnetor.tab;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class BaseActivityShowKeyboardRunnable implements Runnable {
    final BaseActivity activity;

    BaseActivityShowKeyboardRunnable(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so if the keyboard is already showing, this
        // call hides it instead.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
