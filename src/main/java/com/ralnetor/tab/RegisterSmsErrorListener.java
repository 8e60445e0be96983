/*
 * Error callback for the SMS request. Unlike the other register error callbacks, it only logs and
 * does not touch loadingHelper.
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterSmsErrorListener implements Response.ErrorListener {
	final RegisterActivity activity;

	RegisterSmsErrorListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
