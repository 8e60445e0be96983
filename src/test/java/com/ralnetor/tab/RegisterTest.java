/*
 * Exercises the one screen that handles registration, password recovery and password change. Each
 * mode is reached from the screen that opens it, or from an explicit type extra. submit fills the
 * form, optionally requests an SMS code and reads it back from the test server, commits, and
 * returns the last toast once the loading dialog closes. A server is started per test because
 * every path talks to it.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns null when nothing was started.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Fills the form (with the SMS code sent to the phone when code is null), commits, returns the toast. */
	private String submit(RegisterActivity activity, String phone, String code, String pwd, String sure)
			throws Exception {
		type(activity, R.id.phone_et, phone);
		// A null code means the test asks for a real one: it taps the button, waits for the sent
		// toast, then asks the server which code it issued to this phone.
		if (code == null) {
			activity.findViewById(R.id.getcode_tv).performClick();
			TestBackend.waitFor(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
			code = server.smsCode(phone);
		}
		type(activity, R.id.auth_code_et, code);
		type(activity, R.id.pwd_et, pwd);
		type(activity, R.id.sure_pwd_et, sure);
		activity.findViewById(R.id.commit_tv).performClick();
		// Waits for the loading dialog to close, then idles so the toast posted after the reply is
		// the one returned.
		TestBackend.waitFor(() -> !activity.loadingHelper.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private static RegisterActivity open(Intent intent) {
		return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
	}

	@Test
	public void registerThroughTheProtocolPageWithTheSmsCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.right_tv).performClick();
		// Login's right button opens the protocol page first, and only agreeing there opens the
		// register screen.
		ProtocolWebActivity protocol = Robolectric.buildActivity(ProtocolWebActivity.class, next(login))
				.setup().get();
		assertEquals("file:///android_asset/protocol.htm",
				shadowOf((android.webkit.WebView) protocol.findViewById(R.id.protocol_wv)).getLastLoadedUrl());
		protocol.findViewById(R.id.agree_tv).performClick();
		assertTrue(protocol.isFinishing());
		RegisterActivity activity = open(next(protocol));
		assertEquals("注册成功", submit(activity, "13900139000", null, "abc123", "abc123"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registerRefusesMismatchedPasswordsAndAWrongCode() throws Exception {
		// An explicit type 1 extra opens the screen without going through login or the protocol
		// page.
		RegisterActivity activity = open(new Intent().putExtra("type", 1));
		// The passwords differ, so the commit is refused even though a valid code was fetched.
		assertEquals("两次输入的密码不一致!", submit(activity, "13900139001", null, "abc123", "abc124"));
		// A seven-character code that the server never sent is refused for the same phone.
		assertEquals("验证码错误", submit(activity, "13900139001", "000000x", "abc123", "abc123"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void findPasswordFromLoginWithTheSmsCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.find_pwd_tv).performClick();
		RegisterActivity activity = open(next(login));
		// Recovery mode hides the command code row.
		assertEquals(View.GONE, activity.findViewById(R.id.command_code_ll).getVisibility());
		assertEquals("找回密码成功", submit(activity, "13800138000", null, "654321", "654321"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void changePasswordFromSettingsChecksTheOldOne() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.change_pwd_tv).performClick();
		RegisterActivity activity = open(next(setting));
		// Change mode hides the SMS code row and checks the old password instead: a wrong one
		// first, then the stored one.
		assertEquals(View.GONE, activity.findViewById(R.id.auth_code_ll).getVisibility());
		type(activity, R.id.phone_et, "13800138000");
		type(activity, R.id.old_pwd_et, "000000");
		type(activity, R.id.new_pwd_et, "654321");
		type(activity, R.id.sure_pwd_et, "654321");
		activity.findViewById(R.id.commit_tv).performClick();
		TestBackend.waitFor(() -> !activity.loadingHelper.isShowing());
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		type(activity, R.id.old_pwd_et, "123456");
		activity.findViewById(R.id.commit_tv).performClick();
		TestBackend.waitFor(activity::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
	}
}
