/*
 * Keeps one process-wide LruCache of bitmaps behind a lazily created singleton. Entries are
 * weighed by byte count against a budget fixed when the instance is built.
 */
package com.tallebex.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded pictures kept in memory by key (a file path or an image URL), using up to an eighth of
 * the heap; the least recently used go first.
 */
public class BitmapCache {
	private static BitmapCache instance;
	private final LruCache<String, Bitmap> cache;

	private BitmapCache() {
		// The budget is in bytes because sizeOf returns byte counts: a 256 MB heap gives 32 MB,
		// and one 1000 x 1000 ARGB_8888 bitmap weighs 4 MB of it.
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	/**
	 * Synchronized so two threads arriving first cannot each build their own cache.
	 */
	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public void putBitmap(String key, Bitmap bitmap) {
		// Callers pass the result of a decode, which is null when it fails.
		if (bitmap != null) {
			cache.put(key, bitmap);
		}
	}

	public Bitmap getBitmap(String key) {
		return cache.get(key);
	}
}
