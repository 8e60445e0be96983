/*
 * Handles the SMS request reply. On code "0" it shows 短信已发送, and on any other code it shows the
 * server message. The screen stays open either way.
 */
package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.tallebex.util.ToastUtil;

class RegisterSmsListener implements Response.Listener<String> {
	final RegisterActivity activity;

	RegisterSmsListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String data) {
		Log.d("TAG", data);
		try {
			data = StringEscapeUtils.unescapeJava(data);
			// Drops the quotes that wrap the JSON text once it is unescaped. A reply that still
			// fails to parse is only printed.
			data = data.substring(1, data.length() - 1);
			JSONObject json = new JSONObject(data);
			String code = json.has("code") ? json.getString("code") : "";
			if (!code.equals("0")) {
				String msg = json.has("message") ? json.getString("message") : "";
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			ToastUtil.show(activity, "短信已发送");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
