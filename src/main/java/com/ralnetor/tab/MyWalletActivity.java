/*
 * Wallet screen: each onResume requests the wallet for the stored phone through
 * AppConstants.USER_WALLET_PATH, with MyWalletResponseListener given this activity. showDetails
 * turns a history array into rows in a fresh MessageAdapter. drawMoney opens DrawMoneyActivity,
 * and coming back triggers onResume and a new request.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnetor.tab.adapter.MessageAdapter;
import com.ralnetor.tab.entry.StringTriple;
import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.util.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包：余额和收支明细，opened after the gesture password is checked
 */
public class MyWalletActivity extends BaseActivity {
	TextView balanceText;
	private ListView detailList;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		// Created here because onResume, which always follows onCreate, uses it.
		requestQueue = Volley.newRequestQueue(this);
		((TextView) findViewById(R.id.title_tv)).setText("我的钱包");
		balanceText = (TextView) findViewById(R.id.balance_tv);
		detailList = (ListView) findViewById(R.id.wallet_list);
	}

	// also after drawing money, so the balance is the server's
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so each return to the screen sends one more request.
		HashMap<String, Object> map = new HashMap<>();
		map.put("phone", SharedPrefs.get(this, "sp_phone", ""));
		requestQueue.add(new StringRequest(UrlBuilder.build(this, AppConstants.USER_WALLET_PATH, map),
				new MyWalletResponseListener(this), new MyWalletErrorListener(this)));
	}

	final void showDetails(JSONArray history) throws JSONException {
		List<StringTriple> details = new ArrayList<>();
		for (int i = 0; i < history.length(); i++) {
			JSONObject item = history.getJSONObject(i);
			// getString throws for a missing id, date or text, unlike optString in
			// MessageActivity, so one incomplete entry stops the whole history from showing.
			details.add(new StringTriple(item.getString("id"), item.getString("date"), item.getString("text")));
		}
		// A new adapter each time replaces the previous rows rather than adding to them, so
		// repeated resumes do not duplicate the history.
		MessageAdapter adapter = new MessageAdapter(this);
		adapter.addMessages(details);
		detailList.setAdapter(adapter);
	}

	public void drawMoney(View view) {
		startActivity(new Intent(this, DrawMoneyActivity.class));
	}
}
