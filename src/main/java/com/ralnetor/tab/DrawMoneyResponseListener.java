package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import com.a.a.r;

import org.json.JSONException;
import org.json.JSONObject;

import a.a.a.a.w;

class DrawMoneyResponseListener implements r.b<String> {
	final DrawMoneyActivity activity;

	DrawMoneyResponseListener(DrawMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String arg0) {
		activity.loadingDialog.dismiss();
		Log.d("TAG", arg0);
		JSONObject json = null;
		try {
			String tempStr = w
					.c(arg0);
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
