// Stand-in for Universal Image Loader's ImageLoader (obfuscated name com.b.a.b.d_2): hands on to the
// real ImageLoader singleton.
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
	private static final d_2 INSTANCE = new d_2();

	public static d_2 a() {
		return INSTANCE;
	}

	public void a(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public MemoryCache c() {
		return ImageLoader.getInstance().getMemoryCache();
	}

	public DiskCache f() {
		return ImageLoader.getInstance().getDiskCache();
	}
}
