/*
 * Checks first-run routing. Welcome goes to splash while the first-run flag is unset, splash's
 * start button stores the flag as false and opens main, and a later welcome goes straight to main.
 * The steps must run in this order, because the third start reads the flag that splash wrote.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralnetor.tab.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static String next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Throws a NullPointerException when nothing was started, failing the test at that point.
		return intent.getComponent().getClassName();
	}

	@Test
	public void firstRunShowsSplashThenLaterStartsGoStraightToMain() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(SplashActivity.class.getName(), next(welcome));
		assertTrue(welcome.isFinishing());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.start_btn).performClick();
		assertEquals(MainActivity.class.getName(), next(splash));
		assertTrue(splash.isFinishing());
		// The default is true, so only a stored false passes.
		assertFalse((Boolean) SharedPrefs.get(splash, AppConstants.SP_IS_FIRST_RUN_KEY, true));

		Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), next(again));
		assertTrue(again.isFinishing());
	}
}
