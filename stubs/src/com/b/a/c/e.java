// Stand-in for Universal Image Loader's MemoryCacheUtils (obfuscated name com.b.a.c.e).
package com.b.a.c;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class e {
	public static void c(String url, MemoryCache memoryCache) {
		MemoryCacheUtils.removeFromCache(url, memoryCache);
	}
}
