/*
 * Runs the start path and records each screen. The welcome screen hands off to splash, and
 * splash's start button opens the main screen, which is recorded only after its pager holds two
 * pages and the first page's image has loaded. show prints every visible text and writes a
 * full-window PNG under target/screens. Native graphics mode makes the drawing produce real
 * pixels.
 */
package com.ralnetor.tab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): the stand-in back end, then the
 * launcher activity and the screens it leads to, printed and saved as screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = TestBackend.start();
		// The server is stopped even when a step throws.
		try {
			Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			Intent next = shadowOf(welcome).getNextStartedActivity();
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
			show("splash", splash);

			splash.findViewById(R.id.start_btn).performClick();
			next = shadowOf(splash).getNextStartedActivity();
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			// The checks run in order so that none reaches into a view that is not there yet:
			// pager present, two pages, a child laid out, then its image set.
			TestBackend.waitFor(() -> main.findViewById(R.id.view_pager) != null
					&& ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager))
							.getAdapter().getCount() == 2
					&& ((ViewGroup) main.findViewById(R.id.view_pager)).getChildCount() > 0
					&& ((ImageView) ((ViewGroup) main.findViewById(R.id.view_pager)).getChildAt(0)).getDrawable() != null);
			show("main", main);
		} finally {
			server.stop();
		}
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("Screen " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
		// The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
		// is zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screens/" + name + ".png");
		// Creates the target/screens folder on first use.
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// A hidden or gone view is skipped together with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, and each text goes on its own indented line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
