package com.ralnetor.tab.fragment;

import android.content.Intent;
import android.net.Uri;

import com.ralnetor.tab.view.ConfirmDialog;

/**
 * 拨打电话弹出窗口监听类
 */
class CallDialogListener implements ConfirmDialog.ConfirmListener {
    /**
     * servicePhone is read when the user confirms, so the current value is dialed.
     */
    final BusinessFragment fragment;
    // 拨打电话弹出窗口界面
    private final ConfirmDialog dialog;
    /**
     * 构造函数
     * @param dialog 拨打电话弹出窗口界面
     */
    CallDialogListener(BusinessFragment fragment,
            ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.fragment.servicePhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.mainActivity.startActivity(intent);
    }
}
