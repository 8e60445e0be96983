/*
 * Collects a customer recommendation and submits it to the server. Three pairs of checkbox images
 * act as two-way choices that set sex, gearbox and whether the user is to be contacted, while
 * brand and model are chosen in separate activities and the configuration from a bottom popup; a
 * receiver for the selected action is tied to this activity for its whole life. save validates the
 * phone, URL-encodes the free-text values and hands them to commit, which queues one Volley
 * request built through UrlBuilder and leaves the response to the submit listeners.
 */
package com.ralnetor.tab;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnetor.tab.util.InputValidator;
import com.ralnetor.tab.util.LoadingDialog;
import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.util.UrlBuilder;
import com.tallebex.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class RecommandActivity extends BaseActivity implements View.OnClickListener {

	private EditText nameEt;
	private EditText phoneEt;
	private EditText remarkEt;

	private ImageView sexManView;
	private ImageView sexFemaleView;
	private ImageView gearboxAutoView;
	private ImageView gearboxManualView;
	private ImageView contactMeView;
	private ImageView contactCustomView;

	TextView brandView;
	TextView modelView;
	TextView configView;

	private View configPopView; // 配置选择窗口

	private RequestQueue requestQueue;

	LoadingDialog loadingHelper;

	/**
	 * These defaults are what gets submitted if the user never taps the matching checkbox pair.
	 */
	private String sex = "男";
	private String gearbox = "自动";
	private boolean contactSelf = true;

	/**
	 * chooseModel refuses to open the model list while this is empty, and otherwise passes it on
	 * as the brandId extra.
	 */
	String brandId = ""; // 车品牌
	String brandName = "";
	String modelName = "";
	String modelId = ""; // 车型id

	// 接收选择消息
	private BroadcastReceiver selectedReceiver = new RecommandBrandReceiver(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommand);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity.
		registerReceiver(selectedReceiver, new IntentFilter("selected"));
		requestQueue = Volley.newRequestQueue(this);

		loadingHelper = new LoadingDialog(this);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (selectedReceiver != null) {
			unregisterReceiver(selectedReceiver);
		}
	}

	private void initViews() {
		((TextView) findViewById(R.id.title_tv))
				.setText("我要推荐");
		TextView tv = (TextView) findViewById(R.id.right_tv);
		tv.setText("提交");
		tv.setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.left_btn_iv))
				.setImageResource(R.drawable.arrow);
		nameEt = ((EditText) findViewById(R.id.name_et));
		phoneEt = ((EditText) findViewById(R.id.phone_et));
		remarkEt = ((EditText) findViewById(R.id.remark_et));

		sexManView = ((ImageView) findViewById(R.id.sex_man_iv));
		sexFemaleView = ((ImageView) findViewById(R.id.sex_female_iv));
		gearboxAutoView = ((ImageView) findViewById(R.id.gearbox_auto_iv));
		gearboxManualView = ((ImageView) findViewById(R.id.gearbox_manu_iv));
		contactMeView = ((ImageView) findViewById(R.id.contact_me_iv));
		contactCustomView = ((ImageView) findViewById(R.id.contact_custom_iv));

		brandView = ((TextView) findViewById(R.id.brand_tv));
		modelView = ((TextView) findViewById(R.id.model_tv));
		configView = ((TextView) findViewById(R.id.config_tv));

		sexManView.setOnClickListener(this);
		sexFemaleView.setOnClickListener(this);
		gearboxAutoView.setOnClickListener(this);
		gearboxManualView.setOnClickListener(this);
		contactMeView.setOnClickListener(this);
		contactCustomView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case checks one image of its pair and unchecks the other, so after any tap the pair
		// shows exactly the choice stored in the field.
		switch (v.getId()) {
		case R.id.sex_man_iv:
			sexManView.setImageResource(R.drawable.dx_checkbox_on);
			sexFemaleView.setImageResource(R.drawable.dx_checkbox_off);
			sex = "男";
			break;
		case R.id.sex_female_iv:
			sexManView.setImageResource(R.drawable.dx_checkbox_off);
			sexFemaleView.setImageResource(R.drawable.dx_checkbox_on);
			sex = "女";
			break;
		case R.id.gearbox_auto_iv:
			gearboxAutoView.setImageResource(R.drawable.dx_checkbox_on);
			gearboxManualView.setImageResource(R.drawable.dx_checkbox_off);
			gearbox = "自动";
			break;
		case R.id.gearbox_manu_iv:
			gearboxAutoView.setImageResource(R.drawable.dx_checkbox_off);
			gearboxManualView.setImageResource(R.drawable.dx_checkbox_on);
			gearbox = "手动";
			break;
		case R.id.contact_me_iv:
			contactMeView.setImageResource(R.drawable.dx_checkbox_on);
			contactCustomView.setImageResource(R.drawable.dx_checkbox_off);
			contactSelf = true;
			break;
		case R.id.contact_custom_iv:
			contactMeView.setImageResource(R.drawable.dx_checkbox_off);
			contactCustomView.setImageResource(R.drawable.dx_checkbox_on);
			contactSelf = false;
			break;
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	public void save(View v) {
		String phone = phoneEt.getText().toString();
		// Only the phone number is validated; name, remark, brand and configuration may be empty
		// and are sent as they are.
		if (InputValidator.isPhoneNumber(phone)) {
			try {
				// Values that can hold Chinese or other non-ASCII text are URL-encoded as UTF-8
				// before going into the URL, while the validated phone and modelId are passed
				// unencoded.
				String name = URLEncoder.encode(nameEt.getText().toString(),
						"UTF-8");
				String encodedSex = URLEncoder.encode(sex, "UTF-8");
				String brand = URLEncoder.encode(brandView.getText().toString(),
						"UTF-8");
				String config = URLEncoder.encode(configView.getText()
						.toString(), "UTF-8");
				String encodedGearbox = URLEncoder.encode(gearbox, "UTF-8");
				String remark = URLEncoder.encode(remarkEt.getText()
						.toString(), "UTF-8");
				// The brand is sent as the displayed brand text, whereas the model is sent as
				// modelId rather than its name.
				commit(phone, name, encodedSex, brand, modelId, config, encodedGearbox,
						contactSelf, remark);
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this catch is not
				// expected to run.
				e.printStackTrace();
			}
		} else {
			ToastUtil.show(RecommandActivity.this,"请输入正确的手机号");
		}
	}

	/**
	 * 选择车品牌
	 */
	public void chooseBrand(View v) {
		startActivity(new Intent(RecommandActivity.this,
				ChooseBrandActivity.class));
	}

	/**
	 * 选择车型
	 */
	public void chooseModel(View v) {
		// The model screen receives brandId as an extra, so a brand has to be picked first.
		if (brandId.equals("")) {
			Toast.makeText(getApplication(), "请先选择品牌", Toast.LENGTH_SHORT).show();
		} else {
			startActivity(new Intent(RecommandActivity.this,
					ChooseModelActivity.class).putExtra("brandId", brandId));
		}
	}

	/**
	 * 选择车配置
	 */
	public void chooseConfig(View v) {
		showConfigPopup();
	}

	/**
	 * 显示配置信息
	 */
	private void showConfigPopup() {
		// The popup view is inflated and given its listeners only once; later calls reuse the same
		// view.
		if (configPopView == null) {
			configPopView = inflater.inflate(R.layout.pop_configure,
					null);
			((TextView) configPopView.findViewById(R.id.pop_one_tv))
					.setOnClickListener(new RecommandStandardClickListener(this));
			((TextView) configPopView.findViewById(R.id.pop_two_tv))
					.setOnClickListener(new RecommandComfortClickListener(
							this));
			((TextView) configPopView.findViewById(R.id.pop_three_tv))
					.setOnClickListener(new RecommandLuxuryClickListener(this));
			((TextView) configPopView.findViewById(R.id.pop_cancel_ll))
					.setOnClickListener(new RecommandDismissClickListener(this));
			configPopView.setOnTouchListener(new RecommandTouchListener(this));
		}
		showPopwindowFromBottom(configPopView);
	}

	/**
	 * 向服务器提交信息
	 */
	private void commit(String phone, String name, String sex, String brand,
			String modelId, String config, String gearbox, boolean contactSelf,
			String remark) {
		loadingHelper.show();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// phone is the account number stored under sp_phone, or an empty string if none is stored,
		// while custom_phone is the number typed on this screen.
		params.put("phone", (String) SharedPrefs.get(this, "sp_phone", ""));
		params.put("custom_phone", phone);
		params.put("custom_name", name);
		params.put("custom_sex", sex);
		params.put("brand", brand);
		params.put("model", modelId);
		params.put("configure", config);
		params.put("gearbox", gearbox);
		// The boolean is sent as the text true or false.
		params.put("contact", contactSelf + "");
		params.put("addition", remark);

		String url = UrlBuilder.build(this, "/user/order/set/", params);
		// Built with only a URL and two listeners, this StringRequest is sent by Volley as a GET,
		// so every parameter travels in the URL built above.
		StringRequest request = new StringRequest(
				url, new RecommandSubmitListener(this),
				new RecommandSubmitErrorListener(this));
		requestQueue.add(request);
	}
}
