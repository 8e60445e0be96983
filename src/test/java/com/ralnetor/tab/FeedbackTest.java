/*
 * Tests the feedback screen against the stub server. A non-empty message is sent, toasted as
 * submitted and closes the screen. An empty message is refused before any send. A send to a
 * stopped server closes the loading dialog but keeps the screen open.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import backend.StubServer;

import com.ralnetor.tab.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	private StubServer server;
	private FeedbackActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		SharedPrefs.put(activity, AppConstants.SP_PHONE_KEY, "13800138000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void feedbackIsSentAndTheScreenCloses() throws Exception {
		((EditText) activity.findViewById(R.id.content_et)).setText("希望多些车型");
		activity.findViewById(R.id.commit_tv).performClick();
		// The send finishes asynchronously; the activity finishing is the sign that a successful
		// reply was handled.
		TestBackend.waitFor(activity::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.loadingDialog.isShowing());
	}

	@Test
	public void emptyFeedbackIsRefusedAndAFailedSendKeepsTheScreen() throws Exception {
		activity.findViewById(R.id.commit_tv).performClick();
		// Running the queued main-thread work lets the refusal toast post before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// With the server stopped, the next send fails to connect.
		server.stop();
		((EditText) activity.findViewById(R.id.content_et)).setText("好用");
		activity.findViewById(R.id.commit_tv).performClick();
		// The dialog shows as soon as sending starts, before any reply.
		assertTrue(activity.loadingDialog.isShowing());
		TestBackend.waitFor(() -> !activity.loadingDialog.isShowing());
		assertFalse(activity.loadingDialog.isShowing());
		// After the failure the dialog is gone, and the screen stays so the user can retry.
		assertFalse(activity.isFinishing());
	}
}
