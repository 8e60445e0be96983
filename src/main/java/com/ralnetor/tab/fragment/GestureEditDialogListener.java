package com.ralnetor.tab.fragment;

import android.content.Intent;

import com.ralnetor.tab.GestureEditActivity;
import com.ralnetor.tab.view.ConfirmDialog;

/**
 * Confirm dialog that opens GestureEditActivity. Both buttons dismiss the dialog first.
 */
class GestureEditDialogListener implements ConfirmDialog.ConfirmListener {
    final LeftFragment fragment;
    // 确认弹出窗口界面
    private final ConfirmDialog dialog;
    /**
     * 构造函数
     */
    GestureEditDialogListener(LeftFragment left, ConfirmDialog dialog) {
        super();
        this.fragment = left;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
        fragment.mainActivity.startActivity(new Intent(fragment.mainActivity, GestureEditActivity.class));
    }
}
