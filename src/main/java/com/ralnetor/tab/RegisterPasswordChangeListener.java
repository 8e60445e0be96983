/*
 * Handles the password change reply. On code "0" it shows 修改密码成功 and closes the screen, and on any
 * other code it shows the server message and keeps the screen open.
 */
package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.tallebex.util.ToastUtil;

class RegisterPasswordChangeListener implements Response.Listener<String> {
	final RegisterActivity activity;

	RegisterPasswordChangeListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String data) {
		// Runs before parsing, so the indicator also closes when the body is malformed.
		activity.loadingHelper.dismiss();
		Log.d("TAG", data);
		try {
			data = StringEscapeUtils.unescapeJava(data);
			// Drops the quotes that wrap the JSON text once it is unescaped.
			data = data.substring(1, data.length() - 1);
			JSONObject json = new JSONObject(data);
			String code = json.has("code") ? json.getString("code") : "";
			if (!code.equals("0")) {
				String msg = json.has("message") ? json.getString("message") : "";
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			ToastUtil.show(activity, "修改密码成功");
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
