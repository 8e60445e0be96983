/*
 * Volley error listener for MessageActivity's list request, writing the error with its stack trace
 * under the tag "TAG".
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MessageListErrorListener implements Response.ErrorListener {
	final MessageActivity activity;

	MessageListErrorListener(MessageActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Only logs; the list stays as it is.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
