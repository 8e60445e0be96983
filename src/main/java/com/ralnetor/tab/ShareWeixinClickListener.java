/*
 * Closes the share popup, then starts sharing to WEIXIN through the activity's shareToPlatform.
 */
package com.ralnetor.tab;

import android.view.View;

class ShareWeixinClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareWeixinClickListener(ShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.shareToPlatform(com.umeng.socialize.bean.p.WEIXIN);
    }
}
