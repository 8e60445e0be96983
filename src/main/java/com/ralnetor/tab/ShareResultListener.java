/*
 * Reports share progress with toasts. The no-argument callback shows a start notice, and the
 * three-argument one shows success for status 200 or a failure text carrying the code.
 */
package com.ralnetor.tab;

import com.tallebex.util.ToastUtil;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    final ShareActivity activity;

    ShareResultListener(ShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a() {
        ToastUtil.show(activity, "开始分享");
    }

    @Override
    public void a(com.umeng.socialize.bean.p platform, int stCode,
            com.umeng.socialize.bean.ay entity) {
        if (stCode == 200) {
            ToastUtil.show(activity, "分享成功");
        } else {
            String eMsg = "";
            // Only -101 adds a reason, so -101 shows 分享失败[-101] 没有授权. Any other failing code has
            // an empty suffix.
            if (stCode == -101) {
                eMsg = "没有授权";
            }
            ToastUtil.show(activity, "分享失败[" + stCode + "] " + eMsg);
        }
    }
}
