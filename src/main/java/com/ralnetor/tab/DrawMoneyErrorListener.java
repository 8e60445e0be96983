/*
 * On a failed Volley request, first hides the activity's loading dialog, then logs the error
 * message and stack trace under TAG.
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DrawMoneyErrorListener implements Response.ErrorListener {
	final DrawMoneyActivity activity;

	DrawMoneyErrorListener(DrawMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
		Log.e("TAG", error.getMessage(), error);
	}
}
