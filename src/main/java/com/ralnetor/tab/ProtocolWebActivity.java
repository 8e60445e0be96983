/*
 * Displays the registration agreement from a bundled HTML asset in a WebView; agreeing opens
 * RegisterActivity with type 1, which that screen treats as registration, and both disagree and
 * back simply close this screen.
 */
package com.ralnetor.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("SetJavaScriptEnabled")
public class ProtocolWebActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol_web);
		initWebView();
	}

	public void back(View v) {
		finish();
	}

	public void disagree(View v) {
		finish();
	}

	public void agree(View v) {
		// This screen finishes after starting registration, so going back from there does not
		// return to the agreement.
		startActivity(new Intent(this, RegisterActivity.class).putExtra("type",
				1));
		finish();
	}

	private void initWebView() {
		((TextView) findViewById(R.id.title_tv))
				.setText("注册协议");
		((ImageView) findViewById(R.id.left_btn_iv))
				.setImageResource(R.drawable.arrow);
		webView = ((WebView) findViewById(R.id.protocol_wv));
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setLoadWithOverviewMode(true);
		// Wide viewport together with overview mode lets the page be laid out and scaled to the
		// screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(false);// 缩放是否显示
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);// 水平滚动条

		webView.loadUrl("file:///android_asset/protocol.htm");
	}
}
