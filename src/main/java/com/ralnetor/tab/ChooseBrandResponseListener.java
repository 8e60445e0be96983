/*
 * Parses the server's brand list reply and passes its content object to the activity for display.
 * When the code is anything other than "0", it shows the server message instead.
 */
package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ChooseBrandResponseListener implements Response.Listener<String> {
	final ChooseBrandActivity activity;

	ChooseBrandResponseListener(ChooseBrandActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String data) {
		Log.d("TAG", data);
		try {
			// The body arrives escaped and quoted. Unescaping and then dropping the first and last
			// characters turns "{\"code\":\"0\"}" into {"code":"0"}.
			data = StringEscapeUtils.unescapeJava(data);
			data = data.substring(1, data.length() - 1);
			JSONObject json = new JSONObject(data);
			String code = json.has("code") ? json.getString("code") : "";
			if (!code.equals("0")) {
				String msg = json.has("message") ? json.getString("message") : "";
				Toast.makeText(activity.getApplication(), msg, Toast.LENGTH_SHORT).show();
				return;
			}
			// content holds JSON as a string, so it is parsed a second time before showBrands gets
			// it.
			String content = json.has("content") ? json.getString("content") : "";
			activity.showBrands(new JSONObject(content));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
