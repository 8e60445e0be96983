/*
 * Launch screen with no layout. It reads the first-run flag, which defaults to true when never
 * stored, opens SplashActivity or MainActivity, and then finishes itself.
 */
package com.ralnetor.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnetor.tab.util.SharedPrefs;

/**
 * 启动页：第一次运行进入引导页，以后直接进入主界面
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isFirstRun = (Boolean) SharedPrefs.get(this, AppConstants.SP_IS_FIRST_RUN_KEY, true);
		if (isFirstRun) {
			startActivity(new Intent(this, SplashActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}
}
