/*
 * Handles the user info reply. On code "0" it builds a UserInfo from the reply's fields, publishes
 * it as MyApplication.userInfo, stores the identity flag, broadcasts getUserInfo and closes the
 * screen. On any other code it shows the server message and closes the screen without changing
 * stored data.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.ralnetor.tab.entry.UserInfo;
import com.ralnetor.tab.util.SharedPrefs;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

class MyInfoUserListener implements Response.Listener<String> {

	final MyInfoActivity activity;

	MyInfoUserListener(MyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String data) {
		// Dismissed first, so the dialog closes on every path, including a reply that fails to
		// parse.
		activity.loadingDialog.dismiss();
		Log.d("TAG", data);
		try {
			data = StringEscapeUtils.unescapeJava(data);
			data = data.substring(1, data.length() - 1);
			JSONObject json = new JSONObject(data);
			String code = json.has("code") ? json.getString("code") : "";
			if (!code.equals("0")) {
				String msg = json.has("message") ? json.getString("message") : "";
				Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				activity.finish();
				return;
			}
			// A missing field becomes an empty string, so no UserInfo field set here is null.
			UserInfo userInfo = new UserInfo();
			userInfo.name = json.has("name") ? json.getString("name") : "";
			userInfo.sex = json.has("sex") ? json.getString("sex") : "";
			userInfo.job = json.has("job") ? json.getString("job") : "";
			userInfo.address = json.has("address") ? json.getString("address") : "";
			userInfo.money = json.has("money") ? json.getString("money") : "";
			userInfo.referral = json.has("referral") ? json.getString("referral") : "";
			userInfo.identityCard = json.has("identity_card") ? json.getString("identity_card") : "";
			userInfo.bindIdentity = json.has("bind_identity") ? json.getString("bind_identity") : "";
			// head_image is appended to MyApplication.baseUrl. If the field is absent, headImage
			// is baseUrl alone.
			userInfo.headImage = MyApplication.baseUrl
					+ (json.has("head_image") ? json.getString("head_image") : "");
			MyApplication.userInfo = userInfo;
			// Only the exact string 已认证 stores true. Any other value, including an empty one,
			// stores false.
			if (userInfo.bindIdentity.equals("已认证")) {
				SharedPrefs.put(activity, AppConstants.SP_IS_AUTHED_KEY, true);
			} else {
				SharedPrefs.put(activity, AppConstants.SP_IS_AUTHED_KEY, false);
			}
			activity.sendBroadcast(new Intent("getUserInfo"));
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
