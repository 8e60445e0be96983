/*
 * Share screen: share opens a bottom sheet built once and reused, with two item listeners and a
 * cancel row. shareToPlatform passes this activity, the given platform and a ShareResultListener
 * to the Umeng social service registered under "com.umeng.share".
 */
package com.ralnetor.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * 分享：选择微信好友或微信朋友圈
 */
public class ShareActivity extends BaseActivity {
	/**
	 * Built on the first tap and reused, so listeners are attached once.
	 */
	private View sharePopupView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		((TextView) findViewById(R.id.title_tv)).setText("分享");
	}

	public void share(View view) {
		if (sharePopupView == null) {
			sharePopupView = inflater.inflate(R.layout.pop_configure, null);
			((TextView) sharePopupView.findViewById(R.id.pop_title_tv)).setText("分享到");
			TextView weixin = (TextView) sharePopupView.findViewById(R.id.pop_one_tv);
			weixin.setText("微信好友");
			weixin.setOnClickListener(new ShareWeixinClickListener(this));
			TextView circle = (TextView) sharePopupView.findViewById(R.id.pop_two_tv);
			circle.setText("微信朋友圈");
			circle.setOnClickListener(new ShareWeixinCircleClickListener(this));
			// The shared layout's third row is hidden; only two targets are offered.
			sharePopupView.findViewById(R.id.pop_three_tv).setVisibility(View.GONE);
			sharePopupView.findViewById(R.id.pop_cancel_ll).setOnClickListener(
					new ShareDismissClickListener(this));
			sharePopupView.setOnTouchListener(new ShareTouchListener(this));
		}
		showPopwindowFromBottom(sharePopupView);
	}

	void shareToPlatform(p platform) {
		// The service is looked up by its descriptor on every call rather than kept in a field.
		UMServiceFactory.getUMSocialService("com.umeng.share").a(this, platform,
				new ShareResultListener(this));
	}
}
