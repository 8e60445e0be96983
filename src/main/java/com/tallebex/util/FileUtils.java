/*
 * Builds the picture directory path from the external storage root plus
 * AppConstants.IMAGE_CACHE_DIR, and creates the directories before returning it.
 */
package com.tallebex.util;

import android.os.Environment;

import com.ralnetor.tab.AppConstants;

import java.io.File;

public class FileUtils {
	/**
	 * The picture cache directory on external storage, created if missing, ending with "/".
	 */
	public static String getPictureDir() {
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstants.IMAGE_CACHE_DIR;
		// The mkdirs result is not checked, so the path is returned whether the directory was made
		// now or already existed.
		new File(dir).mkdirs();
		return dir;
	}
}
