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
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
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

	private MainActivity signedIn(String phone) {
		SharedPrefs.put(RuntimeEnvironment.getApplication(), AppConstants.SP_IS_LOGIN_KEY, true);
		SharedPrefs.put(RuntimeEnvironment.getApplication(), AppConstants.SP_PHONE_KEY, phone);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void signedInMainLoadsTheUserIntoTheLeftMenu() throws Exception {
		MainActivity activity = signedIn("13800138000");
		TextView auth = (TextView) activity.findViewById(R.id.at_left_tv);
		TestBackend.waitFor(() -> "已认证".equals(auth.getText().toString()));
		assertEquals("已认证", auth.getText().toString());
		assertEquals("张三", MyApplication.userInfo.name);
		assertTrue((Boolean) SharedPrefs.get(activity, AppConstants.SP_IS_AUTHED_KEY, false));
		String shown = ((TextView) activity.findViewById(R.id.at_left_user_name)).getText().toString();
		// setLeftSubtitle shows 138****8000; the getUserInfo refresh delivered after it shows it in full
		assertTrue(shown, shown.startsWith("138") && shown.endsWith("8000"));
		assertTrue(((ViewGroup) activity.findViewById(R.id.frame_right)).getChildCount() > 0);
	}

	@Test
	public void unknownUserToastsTheServerMessageAndStoresNothing() throws Exception {
		MainActivity activity = signedIn("13900000001");
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertNull(MyApplication.userInfo);
		assertFalse((Boolean) SharedPrefs.get(activity, AppConstants.SP_IS_AUTHED_KEY, false));
	}

	@Test
	public void backTwiceWithinThreeSecondsLeaves() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leftMenuShowingStopsTheBannerAndHidingRestartsIt() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<Integer> positions = new ArrayList<>();
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				positions.add(intent.getIntExtra(BusinessFragment.EXTRA_SELECTED_POSITION, -1));
			}
		}, new IntentFilter(BusinessFragment.ACTION_FRAGMENT_SELECTED));
		activity.showLeft(null);
		new MainMenuToggleListener(activity).onLeftShowStateChanged(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(1, 0), positions);
	}
}
