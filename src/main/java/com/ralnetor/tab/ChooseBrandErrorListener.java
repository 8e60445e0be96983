/*
 * Volley error callback for the brand list request. It only logs the failure under the TAG tag and
 * leaves the screen unchanged.
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChooseBrandErrorListener implements Response.ErrorListener {

	final ChooseBrandActivity activity;

	ChooseBrandErrorListener(ChooseBrandActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
