/*
 * Shows the splash layout and gives the start button a SplashStartClickListener that holds this
 * activity.
 */
package com.ralnetor.tab;

import android.os.Bundle;

/**
 * 引导页：点击开始进入主界面
 */
public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		findViewById(R.id.start_btn).setOnClickListener(new SplashStartClickListener(this));
	}
}
