/*
 * Login screen: checks that phone and password are filled and that the phone has the right format,
 * then sends both to "/user/login/" through Volley. LoginResultListener receives this activity and
 * the phone. fetchUserInfo is a package-visible helper that requests "/user/info/get/" for the
 * phone stored under sp_phone, so it only gives the right user once that key has been saved.
 * findPwd opens RegisterActivity with type 2, and save opens ProtocolWebActivity.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnetor.tab.util.InputValidator;
import com.ralnetor.tab.util.LoadingDialog;
import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.util.UrlBuilder;
import com.tallebex.util.ToastUtil;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {
	EditText phoneInput;
	EditText pwdInput;
	private RequestQueue requestQueue;
	LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_login_activity);
		// The queue is created before initViews, and loadingDialog only inside initViews, so login
		// needs onCreate to have finished.
		requestQueue = Volley.newRequestQueue(this);
		initViews();
	}

	private void initViews() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("登录");
		
		TextView rightTv = (TextView) findViewById(R.id.right_tv);
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText("注册");
		
		TextView leftTv = (TextView) findViewById(R.id.left_tv);
		leftTv.setVisibility(View.VISIBLE);
		
		ImageView backIcon = (ImageView) findViewById(R.id.left_btn_iv);
		backIcon.setVisibility(View.GONE);

		
		phoneInput = (EditText) findViewById(R.id.phone_et);
		pwdInput = (EditText) findViewById(R.id.pwd_et);
		
		loadingDialog = new LoadingDialog(this);
	}
	
	@Override
	public void back(View v) {
		finish();
	}

	/**
	 * The checks run in order: both fields non-empty, then phone format. The password content
	 * itself is never checked.
	 */
	public void login(View view) {
		if (isInputValid()) {
			String phone = phoneInput.getText().toString();
			String password = pwdInput.getText().toString();
			
			if (InputValidator.isPhoneNumber(phone)) {
				login(phone, password);
			} else {
				ToastUtil.show(this, "请输入正确的手机号码");
			}
		} else {
			ToastUtil.show(this, "请输入账号密码");
		}
	}
	 
	public void findPwd(View view) {
		startActivity(new Intent(this, RegisterActivity.class).putExtra("type", 2));
	}
	
	public void save(View view) {
		startActivity(new Intent(this, ProtocolWebActivity.class));
	}
	
	private boolean isInputValid() {
		return !phoneInput.getText().toString().equals("") && !pwdInput.getText().toString().equals("");
	}
	
	/**
	 * The dialog is shown before queuing; phone and password go into the map as typed, without
	 * URL-encoding here.
	 */
	private void login(String phone, String password) {
		 loadingDialog.show();
		
		HashMap<String, Object> params = new HashMap<>();
		params.put("phone", phone);
		params.put("password", password);
		
		String targetUrl = UrlBuilder.build(this, "/user/login/", params);
		StringRequest request = new StringRequest(
				targetUrl,
			   new LoginResultListener(this, phone),
			   new LoginErrorLogger(this));
		requestQueue.add(request);
	}
	
	/**
	 * No loading dialog is shown for this request; its result goes to UserInfoListener with this
	 * activity.
	 */
	final void fetchUserInfo() {
		 
		HashMap<String, Object> params = new HashMap<>();
		params.put("phone", SharedPrefs.get(this, "sp_phone", ""));
		
		String targetUrl = UrlBuilder.build(this, "/user/info/get/", params);
		StringRequest request = new StringRequest(
				targetUrl,
			   new UserInfoListener(this),
			   new UserInfoErrorListener(this));
		requestQueue.add(request);
	}
}
