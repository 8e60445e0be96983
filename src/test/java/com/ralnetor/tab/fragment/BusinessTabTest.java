/*
 * Exercises BusinessFragment inside a real MainActivity with a StubServer behind it. setUp starts
 * signed out and waits until the banner reply has filled the ViewPager, so every test begins with
 * two server banners. Clicks go through the fragment's views, and the activity each click starts
 * is read from the Robolectric shadow of fragment.mainActivity. Other tests drive the fragment
 * directly: a local broadcast pauses the banner, parseBanners takes hand-made JSON and
 * MessageCountListener takes a hand-made reply.
 */
package com.ralnetor.tab.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.StubServer;

import com.ralnetor.tab.LoginActivity;
import com.ralnetor.tab.MainActivity;
import com.ralnetor.tab.MerchantWebActivity;
import com.ralnetor.tab.MessageActivity;
import com.ralnetor.tab.MyApplication;
import com.ralnetor.tab.OrderListActivity;
import com.ralnetor.tab.R;
import com.ralnetor.tab.RecommandActivity;
import com.ralnetor.tab.ShareActivity;
import com.ralnetor.tab.TestBackend;
import com.ralnetor.tab.util.SharedPrefs;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessTabTest {
	private Application app;
	private StubServer server;
	private BusinessFragment fragment;
	private ViewPager pager;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestBackend.start();
		// Signed out, so the gated buttons are expected to lead to LoginActivity until a test
		// flips this flag.
		SharedPrefs.put(app, "sp_isLogin", false);
		SharedPrefs.put(app, "sp_phone", "13800138000");
		fragment = Robolectric.buildActivity(MainActivity.class).setup().get().businessFragment;
		pager = (ViewPager) fragment.getView().findViewById(R.id.view_pager);
		TestBackend.waitFor(() -> pager.getAdapter().getCount() == 2);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void click(int id) {
		fragment.getView().findViewById(id).performClick();
	}

	private Intent next() {
		// getNextStartedActivity removes the intent it returns, so each call consumes one start
		// and gives null once none is queued.
		return shadowOf(fragment.mainActivity).getNextStartedActivity();
	}

	/** The activity that clicking the view of that id opens. */
	private String opens(int id) {
		click(id);
		return next().getComponent().getClassName();
	}

	@Test
	public void bannersFromTheServerOpenTheirPages() {
		assertEquals(2, pager.getAdapter().getCount());
		((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
		Intent page = next();
		assertEquals(MerchantWebActivity.class.getName(), page.getComponent().getClassName());
		// The seeded banner's detail path is expected to be joined onto MyApplication.baseUrl.
		assertEquals(MyApplication.baseUrl + "/file/banner2.htm", page.getStringExtra("url"));
		assertEquals("新车上市", page.getStringExtra("title"));
	}

	@Test
	public void buttonsAskForSignInUntilSignedInButTheQuestionPageDoesNot() {
		int[] ids = {R.id.progress_ll, R.id.recommand_ll, R.id.right_btn_iv, R.id.recommand_iv};
		Class<?>[] targets = {OrderListActivity.class, ShareActivity.class, MessageActivity.class,
				RecommandActivity.class};
		for (int id : ids)
			assertEquals(LoginActivity.class.getName(), opens(id));
		// Nothing is rebuilt after the flag flips, so the fragment must read the sign-in state at
		// each click and not once at creation.
		SharedPrefs.put(app, "sp_isLogin", true);
		for (int i = 0; i < ids.length; i++)
			assertEquals(targets[i].getName(), opens(ids[i]));

		// The question page needs no sign-in. Its intent is handed to a real MerchantWebActivity
		// so the test can check the title and the URL its WebView loaded.
		SharedPrefs.put(app, "sp_isLogin", false);
		click(R.id.question_ll);
		Intent question = next();
		MerchantWebActivity web = Robolectric.buildActivity(MerchantWebActivity.class, question)
				.setup().get();
		assertEquals("常见问题", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
		assertEquals(MyApplication.baseUrl + "/file/4.htm",
				shadowOf((WebView) web.findViewById(R.id.merchant_wv)).getLastLoadedUrl());
	}

	@Test
	public void theServiceLineDialogDialsOnlyOnOk() {
		click(R.id.get_car_ll);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.at_cc_dialog_cancle_txt).performClick();
		assertFalse(dialog.isShowing());
		assertNull(next());

		click(R.id.get_car_ll);
		ShadowDialog.getLatestDialog().findViewById(R.id.at_cc_dialog_ok_txt).performClick();
		Intent dial = next();
		// ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
		// involved.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void theBannerStopsWhileTheMenuShowsAndGoesOnWhenItHides() {
		int item = pager.getCurrentItem();
		// Position 1 is expected to pause the banner. The 2100 ms below covers one step, so an
		// unpaused banner would have moved within 3 s.
		select(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(item, pager.getCurrentItem());
		select(0);
		// Position 0 resumes the banner, and 2100 ms is expected to hold exactly one step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(item + 1, pager.getCurrentItem());
	}

	private void select(int position) {
		// LocalBroadcastManager.sendBroadcast only queues delivery on the main looper, and the
		// idle below makes the receiver run before the caller goes on.
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(
				BusinessFragment.ACTION_FRAGMENT_SELECTED).putExtra(
				BusinessFragment.EXTRA_SELECTED_POSITION, position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerKeysMissingFromTheReplyBecomeEmpty() throws Exception {
		// Called directly with a banner that has only an id. The missing detail_url and title are
		// expected to become "", so the click URL is baseUrl alone.
		BusinessFragment.parseBanners(fragment, new JSONArray("[{\"id\":\"9\"}]"));
		assertEquals(1, pager.getAdapter().getCount());
		((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
		Intent page = next();
		assertEquals(MyApplication.baseUrl, page.getStringExtra("url"));
		assertEquals("", page.getStringExtra("title"));
	}

	@Test
	public void noNewMessagesNoToast() {
		// The reply is a JSON string literal wrapping the object, the same form StubServer sends,
		// and a zero count must show no toast.
		new MessageCountListener(fragment).onResponse("\"{\\\"code\\\":\\\"0\\\",\\\"item\\\":0}\"");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
