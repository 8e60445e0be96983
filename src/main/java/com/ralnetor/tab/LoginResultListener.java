/*
 * Login reply handler: the reply is a JSON string literal wrapping the real object, so it is
 * unescaped, stripped of its outer quotes and parsed. Any code but "0" shows the server's message;
 * "0" saves the login flag and the phone given to the constructor, then calls fetchUserInfo.
 */
package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.ralnetor.tab.util.SharedPrefs;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login reply: code 0 records the login and the phone, then loads the user info.
 */
class LoginResultListener implements Response.Listener<String> {
	final LoginActivity activity;
	/**
	 * The number the request was made for, captured with the listener because the reply is not
	 * read for it.
	 */
	private final String phone;

	LoginResultListener(LoginActivity activity, String phone) {
		super();
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onResponse(String data) {
		// Dismissed first so the dialog also closes when parsing throws.
		activity.loadingDialog.dismiss();
		Log.d("TAG", data);
		try {
			// Example: the reply "{\"code\":\"0\"}" in outer quotes unescapes to {"code":"0"}
			// still wrapped in quotes, and substring drops those two quotes.
			data = StringEscapeUtils.unescapeJava(data);
			data = data.substring(1, data.length() - 1);
			JSONObject json = new JSONObject(data);
			// A missing code counts as "" and so as failure; a missing message shows an empty
			// toast.
			String code = json.has("code") ? json.getString("code") : "";
			if (!code.equals("0")) {
				String msg = json.has("message") ? json.getString("message") : "";
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			// Stored before fetchUserInfo runs, so the login state holds even if the user-info
			// request later fails.
			SharedPrefs.put(activity, AppConstants.SP_IS_LOGIN_KEY, true);
			SharedPrefs.put(activity, AppConstants.SP_PHONE_KEY, phone);
			activity.fetchUserInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
