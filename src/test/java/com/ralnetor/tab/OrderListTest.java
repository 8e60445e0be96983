/*
 * Drives the order list screen against a local test back end, checking paging, pull-to-refresh,
 * tab switching, re-creation and the tap into order details. setUp starts the server and stores a
 * signed-in flag and phone number in shared preferences before any activity is built, so the
 * screens load that user's orders. tearDown stops the server so each test begins with a fresh one.
 * The static helpers move the pull view with synthetic drags and scroll the list. Every
 * server-driven result is polled for with TestBackend.waitFor rather than asserted at once.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.ralnetor.tab.entry.OrderInfo;
import com.ralnetor.tab.entry.StringTriple;
import com.ralnetor.tab.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
	/**
	 * Held per test only so tearDown can stop the same server that setUp started.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		Context app = RuntimeEnvironment.getApplication();
		// Written before any activity exists, because the order screens read the sign-in state and
		// phone when they load.
		SharedPrefs.put(app, "sp_isLogin", true);
		SharedPrefs.put(app, "sp_phone", "13800138000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A finger drag over the view, from one height to another. */
	static void drag(View view, float fromY, float toY) {
		// Four events, 10 ms apart and all at x 10: down at fromY, a move to the midpoint, a move
		// to toY, then up at toY. For example, 300 to 50 moves the finger upward (pull up), and 50
		// to 300 moves it downward (pull down).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	/** The list scrolled to a row: a pull down counts only at the top, a pull up at the end. */
	static void scrollTo(ListView list, int position) {
		list.setSelection(position);
		// Idling the main looper runs pending work so the new position holds before the next drag
		// is judged.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView list(OrderListActivity activity, String tab) {
		// The fragment is looked up by the same status tag the activity uses, so a renamed tag
		// makes this return null and fail here.
		return (ListView) activity.getSupportFragmentManager().findFragmentByTag(tab).getView()
				.findViewById(R.id.order_list);
	}

	/**
	 * The ongoing tab pages five at a time: pull up appends the next page, then 没有了; pull down
	 * reloads page 1 in place. An empty list pulled up stays silent. The other tab shows the finished order.
	 */
	@Test
	public void tabsPageAndRefresh() throws Exception {
		OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		// held in portrait: its fragments are not made to be re-created on a turn
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getPackageManager()
				.getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		// Lets the fragments attach and their first load start before any view is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		View pull = activity.findViewById(R.id.pull_refresh);
		ListView ongoing = list(activity, OrderListActivity.STATUS_IN_PROGRESS);
		// The footer is taken as the pull view's third child, so reordering that layout breaks
		// this lookup.
		TextView footer = (TextView) ((ViewGroup) pull).getChildAt(2);
		// A pull up on the empty list shows the loading text at once, then returns to the idle
		// footer with no rows and no toast.
		drag(pull, 300, 50);
		assertEquals("正在加载…", footer.getText().toString());
		TestBackend.waitFor(() -> footer.getText().toString().equals("上拉加载更多"));
		assertEquals(0, ongoing.getCount());
		assertNull(ShadowToast.getTextOfLatestToast());

		// Six orders are created through the recommend screen, one more than a page of five, so
		// page 2 holds exactly one.
		for (int i = 1; i <= 6; i++) {
			RecommandActivity recommand = Robolectric.buildActivity(RecommandActivity.class).setup().get();
			((EditText) recommand.findViewById(R.id.name_et)).setText("客户" + i);
			((EditText) recommand.findViewById(R.id.phone_et)).setText("1391234567" + i);
			recommand.save(null);
			TestBackend.waitFor(recommand::isFinishing);
		}
		drag(pull, 50, 300);
		// Newest first: page 1 holds customers 6 down to 2, so row 0 is 客户6.
		TestBackend.waitFor(() -> ongoing.getCount() == 5);
		assertEquals("客户6", ((OrderInfo) ongoing.getAdapter().getItem(0)).customName);
		// A pull up counts only at the end, so the last row is selected first. The next page then
		// appends the oldest order at index 5.
		scrollTo(ongoing, ongoing.getCount() - 1);
		drag(pull, 300, 50);
		TestBackend.waitFor(() -> ongoing.getCount() == 6);
		assertEquals("客户1", ((OrderInfo) ongoing.getAdapter().getItem(5)).customName);
		scrollTo(ongoing, ongoing.getCount() - 1);
		// With all six loaded, another pull up finds nothing more: it toasts 没有了 and leaves the
		// count at 6.
		drag(pull, 300, 50);
		TestBackend.waitFor(() -> "没有了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("没有了", ShadowToast.getTextOfLatestToast());
		assertEquals(6, ongoing.getCount());
		scrollTo(ongoing, 0);
		// A pull down at the top reloads page 1 in place, so the count falls from 6 back to 5
		// instead of growing.
		drag(pull, 50, 300);
		TestBackend.waitFor(() -> ongoing.getCount() == 5);
		assertEquals(5, ongoing.getCount());

		// Switches to the finished tab, whose list holds the single finished order the server
		// returns.
		activity.findViewById(R.id.top_two_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView finished = list(activity, OrderListActivity.STATUS_FINISH);
		TestBackend.waitFor(() -> finished.getCount() == 1);
		assertEquals("李四", ((OrderInfo) finished.getAdapter().getItem(0)).customName);
	}

	/** Re-created (the process was let go): one fragment a tab, the open tab shown with its orders. */
	@Test
	public void recreatedScreenKeepsOneFragmentATab() throws Exception {
		ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class).setup();
		// The finished tab is opened before re-creation, so the restored screen must come back
		// with that tab shown.
		controller.get().findViewById(R.id.top_two_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// recreate destroys the activity and rebuilds it from saved state, which is where restored
		// fragments and newly added ones could double up.
		OrderListActivity activity = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.fragment_layout);
		// Exactly two children means one view per tab, with no extra copies after the restore.
		assertEquals(2, tabs.getChildCount());
		FragmentManager fragments = activity.getSupportFragmentManager();
		assertEquals(View.GONE, fragments.findFragmentByTag(OrderListActivity.STATUS_IN_PROGRESS).getView().getVisibility());
		assertEquals(View.VISIBLE, fragments.findFragmentByTag(OrderListActivity.STATUS_FINISH).getView().getVisibility());
		ListView finished = list(activity, OrderListActivity.STATUS_FINISH);
		TestBackend.waitFor(() -> finished.getCount() == 1);
		assertEquals("李四", ((OrderInfo) finished.getAdapter().getItem(0)).customName);
	}

	/** A tap on an order opens its details (handed over as a parcel) with the history lines. */
	@Test
	public void tapOpensDetailsWithHistory() throws Exception {
		OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		activity.findViewById(R.id.top_two_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView finished = list(activity, OrderListActivity.STATUS_FINISH);
		TestBackend.waitFor(() -> finished.getCount() == 1);
		finished.performItemClick(null, 0, 0);
		// The started intent goes through a real parcel write and read, so the details screen only
		// gets what survives parcelling.
		Parcel parcel = Parcel.obtain();
		shadowOf(activity).getNextStartedActivity().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
				Intent.CREATOR.createFromParcel(parcel)).setup().get();
		String shown = "";
		for (int id : new int[] { R.id.name_tv, R.id.phone_tv, R.id.sex_tv, R.id.brand_tv, R.id.model_tv,
				R.id.configuration_tv, R.id.gearbox_tv }) {
			// Each field is followed by a space, which is why the expected string ends with one.
			shown += ((TextView) details.findViewById(id)).getText() + " ";
		}
		assertEquals("李四 13700137000 男 大众 帕萨特 标准型 自动 ", shown);
		ListView history = (ListView) details.findViewById(R.id.history_lv);
		assertEquals(2, history.getCount());
		// The second history row's third part carries the purchase-completed line.
		assertEquals("已完成购车", ((StringTriple) history.getAdapter().getItem(1)).third);
	}
}
