/*
 * Collects a withdrawal request and sends it to "/pay/consumer/" through a Volley queue. The
 * request carries an amount, a holder name and the details for one payout channel, chosen in a
 * bottom popup. payType is the shared state: the popup option listeners lead to selectPayType,
 * which stores it and shows only the matching input block, and commit reads it to choose which
 * fields to send. onCreate must create requestQueue and loadingDialog before any commit, because
 * postDrawMoney shows the dialog and then queues the request. The response and error listeners
 * both receive this activity.
 */
package com.ralnetor.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class DrawMoneyActivity extends BaseActivity {
	/**
	 * Selects the channel in commit's switch: 1 card, 2 and 3 the other two accounts. It starts at
	 * 1, so card fields are sent if the popup is never used. initViews never calls selectPayType,
	 * so the blocks shown at start come from the layout.
	 */
	private int payType = 1;

	private EditText nameInput;
	private EditText bankNameInput;
	private EditText bankIdInput;
	private EditText bankAddressInput;
	private EditText alipayAccountInput;
	private EditText weixinAccountInput;
	private EditText drawMoneyInput;
	private TextView drawTypeText;
	private LinearLayout bankLayout;
	private LinearLayout alipayLayout;
	private LinearLayout weixinLayout;
	
	/**
	 * Inflated on the first popup request and reused after that, so its listeners are bound only
	 * once.
	 */
	private View payTypePopupView;
	private RequestQueue requestQueue;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_money);
		 requestQueue = Volley.newRequestQueue(this);
		   loadingDialog = new LoadingDialog(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText("提现");

		ImageView backIcon = (ImageView) findViewById(R.id.left_btn_iv);
		backIcon.setImageResource(R.drawable.arrow);

		nameInput = (EditText) findViewById(R.id.name_et);
		bankNameInput = (EditText) findViewById(R.id.bank_name_et);
		bankIdInput = (EditText) findViewById(R.id.bank_id_et);
		bankAddressInput = (EditText) findViewById(R.id.bank_address_et);
		alipayAccountInput = (EditText) findViewById(R.id.alipay_account_et);
		weixinAccountInput = (EditText) findViewById(R.id.weixin_account_et);

		drawMoneyInput = (EditText) findViewById(R.id.draw_money_et);
		drawTypeText = (TextView) findViewById(R.id.draw_type_tv);
		bankLayout = (LinearLayout) findViewById(R.id.bank_ll);
		alipayLayout = (LinearLayout) findViewById(R.id.alipay_ll);
		weixinLayout = (LinearLayout) findViewById(R.id.weixin_ll);

		

	}

	@Override
	public void back(View v) {
		finish();
	}

	public void changeDrawType(View view) {
		showPayTypePopup("选择支付方式");
	}

	/**
	 * Only the amount is required; an empty amount stops here with a toast and sends nothing. The
	 * amount and account numbers go into the map as typed, while name and bank text are
	 * URL-encoded first.
	 */
	public void commit(View view) {
		String money = drawMoneyInput.getText().toString();

		if (money.equals("")) {
			ToastUtil.show(this, "请输入提现金额");
			return;
		} else {
			String name = nameInput.getText().toString();

			String bankName = bankNameInput.getText().toString();
			String bankAddress = bankAddressInput.getText().toString();
			String bankAccount = bankIdInput.getText().toString();

			String alipay = alipayAccountInput.getText().toString();

			String weixin = weixinAccountInput.getText().toString();

			try {
				HashMap<String, Object> map = new HashMap<>();
				// The phone comes from shared preferences and falls back to "" if it was never
				// stored.
				map.put("phone", SharedPrefs.get(this, "sp_phone", ""));
				map.put("money", money);
				map.put("name", URLEncoder.encode(name, "UTF-8"));

				switch (payType) {
				case 1:
					// The card number is validated only when it is non-empty, so an empty account
					// passes and is sent as "".
					if (!bankAccount.equals("")
							&& !InputValidator.isBankCardValid(bankAccount)) {
						ToastUtil.show(this, "银行卡号格式不正确");
						return;
					}
					map.put("bank_account", bankAccount);
					map.put("bank_type", URLEncoder.encode(bankName, "UTF-8"));
					map.put("bank_address",
							URLEncoder.encode(bankAddress, "UTF-8"));
					break;
				case 2:
					// Only the selected channel's field is added; text left in the other channels'
					// inputs is ignored.
					map.put("alipay", alipay);
					break;
				case 3:
					map.put("weixin", weixin);
					break;
				// Any other payType sends just phone, amount and name.
				default:
					break;
				}

				postDrawMoney(map);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * All three blocks are hidden before one is shown, so at most one is ever visible. An unknown
	 * value still gets stored but leaves every block hidden and the label unchanged.
	 */
	void selectPayType(int payType) {
		this.payType = payType;
		bankLayout.setVisibility(View.GONE);
		alipayLayout.setVisibility(View.GONE);
		weixinLayout.setVisibility(View.GONE);
		switch (payType) {
		case 1:
			bankLayout.setVisibility(View.VISIBLE);
			drawTypeText.setText("银行卡支付");
			break;
		case 2:
			alipayLayout.setVisibility(View.VISIBLE);
			drawTypeText.setText("支付宝支付");
			break;
		case 3:
			weixinLayout.setVisibility(View.VISIBLE);
			drawTypeText.setText("微信支付");
			break;
		default:
			break;
		}
	}

	private void showPayTypePopup(String title) {
		// The title and listeners are set only when the view is first built; later calls keep the
		// first title.
		if (payTypePopupView == null) {
			payTypePopupView = inflater.inflate(R.layout.pop_configure, null);
			TextView titleTv = (TextView) payTypePopupView
					.findViewById(R.id.pop_title_tv);
			titleTv.setText(title);

			TextView opt1 = (TextView) payTypePopupView
					.findViewById(R.id.pop_one_tv);
			opt1.setText("银行卡支付");

			opt1.setOnClickListener(new DrawMoneyOption1Listener(this));
			TextView opt2 = (TextView) payTypePopupView
					.findViewById(R.id.pop_two_tv);
			opt2.setText("支付宝支付");
			opt2.setOnClickListener(new DrawMoneyOption2Listener(this));
			TextView opt3 = (TextView) payTypePopupView
					.findViewById(R.id.pop_three_tv);
			opt3.setText("微信支付");
			opt3.setOnClickListener(new DrawMoneyOption3Listener(this));

			TextView cancelTv = (TextView) payTypePopupView
					.findViewById(R.id.pop_cancel_ll);
			cancelTv.setOnClickListener(new DrawMoneyDismissClickListener(this));

			payTypePopupView
					.setOnTouchListener(new DrawMoneyDismissTouchListener(this));
		}
		// Every call shows the same cached view, whether it was just built or reused.
		showPopwindowFromBottom(payTypePopupView);
	}



	/**
	 * The dialog is shown before the request is queued. Each call builds and queues a new request,
	 * whose URL is built by UrlBuilder from the map.
	 */
	private void postDrawMoney(HashMap<String, Object> params) {
		 loadingDialog.show();
		String targetUrl = UrlBuilder.build(this, "/pay/consumer/", params);
		StringRequest request = new StringRequest(
				targetUrl,
			   new DrawMoneyResponseListener(this),
			   new DrawMoneyErrorListener(this));

		requestQueue.add(request);
	}


}
