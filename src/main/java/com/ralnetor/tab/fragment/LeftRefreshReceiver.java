package com.ralnetor.tab.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 左侧菜单的广播接收者
 *
 */
class LeftRefreshReceiver extends BroadcastReceiver {
    final LeftFragment fragment;
    /**
     * 构造函数
     */
    LeftRefreshReceiver(LeftFragment left) {
        this.fragment = left;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every delivered broadcast refreshes the login state; the intent's contents are ignored.
        fragment.updateLoginState();
    }
}
