/*
 * Hides FeedbackActivity's loading dialog when the Volley request fails, then logs the error
 * message and stack trace under TAG.
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedbackErrorListener implements Response.ErrorListener {
	final FeedbackActivity activity;

	FeedbackErrorListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
		Log.e("TAG", error.getMessage(), error);
	}
}
