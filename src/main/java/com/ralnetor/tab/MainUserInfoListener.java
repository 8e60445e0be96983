/*
 * Success listener for the main screen's user-info request: UserInfoListener.storeUserInfo parses
 * and keeps the reply, and only when it returns a profile does the listener broadcast
 * "getUserInfo" and update the left menu's head image and phone.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.ralnetor.tab.entry.UserInfo;
import com.ralnetor.tab.util.SharedPrefs;

import org.json.JSONException;

/**
 * Handles the user-info reply on the main screen: stores the profile, then shows the head and
 * the phone in the left menu.
 */
class MainUserInfoListener implements Response.Listener<String> {
	final MainActivity activity;

	MainUserInfoListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String data) {
		Log.d("TAG", data);
		try {
			UserInfo userInfo = UserInfoListener.storeUserInfo(activity, data);
			// Null means no profile came out of the reply; the menu is left as it was.
			if (userInfo == null) {
				return;
			}
			activity.sendBroadcast(new Intent("getUserInfo"));
			activity.setLeftHeadImage(userInfo.headImage);
			// The phone comes from preferences rather than the reply, and is "" when none is
			// saved.
			activity.setLeftPhone((String) SharedPrefs.get(activity, AppConstants.SP_PHONE_KEY, ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
