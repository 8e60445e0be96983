/*
 * Tests the withdrawal screen against the stub server, for a signed-in user whose wallet starts at
 * 100.00. The login flags go into SharedPrefs before the activity is built. commit() clears toasts
 * before submitting, so the toast it returns answers that submit. wallet() reads the balance
 * straight from the stub server over HTTP.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ralnetor.tab.util.SharedPrefs;

import backend.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DrawMoneyTest {
	private StubServer server;
	private DrawMoneyActivity activity;

	@Before
	public void signIn() throws Exception {
		server = TestBackend.start();
		SharedPrefs.put(RuntimeEnvironment.getApplication(), "sp_isLogin", true);
		SharedPrefs.put(RuntimeEnvironment.getApplication(), "sp_phone", "13800138000");
		activity = Robolectric.buildActivity(DrawMoneyActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Commits and waits for the toast that answers it. */
	private String commit() throws Exception {
		ShadowToast.reset();
		activity.commit(null);
		// The reply arrives asynchronously, so the test polls until a toast appears; the reset
		// above keeps an older toast from ending the wait early.
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private String wallet() throws Exception {
		try (InputStream in = new URL(MyApplication.baseUrl + "/user/wallet/?phone=13800138000").openStream()) {
			// ASCII is enough because the tests only look for the digits and dots of amounts.
			return new String(in.readAllBytes(), StandardCharsets.US_ASCII);
		}
	}

	@Test
	public void drawToAlipayTakesItOffTheBalance() throws Exception {
		// changeDrawType opens the popup, and its second item switches the form to Alipay, showing
		// those fields and hiding the bank ones.
		activity.changeDrawType(null);
		activity.popupWindow.getContentView().findViewById(R.id.pop_two_tv).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.alipay_ll).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bank_ll).getVisibility());
		type(R.id.name_et, "张三");
		type(R.id.alipay_account_et, "zhangsan@example.com");
		type(R.id.draw_money_et, "30");
		assertEquals("操作成功", commit());
		assertFalse(activity.loadingDialog.isShowing());
		String reply = wallet();
		// Taking 30 from 100.00 should leave 70.00 and show the 30.00 drawn. The reply text is the
		// assertion message, so a failure shows it.
		assertTrue(reply, reply.contains("70.00") && reply.contains("30.00"));
	}

	@Test
	public void emptyAmountBadCardAndOverdrawAreRefused() throws Exception {
		// With a valid card number and no amount, the refusal names the missing amount and no
		// loading dialog is left showing.
		type(R.id.bank_id_et, "4111111111111111");
		assertEquals("请输入提现金额", commit());
		assertFalse(activity.loadingDialog.isShowing());
		type(R.id.draw_money_et, "30");
		// This number differs from the accepted one only in its last digit, and the card-number
		// check rejects it.
		type(R.id.bank_id_et, "4111111111111112");
		assertEquals("银行卡号格式不正确", commit());
		type(R.id.bank_id_et, "4111111111111111");
		// One cent over the 100.00 balance is refused, and the last read shows the balance
		// untouched by all three refusals.
		type(R.id.draw_money_et, "100.01");
		assertEquals("余额不足", commit());
		assertTrue(wallet().contains("100.00"));
	}
}
