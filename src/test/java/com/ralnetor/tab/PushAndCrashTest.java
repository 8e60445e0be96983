/*
 * Checks how the push receiver routes its intents and how the crash handler writes a report. The
 * receiver test sends three intents built from the push library's constants and expects only the
 * third to start an activity. The crash test reaches the private handling method by reflection and
 * inspects the files it leaves in the crash folder on external storage.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import cn.jpush.android.api.d;

import com.ralnetor.tab.receiver.MyReceiver;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushAndCrashTest {

	@Test
	public void notificationTapOpensWelcomeAndOtherPushesOnlyLog() {
		Application app = RuntimeEnvironment.getApplication();
		// Built directly, with onReceive called synchronously, so no broadcast delivery is
		// involved.
		MyReceiver receiver = new MyReceiver();
		receiver.onReceive(app, new Intent(d.e).putExtra(d.t, "hello"));
		receiver.onReceive(app, new Intent(d.a).putExtra(d.k_2, true));
		// Neither of the first two intents may start anything.
		assertNull(shadowOf(app).getNextStartedActivity());

		receiver.onReceive(app, new Intent(d.g).putExtra(d.x, 7));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(7, opened.getIntExtra(d.x, 0));
		// Masked so any other flags the receiver adds don't matter, while both of these bits must
		// be set.
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		assertEquals(flags, opened.getFlags() & flags);
	}

	/** uncaughtException ends the process, so the handling step it runs first is called directly. */
	@Test
	public void crashIsWrittenToTheCrashFolderUnlessDisabled() throws Exception {
		// Storage is reported as mounted before any write is tried.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "bangbangmaiche/crash");
		CrashHandler handler = CrashHandler.getInstance();
		Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		handle.setAccessible(true);

		// A null throwable is reported as not handled.
		assertFalse((Boolean) handle.invoke(handler, (Throwable) null));
		handler.setEnabled(false);
		// When disabled, the handler still reports the throwable as handled, but writes no folder
		// or file.
		assertTrue((Boolean) handle.invoke(handler, new IllegalStateException("boom")));
		assertFalse(dir.exists());

		handler.setEnabled(true);
		// When enabled, exactly one file must appear, holding the version name, the exception line
		// and its cause. This assumes the folder starts out empty.
		assertTrue((Boolean) handle.invoke(handler, new IllegalStateException("boom", new RuntimeException("cause"))));
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		String text = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
		assertTrue(text.contains("versionName=1.0"));
		assertTrue(text.contains("java.lang.IllegalStateException: boom"));
		assertTrue(text.contains("cause"));
	}
}
