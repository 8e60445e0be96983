package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the profile save: closes the dialog that save opened and logs the error,
 * leaving the typed fields on screen.
 */
class MyInfoErrorListener implements Response.ErrorListener {

	final MyInfoActivity activity;

	MyInfoErrorListener(MyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		activity.loadingDialog.dismiss();
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
