/*
 * Error callback for BusinessFragment's banner request. It logs the error message under the tag
 * TAG, together with the exception's stack trace.
 */
package com.ralnetor.tab.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求错误监听类
 *
 */
class BannerErrorListener implements Response.ErrorListener {
    final BusinessFragment fragment;
    /**
     * 构造函数
     */
    BannerErrorListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Failures are only logged; the fragment is not told and the UI shows nothing.
        Log.e("TAG", volleyError.getMessage(), volleyError);
    }
}
