package com.ralnetor.tab.fragment;

import android.util.Log;

import com.a.a.r;
import com.a.a.w;

/**
 * 请求错误监听类
 *
 */
class OrderErrorListener implements r.a {
    final BusinessFragment fragment;
    /**
     * 构造函数
     */
    OrderErrorListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(w volleyError) {
        // Failures are only logged; the fragment is not told and the UI shows nothing.
        Log.e("TAG", volleyError.getMessage(), volleyError);
    }
}
