/*
 * Settings screen. gesture opens a bottom sheet built once and reused, whose items change the
 * gesture password or, through a confirm dialog, reset it with a new login. changePwd reuses
 * RegisterActivity with type 3. logout clears the stored login and gesture state, drops the cached
 * profile, broadcasts "getUserInfo" and returns to the login screen.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.view.ConfirmDialog;

/**
 * 设置：手势密码、修改登录密码、意见反馈、退出登录
 */
public class SettingActivity extends BaseActivity {
	/**
	 * Built on the first tap and kept, so its listeners are attached only once.
	 */
	private View gesturePopView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		((TextView) findViewById(R.id.title_tv)).setText("设置");
	}

	/**
	 * 手势密码
	 */
	public void gesture(View v) {
		if (gesturePopView == null) {
			gesturePopView = inflater.inflate(R.layout.pop_configure, null);
			((TextView) gesturePopView.findViewById(R.id.pop_title_tv)).setText("手势密码");
			TextView changeTv = (TextView) gesturePopView.findViewById(R.id.pop_one_tv);
			changeTv.setText("修改手势密码");
			changeTv.setOnClickListener(new SettingChangePwdClickListener(this));
			TextView forgetTv = (TextView) gesturePopView.findViewById(R.id.pop_two_tv);
			forgetTv.setText("忘记手势密码");
			forgetTv.setOnClickListener(new SettingConfirmClickListener(this));
			// The shared pop_configure layout has three rows; only two are used here.
			gesturePopView.findViewById(R.id.pop_three_tv).setVisibility(View.GONE);
			gesturePopView.findViewById(R.id.pop_cancel_ll)
					.setOnClickListener(new SettingDismissClickListener(this));
			gesturePopView.setOnTouchListener(new SettingTouchListener(this));
		}
		// Each call builds a new PopupWindow in BaseActivity around the same kept view.
		showPopwindowFromBottom(gesturePopView);
	}

	/**
	 * 修改登录密码
	 */
	public void changePwd(View v) {
		startActivity(new Intent(this, RegisterActivity.class).putExtra("type", 3));
	}

	/**
	 * 意见反馈
	 */
	public void feedback(View v) {
		startActivity(new Intent(this, FeedbackActivity.class));
	}

	final void showResetGestureDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, "提示", "忘记手势密码需要重新登录", "确定", "取消");
		// The callback gets both this activity and the dialog it answers.
		dialog.setListener(new SettingLogoutDialogCallback(this, dialog));
		dialog.show();
	}

	/**
	 * 退出登录：清除登录状态和手势密码，回到登录界面
	 */
	public void logout(View v) {
		// Login, gesture and auth flags are cleared together, so no gesture password outlives a
		// logout.
		SharedPrefs.put(this, AppConstants.SP_IS_LOGIN_KEY, false);
		SharedPrefs.put(this, AppConstants.SP_IS_SET_GESTURE_PWD_KEY, false);
		SharedPrefs.put(this, AppConstants.SP_GESTURE_PWD_KEY, "");
		SharedPrefs.put(this, AppConstants.SP_IS_AUTHED_KEY, false);
		// Cleared before the broadcast so receivers that read MyApplication.userInfo find null.
		MyApplication.userInfo = null;
		sendBroadcast(new Intent("getUserInfo"));
		startActivity(new Intent(this, LoginActivity.class));
		// Finishing takes settings off the back stack, so back from the login screen does not
		// return here.
		finish();
	}
}
