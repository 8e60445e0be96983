/*
 * Message list: onCreate builds the adapter and a Volley queue, then loadMessages requests
 * /message/text/ for the stored phone. MessageListResponseListener unwraps the reply and calls
 * showMessages, which turns each entry into a StringTriple for the adapter; errors are only
 * logged.
 */
package com.ralnetor.tab;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnetor.tab.adapter.MessageAdapter;
import com.ralnetor.tab.entry.StringTriple;
import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.util.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息：从服务器读取消息列表
 */
public class MessageActivity extends BaseActivity {
	MessageAdapter messageAdapter;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		((TextView) findViewById(R.id.title_tv)).setText("我的消息");
		messageAdapter = new MessageAdapter(this);
		((ListView) findViewById(R.id.message_lv)).setAdapter(messageAdapter);
		requestQueue = Volley.newRequestQueue(this);
		loadMessages();
	}

	private void loadMessages() {
		HashMap<String, Object> params = new HashMap<>();
		// The phone saved under "sp_phone", or "" when none is saved, in which case the request
		// still goes out.
		params.put("phone", SharedPrefs.get(this, "sp_phone", ""));
		String targetUrl = UrlBuilder.build(this, "/message/text/", params);
		StringRequest request = new StringRequest(targetUrl,
				new MessageListResponseListener(this),
				new MessageListErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * Each {id, text, date} becomes a row; missing keys show as "".
	 */
	void showMessages(JSONArray jsonArray) throws JSONException {
		List<StringTriple> messages = new ArrayList<StringTriple>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// An entry that is not an object throws here, so no row of this reply reaches the
			// adapter.
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// Arguments go in the order id, date, text, not the JSON order:
			// {"id":"7","text":"hi","date":"D"} gives ("7", "D", "hi").
			messages.add(new StringTriple(jsonObject.optString("id"),
					jsonObject.optString("date"), jsonObject.optString("text")));
		}
		messageAdapter.addMessages(messages);
	}
}
