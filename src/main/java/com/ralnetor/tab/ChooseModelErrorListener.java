/*
 * Logs a failed Volley request from the model chooser under the tag TAG, with the error's message
 * and full stack trace.
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChooseModelErrorListener implements Response.ErrorListener {
	final ChooseModelActivity activity;

	ChooseModelErrorListener(ChooseModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("TAG", error.getMessage(), error);
	}
}
