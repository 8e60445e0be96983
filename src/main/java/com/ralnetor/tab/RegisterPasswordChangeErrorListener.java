/*
 * Volley error callback for the password change request. It hides the loading indicator, logs the
 * error, and leaves the screen open.
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterPasswordChangeErrorListener implements Response.ErrorListener {
	final RegisterActivity activity;

	RegisterPasswordChangeErrorListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		activity.loadingHelper.dismiss();
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
