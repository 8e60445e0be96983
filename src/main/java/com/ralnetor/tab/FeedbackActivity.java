/*
 * Sends free-text feedback for the stored phone number to "/message/suggestion/". The public
 * commit(View) is the button handler: it rejects empty text with a toast, URL-encodes the content
 * as UTF-8 and passes it to the private commit(String) overload. That overload shows the loading
 * dialog and queues a Volley request whose outcome goes to the feedback listeners.
 */
package com.ralnetor.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnetor.tab.util.LoadingDialog;
import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.util.UrlBuilder;
import com.tallebex.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class FeedbackActivity extends BaseActivity {
	private EditText contentInput;
	   private RequestQueue requestQueue;
	   LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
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
		titleText.setText("意见反馈");
		
		ImageView backIcon = (ImageView) findViewById(R.id.left_btn_iv);
		backIcon.setImageResource(R.drawable.arrow);
		
		contentInput = (EditText) findViewById(R.id.content_et);
	}
	
	@Override
	public void back(View v) {
		finish();
	}
	
	/**
	 * Only the exact empty string is rejected; text made only of spaces is encoded and sent.
	 */
	public void commit(View view) {
		String content = contentInput.getText().toString();
		
		if (content.equals("")) {
			ToastUtil.show(this, "请输入反馈内容");
			return ;
		} else {
			try {
				commit(URLEncoder.encode(content, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * body must already be URL-encoded; phone comes from preferences with "" as the fallback.
	 */
	private void commit(String body) {
		 loadingDialog.show();

		HashMap<String, Object> params = new HashMap<>();
		params.put("phone", SharedPrefs.get(this, "sp_phone", ""));
		params.put("content", body);
		String targetUrl = UrlBuilder.build(this, "/message/suggestion/",
				params);
		StringRequest request = new StringRequest(targetUrl,
				new FeedbackResponseListener(this),
				new FeedbackErrorListener(this));

		requestQueue.add(request);
	}
}
