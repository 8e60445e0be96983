/*
 * Tests LoginActivity against the stub server. MyApplication.userInfo is static, so it is cleared
 * before each test to keep one test's profile out of the next. login fills both fields, clicks the
 * button and idles the main looper, so toasts from local checks appear at once; server replies are
 * awaited with TestBackend.waitFor. A successful sign-in stores the login flag and phone, loads
 * the profile into MyApplication.userInfo and finishes the screen.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private StubServer server;
	private LoginActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		MyApplication.userInfo = null;
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void login(String phone, String password) {
		((EditText) activity.findViewById(R.id.phone_et)).setText(phone);
		((EditText) activity.findViewById(R.id.pwd_et)).setText(password);
		activity.findViewById(R.id.login_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean signedIn() {
		// Falls back to false when the key is absent, so a test that never signs in reads false.
		return (Boolean) SharedPrefs.get(RuntimeEnvironment.getApplication(), AppConstants.SP_IS_LOGIN_KEY, false);
	}

	@Test
	public void demoUserSignsInLoadsTheProfileAndCloses() throws Exception {
		login("13800138000", "123456");
		TestBackend.waitFor(activity::isFinishing);
		assertTrue(activity.isFinishing());
		assertTrue(signedIn());
		assertEquals("13800138000", SharedPrefs.get(activity, AppConstants.SP_PHONE_KEY, ""));
		assertEquals("张三", MyApplication.userInfo.name);
		// The head image URL points into the stub server's /file/ path, and the authed flag comes
		// from the loaded profile.
		assertTrue(MyApplication.userInfo.headImage.startsWith(MyApplication.baseUrl + "/file/"));
		assertTrue((Boolean) SharedPrefs.get(activity, AppConstants.SP_IS_AUTHED_KEY, false));
		assertFalse(activity.loadingDialog.isShowing());
	}

	@Test
	public void emptyFieldsBadPhoneAndWrongPasswordAreEachAnswered() throws Exception {
		// The cases run in turn on the same screen: empty fields, a five-digit phone, then a wrong
		// password that only the server can refuse.
		login("", "");
		assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());
		login("12345", "123456");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		login("13800138000", "wrong");
		// The dialog closing shows that the server's refusal was handled before the toast is read.
		TestBackend.waitFor(() -> !activity.loadingDialog.isShowing());
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(signedIn());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void unreachableServerKeepsTheScreenButAFailedProfileLoadStillCloses() throws Exception {
		// With the server stopped, sign-in fails to connect: the dialog closes, nothing is stored
		// and the screen stays.
		server.stop();
		login("13800138000", "123456");
		TestBackend.waitFor(() -> !activity.loadingDialog.isShowing());
		assertFalse(activity.loadingDialog.isShowing());
		assertFalse(activity.isFinishing());

		// When the profile load is called directly and fails, the screen still finishes, and the
		// first broadcast recorded is getUserInfo.
		activity.fetchUserInfo();
		TestBackend.waitFor(activity::isFinishing);
		assertTrue(activity.isFinishing());
		assertEquals("getUserInfo", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
