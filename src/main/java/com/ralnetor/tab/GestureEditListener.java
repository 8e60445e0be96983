/*
 * Reacts to each finished gesture path on the gesture editing screen. Paths that fail the
 * activity's isValidPwd check are rejected at once. When a gesture is already saved, a match
 * either opens the wallet or, in change mode, clears the saved gesture and restarts this screen in
 * reset mode. A mismatch shakes the hint and restores it after 1.3 seconds. With no saved gesture,
 * the first path is kept, the second must match it, and then both preference keys are written.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.view.GesturePathView;

class GestureEditListener implements GesturePathView.PathListener {
	final GestureEditActivity activity;

	GestureEditListener(GestureEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPathEntered(String path) {
		if (!activity.isValidPwd(path)) {
			activity.tipText.setText(Html.fromHtml("<font color='#c70c1e'>" + "最少链接4个点, 请重新输入" + "</font>"));
			activity.gestureView.resetAfter(0);
		} else {
			if (activity.hasGesturePwd) {
				if (path.equals(activity.savedPwd)) {
					activity.gestureView.resetAfter(0);
					if (!activity.isChangePwd) {
						activity.startActivity(new Intent(activity, MyWalletActivity.class));
						activity.finish();
					} else {
						// Both keys are cleared before the screen restarts with isResetPwd set, so
						// the stored gesture and its flag never disagree.
						SharedPrefs.put(activity, "sp_isSetGesturePwd", false);
						SharedPrefs.put(activity, "sp_getsturePwd", "");
						activity.finish();
						activity.startActivity(new Intent(activity, GestureEditActivity.class).putExtra("isResetPwd", true));
					}
				} else {
					activity.tipText.setText(Html.fromHtml("<font color='#c70c1e'>" + "手势密码错误" + "</font>"));
					Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
					activity.tipText.startAnimation(shakeAnim);
					// The view reset and the hint restore share the same 1300 ms delay, so the
					// pattern and the message clear together.
					activity.gestureView.resetAfter(1300L);
					new Handler().postDelayed(new GestureHintResetRunnable(this), 1300L);
				}

			} else {
				// firstTime is cleared after every setup attempt, so later mismatches are compared
				// again with the same first path in gesturePwd and never restart setup.
				if (activity.firstTime) {
					activity.gesturePwd = path;
					activity.updatePath(path);
					activity.gestureView.resetAfter(0);
					activity.tipText.setText("请再次输入确认密码");
				} else {
					if (path.equals(activity.gesturePwd)) {
						Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
						activity.gestureView.resetAfter(0);
						SharedPrefs.put(activity, "sp_isSetGesturePwd", true);
						SharedPrefs.put(activity, "sp_getsturePwd", path);
						// Only a plain setup goes on to the wallet; the change and reset flows
						// just close the screen.
						if (!activity.isChangePwd && !activity.isResetPwd) {
							activity.startActivity(new Intent(activity, MyWalletActivity.class));
						}
						activity.finish();
					} else {
						activity.tipText.setText(Html.fromHtml("<font color='#c70c1e'>" + "与上一次绘制不一致，请重新绘制" + "</font>"));
						Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
						activity.tipText.startAnimation(shakeAnim);
						activity.gestureView.resetAfter(1300L);
						new Handler().postDelayed(new PasswordHintRunnable(this), 1300L);
					}
				}
				activity.firstTime = false;
			}
		}
	}

	@Override
	public void onVerified() {
	}

	@Override
	public void onVerifyFailed() {
	}
}
