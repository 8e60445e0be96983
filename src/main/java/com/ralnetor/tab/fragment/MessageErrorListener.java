package com.ralnetor.tab.fragment;

import android.util.Log;

import com.a.a.r;
import com.a.a.w;

/**
 * 未读消息数量请求错误监听类
 */
class MessageErrorListener implements r.a {
    final BusinessFragment fragment;
    /**
     * 构造函数
     */
    MessageErrorListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(w volleyError) {
        // Failures are only logged, and no count is shown.
        Log.e("TAG", volleyError.getMessage(), volleyError);
    }
}
