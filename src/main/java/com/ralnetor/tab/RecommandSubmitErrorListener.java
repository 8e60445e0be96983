/*
 * Volley error callback for the submit request. It hides the loading indicator, so the screen is
 * usable again, then logs the error, and it keeps the form open.
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RecommandSubmitErrorListener implements Response.ErrorListener {
    final RecommandActivity activity;

    RecommandSubmitErrorListener(RecommandActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingHelper.dismiss();
        Log.e("TAG", volleyError.getMessage(), volleyError);
    }
}
