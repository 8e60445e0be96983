/*
 * Closes the share popup, then starts sharing to WEIXIN_CIRCLE through the activity's
 * shareToPlatform.
 */
package com.ralnetor.tab;

import android.view.View;

class ShareWeixinCircleClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareWeixinCircleClickListener(ShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.shareToPlatform(com.umeng.socialize.bean.p.WEIXIN_CIRCLE);
    }

}
