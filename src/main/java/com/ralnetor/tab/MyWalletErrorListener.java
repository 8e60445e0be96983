/*
 * Volley error callback for the wallet request. It only logs the failure, so the balance and
 * history views keep what they showed before.
 */
package com.ralnetor.tab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyWalletErrorListener implements Response.ErrorListener {
    final MyWalletActivity activity;

    MyWalletErrorListener(MyWalletActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("TAG", volleyError.getMessage(), volleyError);
    }
}
