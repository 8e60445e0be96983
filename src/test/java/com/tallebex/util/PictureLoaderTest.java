/*
 * Tests PictureLoader against real decoding: png writes a solid red PNG of a given size, and shown
 * reads back the bitmap an ImageView displays. The tests cover loading from a local path and from
 * a URL's disk-cache file, the memory cache and the reload flag, sampling against a set screen
 * size, and how showBitmap treats fav and map tags.
 */
package com.tallebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureLoaderTest {
	private Application app;
	private ImageView view;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		view = new ImageView(app);
	}

	private static String png(String path, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (OutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return path;
	}

	private Bitmap shown() {
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void loadsALocalFileAndAUrlFromTheDiskCache() throws Exception {
		String path = png(File.createTempFile("pic", ".png").getPath(), 40, 20);
		PictureLoader.loadPicture(app, view, path, PictureLoader.SIZE_ORIGINAL);
		assertEquals(40, shown().getWidth());
		assertEquals(20, BitmapCache.getInstance().getBitmap(path).getHeight());

		// Nothing is expected to answer on port 1, so the picture can only come from the cache
		// file written below.
		String url = "http://127.0.0.1:1/head.png";
		String cachePath = PictureLoader.buildCachePath(url);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/bangbangmaiche/cache/img/"
				+ ImageCacheKeys.md5(url) + ".j", cachePath);
		png(cachePath, 30, 10);
		view = new ImageView(app);
		PictureLoader.loadPicture(app, view, url, PictureLoader.SIZE_ORIGINAL);
		assertEquals(30, shown().getWidth());
		assertEquals(30, BitmapCache.getInstance().getBitmap(cachePath).getWidth());
	}

	@Test
	public void memoryCacheFirstUnlessReloadAndNoUrlNoPicture() throws Exception {
		String url = "http://127.0.0.1:1/reload.png";
		String cachePath = png(PictureLoader.buildCachePath(url), 30, 10);
		Bitmap inMemory = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		// A 5x5 bitmap in memory against a 30x10 file on disk tells which source was used.
		BitmapCache.getInstance().putBitmap(cachePath, inMemory);
		PictureLoader.loadPicture(app, view, url, PictureLoader.SIZE_ORIGINAL);
		assertSame(inMemory, shown());
		// The trailing true is expected to skip the memory cache and read the file.
		PictureLoader.loadPicture(app, view, url, PictureLoader.SIZE_ORIGINAL, true);
		assertEquals(30, shown().getWidth());
		view = new ImageView(app);
		PictureLoader.loadPicture(app, view, "null", PictureLoader.SIZE_ORIGINAL);
		PictureLoader.loadPicture(app, view, cachePath + "x", PictureLoader.SIZE_ORIGINAL);
		// Neither the literal "null" nor a missing file may put anything in the view.
		assertNull(shown());
	}

	/** Local, cached and thumbnail decodes are sampled down along the longer side. */
	@Test
	public void picturesAreSampledToTheScreen() throws Exception {
		// With a 400x800 screen, the 400x100 picture at half is held to 200 wide. The 100x400 one
		// fits within half of 800 and stays whole, and the 100x1600 one comes down by 4 to 400
		// high.
		ScreenMetrics.screenSize = new Point(400, 800);
		String wide = png(File.createTempFile("wide", ".png").getPath(), 400, 100);
		String tall = png(File.createTempFile("tall", ".png").getPath(), 100, 400);
		assertEquals(200, PictureLoader.loadLocalBitmap(wide, PictureLoader.SIZE_HALF).getWidth());
		assertEquals(100, PictureLoader.loadLocalBitmap(wide, PictureLoader.SIZE_QUARTER).getWidth());
		assertEquals(100, PictureLoader.loadLocalBitmap(tall, PictureLoader.SIZE_HALF).getWidth());
		String taller = png(File.createTempFile("taller", ".png").getPath(), 100, 1600);
		assertEquals(400, PictureLoader.loadLocalBitmap(taller, PictureLoader.SIZE_HALF).getHeight());
		assertEquals(200, PictureLoader.decodeByType(PictureLoader.SIZE_HALF, wide).getWidth());
		String photo = png(File.createTempFile("photo", ".png").getPath(), 600, 400);
		PictureLoader.decodeThumbnail(photo, 2, 30, 20);
		// The 600x400 thumbnail is expected in the cache under the path with "2" appended, halved
		// to 300 wide.
		assertEquals(300, BitmapCache.getInstance().getBitmap(photo + 2).getWidth());
	}

	/** A view retagged for another picture keeps what it shows when the old picture arrives. */
	@Test
	public void favTagCropsRoundMapTagSizesTheViewChangedTagDropsThePicture() {
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		view.setTag("fav1");
		PictureLoader.showBitmap(bitmap, view, "fav1");
		// fav1 on a 40x20 bitmap crops it to a 20x20 square with transparent corners and a red
		// centre, so a round mask is applied.
		assertEquals(20, shown().getWidth());
		assertEquals(0, Color.alpha(shown().getPixel(0, 0)));
		assertEquals(Color.RED, shown().getPixel(10, 10));
		Bitmap round = shown();
		// The tag passed no longer matches the view's tag, so the view must keep the round bitmap.
		PictureLoader.showBitmap(bitmap, view, "fav0");
		assertSame(round, shown());
		view.setTag("map");
		view.setLayoutParams(new ViewGroup.LayoutParams(100, 10));
		PictureLoader.showBitmap(bitmap, view, "map");
		// map scales the view's height to the bitmap's ratio: 100 wide times 20 / 40 gives 50.
		assertEquals(50, view.getLayoutParams().height);
		assertSame(bitmap, shown());
	}
}
