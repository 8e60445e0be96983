/*
 * Calls ToastUtil.show on a new thread, joins it and idles the main looper. It then checks the
 * toast text, and that the timeout text shows once until timeoutShown is cleared.
 */
package com.tallebex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
	private static void show(String message) throws InterruptedException {
		Thread thread = new Thread(() -> ToastUtil.show(RuntimeEnvironment.getApplication(), message));
		thread.start();
		thread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsFromAnyThreadAndTheTimeoutOnlyOnce() throws Exception {
		show("保存成功");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// timeoutShown is static and is set by the timeout toast, so it is cleared to give each
		// step a known start.
		ToastUtil.timeoutShown = false;
		int shown = ShadowToast.shownToastCount();
		show("网络超时!请稍候再试！");
		show("网络超时!请稍候再试！");
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		ToastUtil.timeoutShown = false;
		show("网络超时!请稍候再试！");
		assertEquals(shown + 2, ShadowToast.shownToastCount());
	}
}
