/*
 * Handles a failed user-info request from LoginActivity. It logs the error, sends the getUserInfo
 * broadcast and finishes the login screen.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements Response.ErrorListener {
	final LoginActivity activity;

	UserInfoErrorListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Log.e("TAG", volleyError.getMessage(), volleyError);
		// The login itself succeeded, so the menu is refreshed and the screen closes.
		activity.sendBroadcast(new Intent("getUserInfo"));
		activity.finish();
	}
}
