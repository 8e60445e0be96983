/*
 * Model picker for one brand: onCreate requests /car/brand/model/ with the intent's brandId as the
 * brand parameter. The response listener passes the reply to handleContent, which turns
 * content.model into InfoItems for the list; item clicks go to ChooseModelItemClickListener.
 */
package com.ralnetor.tab;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnetor.tab.adapter.InfoItemAdapter;
import com.ralnetor.tab.entry.InfoItem;
import com.ralnetor.tab.util.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车型：所选品牌（extra brandId）的车型列表
 */
public class ChooseModelActivity extends BaseActivity {

	/**
	 * Package-visible for the listeners built with this activity.
	 */
	InfoItemAdapter adapter;

	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_model);
		((TextView) findViewById(R.id.title_tv)).setText("选择车型");
		((ImageView) findViewById(R.id.left_btn_iv))
				.setImageResource(R.drawable.arrow);
		ListView listView = (ListView) findViewById(R.id.model_lv);
		adapter = new InfoItemAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChooseModelItemClickListener(this));

		requestQueue = Volley.newRequestQueue(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// getStringExtra gives null when the caller sent no brandId, and that null goes into the
		// map unchanged.
		params.put("brand", getIntent().getStringExtra("brandId"));
		String url = UrlBuilder.build(this, "/car/brand/model/", params);
		requestQueue.add(new StringRequest(url, new ChooseModelResponseListener(this),
				new ChooseModelErrorListener(this)));
	}

	/**
	 * content: {"model": [{id, name}]}
	 */
	void handleContent(JSONObject content) throws JSONException {
		// A missing "model" key throws JSONException, leaving the list unchanged.
		JSONArray array = content.getJSONArray("model");
		List<InfoItem> models = new ArrayList<InfoItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			InfoItem item = new InfoItem();
			// Same mapping as the brand list, id as label and name as value, but no extra is set
			// because models are not grouped.
			item.setLabel(json.getString("id"));
			item.setValue(json.getString("name"));
			models.add(item);
		}
		adapter.setItems(models);
	}
}
