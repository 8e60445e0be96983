/*
 * Handles the user-info reply that follows a login. onResponse passes the raw reply to
 * storeUserInfo, which unwraps and parses it, builds a UserInfo, stores it in
 * MyApplication.userInfo and saves the authenticated flag through SharedPrefs. storeUserInfo is
 * static and takes any Context, so it needs no listener instance. The getUserInfo broadcast and
 * finish() always follow, whatever the parse gave.
 */
package com.ralnetor.tab;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.ralnetor.tab.entry.UserInfo;
import com.ralnetor.tab.util.SharedPrefs;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the user-info reply after login: stores the profile, tells the left menu, closes the
 * login screen.
 */
class UserInfoListener implements Response.Listener<String> {
	final LoginActivity activity;

	UserInfoListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String data) {
		Log.d("TAG", data);
		try {
			storeUserInfo(activity, data);
		} catch (JSONException e) {
			// A malformed reply only prints the stack trace. MyApplication.userInfo keeps its
			// previous value, because it is assigned only after every field has parsed.
			e.printStackTrace();
		}
		// The login itself succeeded, so the menu is refreshed and the screen closes either way.
		activity.sendBroadcast(new Intent("getUserInfo"));
		activity.finish();
	}

	/**
	 * Parses a /user/info/get/ reply as MyInfoUserListener does: code 0 stores
	 * MyApplication.userInfo and the 认证 flag and returns the profile; any other code toasts the
	 * message and returns null.
	 */
	static UserInfo storeUserInfo(Context context, String data) throws JSONException {
		// The reply is Java-unescaped and then loses its first and last characters. A result
		// shorter than two characters throws StringIndexOutOfBoundsException, which escapes to the
		// caller.
		data = StringEscapeUtils.unescapeJava(data);
		data = data.substring(1, data.length() - 1);
		JSONObject json = new JSONObject(data);
		// A missing code becomes "" and so takes the error branch, like any value other than "0".
		// The toast then shows the message, or empty text if there is none.
		String code = json.has("code") ? json.getString("code") : "";
		if (!code.equals("0")) {
			String msg = json.has("message") ? json.getString("message") : "";
			Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			return null;
		}
		UserInfo userInfo = new UserInfo();
		// Every missing field becomes "" rather than null, so the equals call on bindIdentity
		// below cannot throw.
		userInfo.name = json.has("name") ? json.getString("name") : "";
		userInfo.sex = json.has("sex") ? json.getString("sex") : "";
		userInfo.job = json.has("job") ? json.getString("job") : "";
		userInfo.address = json.has("address") ? json.getString("address") : "";
		userInfo.money = json.has("money") ? json.getString("money") : "";
		userInfo.referral = json.has("referral") ? json.getString("referral") : "";
		userInfo.identityCard = json.has("identity_card") ? json.getString("identity_card") : "";
		userInfo.bindIdentity = json.has("bind_identity") ? json.getString("bind_identity") : "";
		// baseUrl is always prefixed, so a missing head_image yields baseUrl alone.
		userInfo.headImage = MyApplication.baseUrl
				+ (json.has("head_image") ? json.getString("head_image") : "");
		MyApplication.userInfo = userInfo;
		// The flag is true only when bind_identity is exactly "已认证". Any other value, including a
		// missing field, stores false.
		SharedPrefs.put(context, AppConstants.SP_IS_AUTHED_KEY, userInfo.bindIdentity.equals("已认证"));
		return userInfo;
	}
}
