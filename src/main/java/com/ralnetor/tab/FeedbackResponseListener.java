/*
 * Handles the server reply for FeedbackActivity. The loading dialog is dismissed, then the reply
 * is unescaped, trimmed by one character at each end and parsed as JSON. Code "0" shows a success
 * message through ToastUtil and closes the activity. Any other code shows the server message in a
 * short toast and leaves the screen open so the user can try again.
 */
package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.tallebex.util.ToastUtil;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponseListener implements Response.Listener<String> {
	final FeedbackActivity activity;

	FeedbackResponseListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.loadingDialog.dismiss();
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
			// Only the exact string "0" counts as success; a missing code leaves the empty string
			// and takes the failure branch.
			if (codeStr.equals("0")) {
				ToastUtil.show(activity, "提交成功");
				activity.finish();
			} else {
				activity.loadingDialog.dismiss();
				String message = "";
				if (json.has("message")) {
					message = json.getString("message");
				}
				Toast.makeText(activity, message,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
