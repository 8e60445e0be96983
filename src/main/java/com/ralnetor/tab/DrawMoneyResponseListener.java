package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

class DrawMoneyResponseListener implements Response.Listener<String> {
	final DrawMoneyActivity activity;

	DrawMoneyResponseListener(DrawMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String arg0) {
		activity.loadingDialog.dismiss();
		Log.d("TAG", arg0);
		JSONObject json = null;
		try {
			String tempStr = StringEscapeUtils
					.unescapeJava(arg0);
			// drop the first and last character around the JSON body
			tempStr = tempStr.substring(1, tempStr.length() - 1);
			json = new JSONObject(tempStr);
			String codeStr = "";
			if (json.has("code")) {
				codeStr = json.getString("code");
			}
			if (codeStr.equals("0")) {
				Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
			} else {
				String message = "";
				if (json.has("message")) {
					message = json.getString("message");
				}
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
