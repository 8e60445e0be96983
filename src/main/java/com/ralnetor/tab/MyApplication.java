/*
 * Runs once per process, before any activity: installs the crash handler, reads the back end
 * address, records the screen size, initializes the image loader and builds the avatar display
 * options. The static fields it fills are read by the screens and listeners.
 */
package com.ralnetor.tab;

import android.app.Application;
import android.graphics.Point;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralnetor.tab.entry.UserInfo;
import com.ralnetor.tab.util.UrlBuilder;
import com.tallebex.util.ScreenMetrics;

public class MyApplication extends Application {
	/** The back end's address, from the setting R.string.base_url. */
	public static String baseUrl;
	/** The signed-in user's profile, or null before it is loaded. */
	public static UserInfo userInfo;
	public static DisplayImageOptions avatarOptions;

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(this);
		baseUrl = getString(R.string.base_url);
		int[] size = UrlBuilder.getScreenSize(this);
		// Element 0 of the size array becomes x and element 1 becomes y.
		ScreenMetrics.screenSize = new Point(size[0], size[1]);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// One placeholder drawable covers loading, an empty address and failure; images are cached
		// in memory and on disk, which is why MyInfoActivity.showHead evicts both before
		// redisplaying.
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.mrtx)
				.showImageForEmptyUri(R.drawable.mrtx).showImageOnFail(R.drawable.mrtx)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
}
