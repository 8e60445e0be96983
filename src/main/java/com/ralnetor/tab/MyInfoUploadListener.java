/*
 * Reads the head-upload reply through the same unescape, strip and parse step. On code "0" the
 * returned head_image path is joined to baseUrl, written into the cached profile and shown through
 * showHead, which first evicts the old cached image at that address.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply of the head upload: stores the new head's address and shows it.
 */
class MyInfoUploadListener implements Response.Listener<String> {

	final MyInfoActivity activity;

	MyInfoUploadListener(MyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String data) {
		Log.d("uploadfile", data);
		try {
			data = StringEscapeUtils.unescapeJava(data);
			data = data.substring(1, data.length() - 1);
			JSONObject json = new JSONObject(data);
			String code = json.has("code") ? json.getString("code") : "";
			if (!code.equals("0")) {
				String msg = json.has("message") ? json.getString("message") : "";
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			// Plain concatenation with no separator added: baseUrl B and head_image "img/h.jpg"
			// give B + "img/h.jpg".
			String headImage = MyApplication.baseUrl + json.getString("head_image");
			// With no profile loaded, nothing is stored or broadcast, but the screen still shows
			// the new head.
			if (MyApplication.userInfo != null) {
				MyApplication.userInfo.headImage = headImage;
				// the left menu shows the head too
				activity.sendBroadcast(new Intent("getUserInfo"));
			}
			activity.showHead(headImage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
