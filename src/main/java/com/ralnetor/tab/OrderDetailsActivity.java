/*
 * Shows one order's details: the launching intent carries an OrderInfo whose customer and vehicle
 * fields fill the text views, and whose history field, a JSON array string, becomes the rows of a
 * MessageAdapter list. onCreate inflates the layout, initViews binds the views and the adapter,
 * and only then does bindOrderInfo read the order, because showHistory writes into that adapter.
 */
package com.ralnetor.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnetor.tab.adapter.MessageAdapter;
import com.ralnetor.tab.entry.OrderInfo;
import com.ralnetor.tab.entry.StringTriple;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {

	private ListView listView;

	private MessageAdapter historyAdapter;
	private TextView nameView;
	private TextView phoneView;
	private TextView sexView;
	private TextView brandView;
	private TextView modelView;
	private TextView configView;
	private TextView gearboxView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title_tv))
				.setText("订单详情");
		((ImageView) findViewById(R.id.left_btn_iv))
				.setImageResource(R.drawable.arrow);
		nameView = ((TextView) findViewById(R.id.name_tv));
		phoneView = ((TextView) findViewById(R.id.phone_tv));
		sexView = ((TextView) findViewById(R.id.sex_tv));
		brandView = ((TextView) findViewById(R.id.brand_tv));
		modelView = ((TextView) findViewById(R.id.model_tv));
		configView = ((TextView) findViewById(R.id.configuration_tv));
		gearboxView = ((TextView) findViewById(R.id.gearbox_tv));
		listView = ((ListView) findViewById(R.id.history_lv));

		this.historyAdapter = new MessageAdapter(this);
		listView.setAdapter(historyAdapter);
		bindOrderInfo();
	}

	private void showHistory(String historyJson) {
		List<StringTriple> messages = new ArrayList<StringTriple>();
		try {
			// Each array element is one history entry; a missing id, text or date key becomes an
			// empty string rather than failing the parse.
			JSONArray jsonArray = new JSONArray(historyJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				StringTriple message = new StringTriple();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String id = jsonObject.has("id") ? jsonObject.getString("id")
						: "";
				String text = jsonObject.has("text") ? jsonObject
						.getString("text") : "";
				String date = jsonObject.has("date") ? jsonObject
						.getString("date") : "";
				// The triple holds id first, date second and text third, which is not the order
				// the keys are read above.
				message.first = id;
				message.third = text;
				message.second = date;
				messages.add(message);
			}

		} catch (JSONException e) {
			e.printStackTrace();

		}
		// If parsing fails part way, the entries parsed before the bad element are still added,
		// and a string that is not a JSON array adds nothing.
		historyAdapter.addMessages(messages);
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * 绑定订单数据
	 */
	private void bindOrderInfo() {
		// The caller must put an OrderInfo extra under the key orderdetails, since every field
		// below is read from it.
		OrderInfo orderInfo = (OrderInfo) this.getIntent().getParcelableExtra(
				"orderdetails");
		nameView.setText(orderInfo.customName);
		phoneView.setText(orderInfo.customPhone);
		sexView.setText(orderInfo.customSex);
		brandView.setText(orderInfo.brand);
		modelView.setText(orderInfo.model);
		configView.setText(orderInfo.configure);
		gearboxView.setText(orderInfo.gearbox);
		showHistory(orderInfo.history);
	}

	@Override
	public void back(View v) {
		finish();
	}
}
