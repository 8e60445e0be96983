/*
 * Reads the save reply through the same unescape, strip and parse step as the other listeners.
 * Code "0" hands off to fetchUserInfo, which reopens the dialog closed here; any other code shows
 * the server's message.
 */
package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply of /user/info/set/: on success reloads the profile.
 */
class MyInfoResponseListener implements Response.Listener<String> {

	final MyInfoActivity activity;

	MyInfoResponseListener(MyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String data) {
		// Closed before parsing, so a JSONException still leaves no dialog on screen.
		activity.loadingDialog.dismiss();
		Log.d("TAG", data);
		try {
			data = StringEscapeUtils.unescapeJava(data);
			data = data.substring(1, data.length() - 1);
			JSONObject json = new JSONObject(data);
			// A missing code counts as "" and takes the message branch.
			String code = json.has("code") ? json.getString("code") : "";
			if (code.equals("0")) {
				activity.fetchUserInfo();
			} else {
				String msg = json.has("message") ? json.getString("message") : "";
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
