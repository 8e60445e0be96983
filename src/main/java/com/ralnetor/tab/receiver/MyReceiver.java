/*
 * Handles broadcasts by comparing the intent action against a chain of constants from d, and the
 * first match wins and returns. Most matches only log a value from the extras. One match starts
 * WelcomeActivity in a fresh task that carries the incoming extras. An action matching none of the
 * constants is logged as unhandled.
 */
package com.ralnetor.tab.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.d;

import com.ralnetor.tab.WelcomeActivity;

public class MyReceiver extends BroadcastReceiver
{

    /**
     * Log tag shared by every message this receiver writes.
     */
    private static final String TAG = "JPush";

    public MyReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        // Each branch returns, so at most one branch runs per broadcast, and if two constants were
        // equal the earlier test would win.
        if (d.b.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] \u63A5\u6536Registration Id : " + bundle.getString(d.l));
            return;
        }
        if (d.e.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] \u63A5\u6536\u5230\u63A8\u9001\u4E0B\u6765\u7684\u81EA\u5B9A\u4E49\u6D88\u606F: " + bundle.getString(d.t));
            return;
        }
        if (d.f_3.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] \u63A5\u6536\u5230\u63A8\u9001\u4E0B\u6765\u7684\u901A\u77E5");
            Log.d(TAG, "[MyReceiver] \u63A5\u6536\u5230\u63A8\u9001\u4E0B\u6765\u7684\u901A\u77E5\u7684ID: " + bundle.getInt(d.x));
            return;
        }
        if (d.g.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] \u7528\u6237\u70B9\u51FB\u6253\u5F00\u4E86\u901A\u77E5");
            Intent welcomeIntent = new Intent(context, WelcomeActivity.class);
            // All extras from the broadcast are forwarded unchanged to WelcomeActivity.
            welcomeIntent.putExtras(bundle);
            // NEW_TASK is required to start an activity from a receiver context;
            // CLEAR_TASK discards the existing task so WelcomeActivity becomes its root.
            welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(welcomeIntent);
            return;
        }
        if (d.E.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] \u7528\u6237\u6536\u5230\u5230RICH PUSH CALLBACK: " + bundle.getString(d.w));
            return;
        }
        if (d.a.equals(intent.getAction()))
        {
            // Falls back to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(d.k_2, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            return;
        }
        // Reached only when no branch matched.
        Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
    }
}
