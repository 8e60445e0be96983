/*
 * Error listener for the login request that closes the loading dialog and logs the failure under
 * the tag "TAG".
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorLogger implements Response.ErrorListener {
	final LoginActivity activity;

	LoginErrorLogger(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Closes the dialog and logs; the screen stays open.
		activity.loadingDialog.dismiss();
		// The throwable is passed along so its stack trace is logged too.
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
