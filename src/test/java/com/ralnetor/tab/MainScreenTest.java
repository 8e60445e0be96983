/*
 * Tests MainActivity: loading the signed-in user's profile into the left menu, the server's
 * message for an unknown user, exiting on a second back press, and the sliding menus. drawFrames
 * advances the paused main looper 20 ms at a time, 40 times, redrawing the whole window into one
 * bitmap at each step. A slide of up to 800 ms therefore plays out, and the last frame shows where
 * views came to rest. Tests that need a signed-in user set the login flag and phone in SharedPrefs
 * before the activity is built.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubServer;

import com.ralnetor.tab.fragment.BusinessFragment;
import com.ralnetor.tab.util.SharedPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		MyApplication.userInfo = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Draws frames while the clock runs, so a menu's slide plays out; returns the last one. */
	private static Bitmap drawFrames(MainActivity activity) {
		View root = activity.getWindow().getDecorView();
		// The bitmap is sized from the decor view, so the window must already be laid out by
		// setup.
		Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 40; i++) {
			// idleFor moves the clock forward and runs whatever falls due, animation steps
			// included.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			root.draw(new Canvas(frame));
		}
		return frame;
	}

	private MainActivity signedIn(String phone) {
		SharedPrefs.put(RuntimeEnvironment.getApplication(), AppConstants.SP_IS_LOGIN_KEY, true);
		SharedPrefs.put(RuntimeEnvironment.getApplication(), AppConstants.SP_PHONE_KEY, phone);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void signedInMainLoadsTheUserIntoTheLeftMenu() throws Exception {
		MainActivity activity = signedIn("13800138000");
		TextView auth = (TextView) activity.findViewById(R.id.at_left_tv);
		// The auth text changes only once the profile reply arrives, so the test waits for it.
		TestBackend.waitFor(() -> "已认证".equals(auth.getText().toString()));
		assertEquals("已认证", auth.getText().toString());
		assertEquals("张三", MyApplication.userInfo.name);
		assertTrue((Boolean) SharedPrefs.get(activity, AppConstants.SP_IS_AUTHED_KEY, false));
		String shown = ((TextView) activity.findViewById(R.id.at_left_user_name)).getText().toString();
		// setLeftPhone shows 138****8000; the getUserInfo refresh delivered after it shows it in full
		assertTrue(shown, shown.startsWith("138") && shown.endsWith("8000"));
		// The right frame has at least one child, so the main content was put in place.
		assertTrue(((ViewGroup) activity.findViewById(R.id.frame_right)).getChildCount() > 0);
	}

	@Test
	public void unknownUserToastsTheServerMessageAndStoresNothing() throws Exception {
		// The stub server does not know this phone: its error message is toasted, userInfo stays
		// null and the authed flag stays false.
		MainActivity activity = signedIn("13900000001");
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertNull(MyApplication.userInfo);
		assertFalse((Boolean) SharedPrefs.get(activity, AppConstants.SP_IS_AUTHED_KEY, false));
	}

	@Test
	public void backTwiceWithinThreeSecondsLeaves() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first back press only toasts. Once 3 seconds pass it no longer counts, so the next
		// press toasts again, and only a second press within the window closes the screen.
		activity.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/** Frames drawn while the clock runs: the menu slides open and its header and rows show. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void openLeftMenuIsDrawnWhereTheMenuSits() {
		// NATIVE graphics make draw produce real pixels, which the pixel checks below need.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.showLeft(null);
		Bitmap frame = drawFrames(activity);
		View head = activity.findViewById(R.id.at_left_head_img);
		int[] at = new int[2];
		head.getLocationInWindow(at);
		// The centre pixel of the head view in the last frame must match the centre of drawable
		// mrtx. That holds only if the slid-in menu ended where the view's window location says it
		// is.
		Bitmap mrtx = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mrtx);
		assertEquals(mrtx.getPixel(mrtx.getWidth() / 2, mrtx.getHeight() / 2),
				frame.getPixel(at[0] + head.getWidth() / 2, at[1] + head.getHeight() / 2));
		View row = activity.findViewById(R.id.my_order_fl);
		row.getLocationInWindow(at);
		// The test takes a single pixel in the order row with red below 0x60 as its text being
		// drawn.
		boolean text = false;
		for (int x = at[0]; x < at[0] + row.getWidth(); x++) {
			for (int y = at[1]; y < at[1] + row.getHeight(); y++) {
				text |= Color.red(frame.getPixel(x, y)) < 0x60;
			}
		}
		assertTrue("the row's text is drawn", text);
	}

	/** 1 while the left menu shows, 0 when it hides; the right menu opening and closing gives 0. */
	@Test
	public void leftMenuShowingStopsTheBannerAndHidingRestartsIt() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Records the position each ACTION_FRAGMENT_SELECTED broadcast carries, or -1 if it
		// carries none.
		List<Integer> positions = new ArrayList<>();
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				positions.add(intent.getIntExtra(BusinessFragment.EXTRA_SELECTED_POSITION, -1));
			}
		}, new IntentFilter(BusinessFragment.ACTION_FRAGMENT_SELECTED));
		// Opening and then closing the right menu, each played out by drawFrames, gives 0 twice.
		activity.showRight(null);
		drawFrames(activity);
		activity.showRight(null);
		drawFrames(activity);
		// Opening the left menu gives 1. Calling the toggle listener directly with false gives the
		// 0 for hiding, without waiting for a close.
		activity.showLeft(null);
		new MainMenuToggleListener(activity).onLeftShowStateChanged(false);
		// Local broadcasts are delivered on the main looper, so it is idled before the list is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(0, 0, 1, 0), positions);
	}
}
