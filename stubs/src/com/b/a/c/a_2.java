// Stand-in for Universal Image Loader's DiskCacheUtils (obfuscated name com.b.a.c.a_2).
package com.b.a.c;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

public class a_2 {
	public static boolean b(String url, DiskCache diskCache) {
		return DiskCacheUtils.removeFromCache(url, diskCache);
	}
}
