package com.ralnetor.tab;

import android.content.Intent;
import android.util.Log;

class UserInfoErrorListener implements com.a.a.r.a {
	final LoginActivity activity;

	UserInfoErrorListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.w volleyError) {
		Log.e("TAG", volleyError.getMessage(), volleyError);
		// The login itself succeeded, so the menu is refreshed and the screen closes.
		activity.sendBroadcast(new Intent("getUserInfo"));
		activity.finish();
	}
}
