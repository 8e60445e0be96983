/*
 * Signs in through SharedPrefs, then checks two things. Building MainActivity leads to a toast
 * counting two new messages from the stub server. MessageActivity lists those two messages, with
 * the first row showing the expected date and text. Both screens fetch asynchronously, so each
 * check waits with TestBackend.waitFor first.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.ralnetor.tab.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		SharedPrefs.put(RuntimeEnvironment.getApplication(), "sp_isLogin", true);
		SharedPrefs.put(RuntimeEnvironment.getApplication(), "sp_phone", "13800138000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void theMainScreenTellsOfNewMessagesAndTheMessageScreenListsThem() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		TestBackend.waitFor(() -> "你有2条新信息！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("你有2条新信息！", ShadowToast.getTextOfLatestToast());

		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.message_lv);
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		// getView with no recycled row builds the first row fresh, so its text views can be read
		// without laying out the list.
		View row = adapter.getView(0, null, list);
		assertEquals("2015-06-20 15:30", ((TextView) row.findViewById(R.id.date_tv)).getText().toString());
		assertEquals("您推荐的客户李四已完成购车，佣金已到账。",
				((TextView) row.findViewById(R.id.text_tv)).getText().toString());
	}
}
