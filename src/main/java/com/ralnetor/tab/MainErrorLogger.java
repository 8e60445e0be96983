package com.ralnetor.tab;

import android.util.Log;

class MainErrorLogger implements com.a.a.r.a {
	final MainActivity activity;

	MainErrorLogger(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.w volleyError) {
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
