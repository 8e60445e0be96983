/*
 * Checks the cache-key helpers. md5 gives 32 lowercase hex digits and "" for null, joinPath does
 * not double a trailing slash, and appendSizeSuffix puts _NxN before the extension.
 */
package com.tallebex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheKeysTest {
	@Test
	public void keysAndSizedNames() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", ImageCacheKeys.md5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", ImageCacheKeys.md5(""));
		assertEquals("", ImageCacheKeys.md5(null));
		assertEquals("/sd/img/a.png", ImageCacheKeys.joinPath("/sd/", "img", "a.png"));
		// Types 0, 1 and 2 give 100, 192 and 292; type 3 and a name without a dot come back
		// unchanged.
		assertEquals("a/b_100x100.jpg", ImageCacheKeys.appendSizeSuffix("a/b.jpg", 0));
		assertEquals("a/b_192x192.jpg", ImageCacheKeys.appendSizeSuffix("a/b.jpg", 1));
		assertEquals("a/b_292x292.jpg", ImageCacheKeys.appendSizeSuffix("a/b.jpg", 2));
		assertEquals("a/b.jpg", ImageCacheKeys.appendSizeSuffix("a/b.jpg", 3));
		assertEquals("ab", ImageCacheKeys.appendSizeSuffix("ab", 0));
	}
}
