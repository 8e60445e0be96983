/*
 * Static helpers. build joins baseUrl, the path and the query pairs: path /a with {id=3, p=1}
 * gives baseUrl/a?id=3&p=1, in the map's iteration order. getScreenSize reads the display metrics.
 */
package com.ralnetor.tab.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ralnetor.tab.MyApplication;

import java.util.Map;

public class UrlBuilder {
	/**
	 * baseUrl + path + "?k=v&..."; values go in as given, callers encode them.
	 */
	public static String build(Context context, String path, Map<String, ?> params) {
		StringBuilder url = new StringBuilder(MyApplication.baseUrl).append(path);
		// The first pair gets ? and every later pair &; an empty map adds no query at all.
		String separator = "?";
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			url.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
			separator = "&";
		}
		return url.toString();
	}

	/**
	 * @return {width, height} of the screen in pixels
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
