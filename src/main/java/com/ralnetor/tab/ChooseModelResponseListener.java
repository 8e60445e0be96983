/*
 * Handles the server reply for the model chooser. The raw string is Java-unescaped, one wrapping
 * character is cut from each end, and the rest is parsed as JSON. A code of "0" passes the nested
 * content object to the activity's handleContent; any other code, or none, shows the server
 * message in a short toast.
 */
package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ChooseModelResponseListener implements Response.Listener<String> {
	final ChooseModelActivity activity;

	ChooseModelResponseListener(ChooseModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		Log.d("TAG", response);
		JSONObject json = null;
		try {
			String body = StringEscapeUtils
					.unescapeJava(response);
			// drop the first and last character around the JSON body
			body = body.substring(1, body.length() - 1);
			json = new JSONObject(body);
			String codeStr = "";
			if (json.has("code")) {
				codeStr = json.getString("code");
			}
			if (codeStr.equals("0")) {
				String content = "";
				if (json.has("content")) {
					content = json.getString("content");
				}
				// content holds JSON as text, so it is parsed a second time; if content is absent,
				// the empty string fails to parse and the JSONException is printed by the catch
				// below.
				json = new JSONObject(content);
				activity.handleContent(json);

			} else {
				String message = "";
				if (json.has("message")) {
					message = json.getString("message");
				}
				Toast.makeText(activity.getApplication(), message,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
