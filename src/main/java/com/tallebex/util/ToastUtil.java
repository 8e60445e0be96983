/*
 * Lets any thread show a toast by posting a ToastRunnable to the main looper, where the shared
 * toast is created and updated.
 */
package com.tallebex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示框提示
 *
 */
public class ToastUtil {
    static Toast toast = null;
    public static boolean timeoutShown = false;

    public static void show(Context context, String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ToastRunnable(context, message));
    }
}
