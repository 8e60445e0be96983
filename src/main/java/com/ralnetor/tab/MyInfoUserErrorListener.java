/*
 * Error listener for fetchUserInfo's reload after a save. That reload only follows code "0", so
 * the server had already accepted the edits when the screen closes here.
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyInfoUserErrorListener implements Response.ErrorListener {

	final MyInfoActivity activity;

	MyInfoUserErrorListener(MyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * A request failure closes the screen as well as the dialog.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		activity.loadingDialog.dismiss();
		activity.finish();
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
