package com.ralnetor.tab.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 未读消息数量请求错误监听类
 */
class MessageErrorListener implements Response.ErrorListener {
    final BusinessFragment fragment;
    /**
     * 构造函数
     */
    MessageErrorListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Failures are only logged, and no count is shown.
        Log.e("TAG", volleyError.getMessage(), volleyError);
    }
}
