package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import com.a.a.r;
import com.tallebex.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import a.a.a.a.w;

class FeedbackResponseListener implements r.b<String> {
	final FeedbackActivity activity;

	FeedbackResponseListener(FeedbackActivity activity) {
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
