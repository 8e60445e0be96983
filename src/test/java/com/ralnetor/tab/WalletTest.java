/*
 * Opens MyWalletActivity against a StubServer as a signed-in user and waits for the wallet reply.
 * It then checks the balance and the history list, and that drawMoney starts DrawMoneyActivity.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.ralnetor.tab.entry.StringTriple;
import com.ralnetor.tab.util.SharedPrefs;

import backend.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	private StubServer server;

	@Before
	public void signIn() throws Exception {
		server = TestBackend.start();
		SharedPrefs.put(RuntimeEnvironment.getApplication(), "sp_isLogin", true);
		// The phone must belong to a seeded user, because StubServer fails every /user/ request
		// for an unknown phone.
		SharedPrefs.put(RuntimeEnvironment.getApplication(), "sp_phone", "13800138000");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void showsBalanceAndHistoryThenOpensDrawMoney() throws Exception {
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		TestBackend.waitFor(() -> wallet.balanceText.getText().length() > 1);
		assertEquals("¥100.00", wallet.balanceText.getText().toString());
		ListView list = (ListView) wallet.findViewById(R.id.wallet_list);
		// StubServer prepends each seeded wallet line, so item 0 is the last such line in the seed
		// file.
		assertEquals(2, list.getAdapter().getCount());
		StringTriple newest = (StringTriple) list.getAdapter().getItem(0);
		assertEquals("提现 400.00", newest.third);
		assertEquals("2015-06-21 10:00", newest.second);

		// Called with a null View, so the handler must not touch its argument for this test to
		// pass.
		wallet.drawMoney(null);
		assertEquals(DrawMoneyActivity.class.getName(),
				shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
	}
}
