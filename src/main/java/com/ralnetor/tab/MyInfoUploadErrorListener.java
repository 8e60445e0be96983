/*
 * Volley error callback for the upload request on the info screen. It only logs the error at debug
 * level under the uploadfile tag.
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyInfoUploadErrorListener implements Response.ErrorListener {

	final MyInfoActivity activity;

	MyInfoUploadErrorListener(MyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Log.d("uploadfile", volleyError.getMessage(), volleyError);
	}

}
