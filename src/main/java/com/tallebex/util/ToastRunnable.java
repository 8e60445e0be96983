/*
 * Shows the one shared short toast, centered, when run on the main looper. Reusing a single Toast
 * means a new message replaces the visible text instead of queuing behind it.
 */
package com.tallebex.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    private final String message;
    private final Context context;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // The shared toast keeps the application context of its first caller, never an activity.
        if (ToastUtil.toast == null) {
            ToastUtil.toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            ToastUtil.toast.setText(message);
            ToastUtil.toast.setDuration(Toast.LENGTH_SHORT);
        }
        ToastUtil.toast.setGravity(Gravity.CENTER, 0, 0);
        // One timeout message is shown only while ToastUtil.timeoutShown is false, then
        // suppressed; every other message shows each time.
        if (!message.equals("网络超时!请稍候再试！")) {
            ToastUtil.toast.show();
        } else {
            if (!ToastUtil.timeoutShown) {
                ToastUtil.toast.show();
                ToastUtil.timeoutShown = true;
            }
        }
    }
}
