/*
 * Tests the settings screen's sign-out paths and the about screen, without a server. setUp marks
 * the user as signed in, with a gesture password set and authentication done, sets a UserInfo, and
 * only then builds the activity. assertSignedOut checks that each of those is undone, that the
 * first broadcast is getUserInfo, and that login was started while settings is closing.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralnetor.tab.entry.UserInfo;
import com.ralnetor.tab.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private SettingActivity activity;

	@Before
	public void setUp() {
		SharedPrefs.put(RuntimeEnvironment.getApplication(), AppConstants.SP_IS_LOGIN_KEY, true);
		SharedPrefs.put(RuntimeEnvironment.getApplication(), AppConstants.SP_IS_SET_GESTURE_PWD_KEY, true);
		// Only checked to be cleared, never matched against a gesture.
		SharedPrefs.put(RuntimeEnvironment.getApplication(), AppConstants.SP_GESTURE_PWD_KEY, "0124");
		SharedPrefs.put(RuntimeEnvironment.getApplication(), AppConstants.SP_IS_AUTHED_KEY, true);
		MyApplication.userInfo = new UserInfo();
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private String next() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Null when nothing was started, so the absence of a screen can be asserted.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private void assertSignedOut() {
		// Each read uses a default opposite to the expected value, so a missing key cannot pass.
		assertFalse((Boolean) SharedPrefs.get(activity, AppConstants.SP_IS_LOGIN_KEY, true));
		assertFalse((Boolean) SharedPrefs.get(activity, AppConstants.SP_IS_SET_GESTURE_PWD_KEY, true));
		assertEquals("", SharedPrefs.get(activity, AppConstants.SP_GESTURE_PWD_KEY, "x"));
		assertFalse((Boolean) SharedPrefs.get(activity, AppConstants.SP_IS_AUTHED_KEY, true));
		assertNull(MyApplication.userInfo);
		assertEquals("getUserInfo",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertEquals(LoginActivity.class.getName(), next());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logoutClearsTheSignInAndOpensLogin() {
		// This also takes the feedback intent off the queue, so the check after sign-out sees the
		// login intent.
		activity.findViewById(R.id.feedback_tv).performClick();
		assertEquals(FeedbackActivity.class.getName(), next());
		activity.findViewById(R.id.logout_tv).performClick();
		assertSignedOut();
	}

	@Test
	public void gesturePopupChangesTheGestureOrForgetsItBySigningOut() {
		activity.findViewById(R.id.gesture_tv).performClick();
		assertTrue(activity.popupWindow.isShowing());
		// Cancel closes the popup and clears the field, leaving it null.
		activity.popupWindow.getContentView().findViewById(R.id.pop_cancel_ll).performClick();
		assertNull(activity.popupWindow);

		activity.findViewById(R.id.gesture_tv).performClick();
		activity.popupWindow.getContentView().findViewById(R.id.pop_one_tv).performClick();
		Intent change = shadowOf(activity).getNextStartedActivity();
		assertEquals(GestureEditActivity.class.getName(), change.getComponent().getClassName());
		assertTrue(change.getBooleanExtra("isChangePwd", false));

		activity.findViewById(R.id.gesture_tv).performClick();
		activity.popupWindow.getContentView().findViewById(R.id.pop_two_tv).performClick();
		assertNull(activity.popupWindow);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("忘记手势密码需要重新登录",
				((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
		// Cancelling the dialog dismisses it without signing out or starting anything.
		dialog.findViewById(R.id.at_cc_dialog_cancle_txt).performClick();
		assertFalse(dialog.isShowing());
		assertNull(next());
		// The same dialog is shown again so its confirm button can be tested.
		dialog.show();
		dialog.findViewById(R.id.at_cc_dialog_ok_txt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSignedOut();
	}

	@Test
	public void aboutShowsTheNameAndVersion() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
	}
}
