/*
 * Resolves a Uri to a file path. A file Uri gives its path directly; any other Uri is queried
 * through the ContentResolver for MediaStore's DATA column, and the first row's value is returned.
 */
package com.ralnetor.tab.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {
	/**
	 * @return the file path behind a file:// or content:// Uri, or null when it has none
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// Closed in finally, so the cursor is released even when reading it throws.
			cursor.close();
		}
	}
}
