/*
 * Tests GestureEditActivity by drawing patterns with real touch events on its path view, then
 * reading the tip text, toasts, stored SharedPrefs and started intents. Nodes are numbered 1 to 9
 * row by row. draw sends DOWN on the first node, MOVE through the rest and UP, then idles the main
 * looper so the activity responds. No server is used: the pattern and its set flag live in
 * SharedPrefs under sp_getsturePwd and sp_isSetGesturePwd.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.view.LockIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {

	private GestureEditActivity open(Intent intent) {
		return Robolectric.buildActivity(GestureEditActivity.class, intent).setup().get();
	}

	private GestureEditActivity open() {
		return open(new Intent());
	}

	/** Draws through the nodes (1..9, row by row) with real touches on the path view. */
	private void draw(GestureEditActivity activity, String nodes) {
		View pathView = ((ViewGroup) activity.findViewById(R.id.gesture_container)).getChildAt(0);
		// The grid is taken to span the screen width in three equal cells, and each touch lands on
		// a cell's centre. With 1080 pixels (cell 360), node 5 is n = 4, at (360 + 180, 360 + 180)
		// = (540, 540).
		int cell = activity.getResources().getDisplayMetrics().widthPixels / 3;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < nodes.length(); i++) {
			int n = nodes.charAt(i) - '1';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			pathView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n % 3 * cell + cell / 2, n / 3 * cell + cell / 2, 0));
		}
		// The UP position does not matter; only the end of the gesture does.
		pathView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String tip(GestureEditActivity activity) {
		return activity.tipText.getText().toString();
	}

	@Test
	public void setByDrawingTwiceThenCheckOpensWallet() {
		GestureEditActivity set = open();
		assertEquals("请滑动设置新密码", tip(set));
		// Setting takes the same pattern twice: the first draw moves the tip to the confirm
		// prompt.
		draw(set, "1235");
		assertEquals("请再次输入确认密码", tip(set));
		draw(set, "1235");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// The pattern is stored as the string of its node digits.
		assertEquals("1235", SharedPrefs.get(set, "sp_getsturePwd", ""));
		assertEquals(MyWalletActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

		// A new activity, with a pattern already stored, asks for that pattern instead of a new
		// one. The right pattern opens the wallet and closes this screen.
		GestureEditActivity check = open();
		assertEquals("请输入手势密码", tip(check));
		draw(check, "1235");
		assertEquals(MyWalletActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		assertTrue(check.isFinishing());
	}

	@Test
	public void changeAsksOldThenSetsNewWithoutOpeningWallet() {
		// The change flow starts from a stored pattern and the isChangePwd extra.
		SharedPrefs.put(RuntimeEnvironment.getApplication(), "sp_isSetGesturePwd", true);
		SharedPrefs.put(RuntimeEnvironment.getApplication(), "sp_getsturePwd", "1235");
		GestureEditActivity change = open(new Intent().putExtra("isChangePwd", true));
		assertEquals("请输入旧密码", tip(change));
		draw(change, "1235");
		// The correct old pattern clears the set flag and starts the next screen with isResetPwd.
		assertFalse((Boolean) SharedPrefs.get(change, "sp_isSetGesturePwd", true));
		Intent next = shadowOf(change).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("isResetPwd", false));

		// Opening that intent sets a new pattern in two draws; in this mode no wallet screen
		// follows and the activity finishes.
		GestureEditActivity reset = open(next);
		draw(reset, "7412");
		draw(reset, "7412");
		assertEquals("7412", SharedPrefs.get(reset, "sp_getsturePwd", ""));
		assertEquals(null, shadowOf(reset).getNextStartedActivity());
		assertTrue(reset.isFinishing());
	}

	@Test
	public void tooShortMismatchedAndWrongPathsAreAnswered() {
		GestureEditActivity set = open();
		// Three nodes are too few, so the tip asks for at least four and nothing is kept.
		draw(set, "123");
		assertEquals("最少链接4个点, 请重新输入", tip(set));
		draw(set, "1235");
		// A confirmation that differs from the first draw is refused, and the set flag stays
		// false.
		draw(set, "1478");
		assertEquals("与上一次绘制不一致，请重新绘制", tip(set));
		assertFalse((Boolean) SharedPrefs.get(set, "sp_isSetGesturePwd", false));
		// After 1300 ms the tip goes back to the confirm prompt. The first pattern is still held,
		// so one matching draw completes the set.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertEquals("请再次输入确认密码", tip(set));
		draw(set, "1235");
		assertEquals("1235", SharedPrefs.get(set, "sp_getsturePwd", ""));

		GestureEditActivity check = open();
		// A wrong pattern shows an error tip and keeps the screen open; after the same delay the
		// entry prompt returns.
		draw(check, "9876");
		assertEquals("手势密码错误", tip(check));
		assertFalse(check.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertEquals("请输入手势密码", tip(check));
	}

	/** The indicator made in code, without its drawables, still measures. */
	@Test
	public void indicatorMadeInCodeMeasures() {
		// Built with only the application context, with no attributes or drawables, the view must
		// still honour an EXACTLY 90 by 90 measure spec.
		LockIndicator indicator = new LockIndicator(RuntimeEnvironment.getApplication());
		indicator.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
		assertEquals(90, indicator.getMeasuredWidth());
	}
}
