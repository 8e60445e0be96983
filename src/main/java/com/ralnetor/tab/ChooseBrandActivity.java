/*
 * Brand picker: onCreate wires the list, its item click listener and the letter side bar, then
 * requests /car/brand/ through Volley. The response listener passes the reply to showBrands, which
 * flattens the letter groups into InfoItems for the adapter, each keeping its group letter in
 * extra.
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
import com.ralnetor.tab.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择品牌：按首字母分组的品牌列表，右边字母条跳到该字母
 */
public class ChooseBrandActivity extends BaseActivity {

	/**
	 * Package-visible so the listeners, which are given this activity, can read it.
	 */
	InfoItemAdapter adapter;
	ListView listView;

	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_brand);
		((TextView) findViewById(R.id.title_tv)).setText("选择品牌");
		((ImageView) findViewById(R.id.left_btn_iv))
				.setImageResource(R.drawable.arrow);
		listView = (ListView) findViewById(R.id.brand_lv);
		adapter = new InfoItemAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChooseBrandItemClickListener(this));
		((SideBar) findViewById(R.id.side_bar))
				.setSectionSelectListener(new ChooseBrandSideBarListener(this));

		requestQueue = Volley.newRequestQueue(this);
		// No query parameters; the empty map is passed because UrlBuilder.build takes one.
		String url = UrlBuilder.build(this, "/car/brand/", new HashMap<String, Object>());
		requestQueue.add(new StringRequest(url, new ChooseBrandResponseListener(this),
				new ChooseBrandErrorListener(this)));
	}

	/**
	 * content: initial letter → [{id, name}], the letters in order.
	 */
	void showBrands(JSONObject content) throws JSONException {
		List<InfoItem> brands = new ArrayList<InfoItem>();
		// Rows follow the order in which keys() returns the letters; nothing here sorts them.
		Iterator<String> letters = content.keys();
		while (letters.hasNext()) {
			String letter = letters.next();
			// A letter whose value is not an array throws here, aborting the whole list before the
			// adapter is updated.
			JSONArray array = content.getJSONArray(letter);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				InfoItem item = new InfoItem();
				// The id goes into label, the name into value and the letter into extra:
				// {"id":"12","name":"X"} under "B" gives label "12", value "X", extra "B".
				item.setLabel(json.getString("id"));
				item.setValue(json.getString("name"));
				item.setExtra(letter);
				brands.add(item);
			}
		}
		// Items are handed over once, after every group has parsed.
		adapter.setItems(brands);
	}
}
