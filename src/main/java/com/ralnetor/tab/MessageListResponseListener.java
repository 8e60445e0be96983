/*
 * Unwraps the message-list reply the same way as the other listeners (unescape, drop the outer
 * quotes, parse); code "0" leads to showMessages, any other code shows the server's message.
 */
package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListResponseListener implements Response.Listener<String> {
	final MessageActivity activity;

	MessageListResponseListener(MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String data) {
		Log.d("TAG", data);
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
			// content holds the array as text, so it is parsed a second time; a missing content
			// throws JSONException, which is only printed.
			activity.showMessages(new JSONArray(json.getString("content")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
