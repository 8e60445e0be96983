/*
 * Process-wide handler for uncaught exceptions, kept as a single eager instance. init stores the
 * context, remembers the previous default handler and installs this one. On a crash it fills a
 * shared map with package version data and Build fields, then writes the map and the stack traces
 * to a timestamped text file on external storage. It then waits three seconds and kills the
 * process; setEnabled(false) skips the report but still ends the process.
 */
package com.ralnetor.tab;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";

	private static CrashHandler instance = new CrashHandler();

	/**
	 * Set only by init, so init must run before any crash for collectDeviceInfo to have a context.
	 */
	private Context context;

	/**
	 * The handler installed before init; it is called only when handleException returns false,
	 * which happens only for a null throwable.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Filled by collectDeviceInfo and read by saveCrashInfo; entries stay between calls, and a
	 * later value replaces an earlier one under the same key.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	private DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日-HH-mm-ss");

	private boolean enabled = true;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context ctx) {
		context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// When handleException returns true, the previous handler is never called and this class
		// ends the process itself.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// An interrupted sleep is only logged, and the process is killed anyway.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	// Any non-null throwable is taken over here, even when reporting is disabled
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		if (enabled) {
			// Collection has to come before saving, because saveCrashInfo only reads what
			// collectDeviceInfo put in the map.
			collectDeviceInfo(context);
			saveCrashInfo(ex);
		}
		return true;
	}

	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is stored as the text "null", so the map never holds a
				// null value.
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect package info", e);
		}
		// Every declared field of Build is read statically with a null receiver; a field that is
		// null or unreadable throws, is logged, and the loop goes on with the next field.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}
	}

	private String saveCrashInfo(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// Each map entry becomes one key=value line ahead of the traces, in the HashMap's
		// iteration order.
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks getCause until it returns null and prints each cause's trace in full after the
		// main one.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();

		String result = writer.toString();
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The name joins the formatted local time, a hyphen, the millisecond count and ".txt",
			// so two crashes in the same second still get different names.
			String fileName = time + "-" + timestamp + ".txt";
			// If external storage is not mounted, nothing is written, but the file name is still
			// returned.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory()
						.getPath() + "/bangbangmaiche/crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				try (FileOutputStream fos = new FileOutputStream(new File(path
						+ fileName))) {
					fos.write(sb.toString().getBytes());
				}
			}
			return fileName;
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing file...", e);
		}
		// null comes back only when building the path or writing the file throws.
		return null;
	}

	public boolean getEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
