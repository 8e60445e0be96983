/*
 * Start button handler that opens MainActivity and stores false under the first-run key to record
 * that the first run has passed. It then finishes the splash screen.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.view.View;

import com.ralnetor.tab.util.SharedPrefs;

class SplashStartClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashStartClickListener(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        SharedPrefs.put(activity, AppConstants.SP_IS_FIRST_RUN_KEY, false);
        activity.finish();
    }
}
