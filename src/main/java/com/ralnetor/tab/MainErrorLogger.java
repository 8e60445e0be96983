/*
 * Volley error listener for the main screen's requests that only logs the error with its stack
 * trace; nothing on screen changes.
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainErrorLogger implements Response.ErrorListener {
	final MainActivity activity;

	MainErrorLogger(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
