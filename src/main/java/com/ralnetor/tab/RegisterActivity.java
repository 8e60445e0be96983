/*
 * One screen serves three account actions chosen by the type intent extra: 1 registers, 2 resets a
 * forgotten password with an SMS code, and 3 changes a password. initViews hides the input rows
 * the chosen action does not use and sets the title and button text; commit validates the visible
 * fields in order, toasting the first failure, then calls register, findPwd or changePwd, each of
 * which shows the loading dialog and queues one Volley request built by UrlBuilder. getCode
 * requests an SMS code and runs a countdown that keeps the code button disabled until it ends.
 */
package com.ralnetor.tab;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.ralnetor.tab.util.UrlBuilder;
import com.tallebex.util.ToastUtil;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {

	private EditText phoneEt, authCodeEt, pwdEt;
	private EditText oldPwdEt, newPwdEt, surePwdEt, commandCodeEt;
	private TextView getCodeView, commitView;
	private LinearLayout authCodeLayout, pwdLayout, oldPwdLayout,
			newPwdLayout, commandCodeLayout;
	/**
	 * The code button stays locked for 60000 ms, with its label updated every 1000 ms.
	 */
	private long countdownMillis = 60 * 1000; // 倒计时时间 ms
	private long countdownInterval = 1000;
	private int actionType = 1; // 操作类型

	private CodeCountdownTimer codeTimer; // 验证码发送间隔
	private RequestQueue requestQueue;

	LoadingDialog loadingHelper;
	private long lastCodeTime; // 上次发送验证码时间
	private static int codeTimeout = 60 * 1000; // 发送验证码超时时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_register_activity);
		requestQueue = Volley.newRequestQueue(this);
		loadingHelper = new LoadingDialog(this);
		initViews();
	}

	private void initViews() {
		// Defaults to 1, so a launch without the extra opens the registration form.
		actionType = getIntent().getIntExtra("type", 1);

		TextView titleView = (TextView) findViewById(R.id.title_tv);
		((ImageView) findViewById(R.id.left_btn_iv))
				.setImageResource(R.drawable.arrow);
		phoneEt = ((EditText) findViewById(R.id.phone_et));
		authCodeEt = ((EditText) findViewById(R.id.auth_code_et));
		pwdEt = ((EditText) findViewById(R.id.pwd_et));
		oldPwdEt = ((EditText) findViewById(R.id.old_pwd_et));
		newPwdEt = ((EditText) findViewById(R.id.new_pwd_et));
		surePwdEt = ((EditText) findViewById(R.id.sure_pwd_et));
		commandCodeEt = ((EditText) findViewById(R.id.command_code_et));
		getCodeView = ((TextView) findViewById(R.id.getcode_tv));
		commitView = ((TextView) findViewById(R.id.commit_tv));
		authCodeLayout = ((LinearLayout) findViewById(R.id.auth_code_ll));
		pwdLayout = ((LinearLayout) findViewById(R.id.pwd_ll));
		oldPwdLayout = ((LinearLayout) findViewById(R.id.old_pwd_ll));
		newPwdLayout = ((LinearLayout) findViewById(R.id.new_pwd_ll));
		commandCodeLayout = ((LinearLayout) findViewById(R.id.command_code_ll));

		// Each mode hides only the rows it does not need: registration keeps the code, password
		// and referral rows, forgotten password also drops the referral row, and change password
		// shows the old and new password rows instead of code and password.
		switch (actionType) {
		case 1:
			oldPwdLayout.setVisibility(View.GONE);
			newPwdLayout.setVisibility(View.GONE);
			titleView.setText("注册");
			commitView.setText("注  册");
			break;
		case 2:
			oldPwdLayout.setVisibility(View.GONE);
			newPwdLayout.setVisibility(View.GONE);
			commandCodeLayout.setVisibility(View.GONE);
			titleView.setText("忘记密码");
			commitView.setText("确  定");
			break;
		case 3:
			authCodeLayout.setVisibility(View.GONE);
			pwdLayout.setVisibility(View.GONE);
			commandCodeLayout.setVisibility(View.GONE);
			titleView.setText("修改密码");
			commitView.setText("修改密码");
			break;
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	/**
	 * 提交
	 */
	public void commit(View v) {
		// Checks run in a fixed order and stop at the first failure, so one tap shows one toast;
		// with a valid phone and an empty code, the missing code is reported even if the passwords
		// also differ.
		if (actionType == 1) {
			if (!InputValidator
					.isPhoneNumber(phoneEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "请输入手机号!");
			} else if (InputValidator
					.isEmpty(authCodeEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "请输入验证码!");
			} else if (InputValidator
					.isEmpty(pwdEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "请输入密码!");
			} else if (!pwdEt.getText().toString()
					.equals(surePwdEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "两次输入的密码不一致!");
			} else {
				// The referral code is not validated and may be sent empty.
				register(phoneEt.getText().toString(), pwdEt.getText()
						.toString(), authCodeEt.getText().toString(),
						commandCodeEt.getText().toString());
			}
		} else if (actionType == 2) {
			if (!InputValidator
					.isPhoneNumber(phoneEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "请输入手机号!");
			} else if (InputValidator
					.isEmpty(authCodeEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "请输入验证码!");
			} else if (InputValidator
					.isEmpty(pwdEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "请输入密码!");
			} else if (!pwdEt.getText().toString()
					.equals(surePwdEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "两次输入的密码不一致!");
			} else {
				findPwd(phoneEt.getText().toString(), pwdEt.getText()
						.toString(), authCodeEt.getText().toString());
			}

		} else {
			// In change-password mode the confirmation is compared with the new password, because
			// the password row is hidden here.
			if (!InputValidator
					.isPhoneNumber(phoneEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "请输入手机号!");
			} else if (InputValidator
					.isEmpty(oldPwdEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "请输入旧密码!");
			} else if (InputValidator
					.isEmpty(newPwdEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "请输入新密码!");
			} else if (!newPwdEt.getText().toString()
					.equals(surePwdEt.getText().toString())) {
				ToastUtil.show(RegisterActivity.this, "两次输入的密码不一致!");
			} else {
				changePwd(phoneEt.getText().toString(), oldPwdEt.getText()
						.toString(), newPwdEt.getText().toString());
			}
		}
	}

	/**
	 * 获取验证码
	 */
	public void getCode(View v) {
		String phone = phoneEt.getText().toString();
		// An invalid phone neither starts the countdown nor sends a request.
		if (InputValidator.isPhoneNumber(phone)) {
			// The timer is created on first use, and the same instance is started on later
			// requests.
			if (codeTimer == null) {
				codeTimer = new CodeCountdownTimer(countdownMillis,
						countdownInterval);
			}
			// The countdown starts before the request is sent, so the button is locked whatever
			// the server replies.
			codeTimer.start();
			getCode(phone);
		} else {
			ToastUtil.show(this,"请输入手机号！");
		}
	}

	/**
	 * 当前时间是否处于间隔之内
	 */
	private boolean isCodeSendingLocked() {
		return lastCodeTime > 0
				&& System.currentTimeMillis() - lastCodeTime < codeTimeout;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The countdown would go on updating this screen's views after it is gone.
		if (codeTimer != null) {
			codeTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 发送验证码
	 * 
	 * @param phone
	 *            手机号
	 */
	private void getCode(String phone) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);

		String url = UrlBuilder
				.build(this, "/user/phone/verification/", params);
		StringRequest request = new StringRequest(
				url, new RegisterSmsListener(this),
				new RegisterSmsErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * 注册用户
	 * 
	 * @param phoneNumber
	 *            手机号
	 * @param password
	 *            密码
	 * @param code
	 *            验证码
	 * @param commandCode
	 *            命令代码
	 */
	private void register(String phoneNumber, String password, String code,
			String commandCode) {
		loadingHelper.show();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// All values go into the URL built by UrlBuilder; with no method argument, Volley sends
		// this StringRequest as a GET.
		params.put("phone", phoneNumber);
		params.put("password", password);
		params.put("captcha", code);
		params.put("referral", commandCode);

		String url = UrlBuilder.build(
				this, "/user/registration/", params);
		StringRequest request = new StringRequest(
				url, new RegisterResponseListener(this),
				new RegisterDialogErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * 找回密码
	 */
	private void findPwd(String phoneNumber, String password, String code) {
		// Like register but without the referral code; the new password goes out as password
		// together with the SMS code.
		loadingHelper.show();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phoneNumber);
		params.put("password", password);
		params.put("captcha", code);

		String url = UrlBuilder.build(this,
				"/user/password/find/", params);
		StringRequest request = new StringRequest(
				url, new RegisterPasswordFindListener(this),
				new RegisterPasswordFindErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * 修改密码
	 */
	private void changePwd(String phoneNumber, String oldPwd, String newPwd) {
		// Sends the typed phone with both passwords; no SMS code is part of this request.
		loadingHelper.show();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phoneNumber);
		params.put("password_old", oldPwd);
		params.put("password_cur", newPwd);

		String url = UrlBuilder.build(this,
				"/user/password/change/", params);
		StringRequest request = new StringRequest(
				url, new RegisterPasswordChangeListener(this),
				new RegisterPasswordChangeErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * 计算发送验证码间隔时间
	 */
	class CodeCountdownTimer extends CountDownTimer {

		/**
		 * An inner class so its callbacks can update the enclosing activity's getCodeView; the
		 * duration and tick interval passed in are countdownMillis and countdownInterval.
		 */
		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the label goes back to the request-code text and the button
			// is re-enabled.
			getCodeView.setText("获取验证码");
			getCodeView.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The label shows whole seconds left through truncating division, so 45500 ms reads
			// 45秒; disabling the button on every tick keeps it locked for the whole countdown.
			getCodeView.setText(millisUntilFinished / 1000 + "秒");
			getCodeView.setEnabled(false);
		}
	}
}
