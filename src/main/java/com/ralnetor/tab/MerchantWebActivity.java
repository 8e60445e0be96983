/*
 * Web screen that takes its title and address from intent extras and loads the address into a
 * WebView.
 */
package com.ralnetor.tab;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 网页界面：常见问题和广告详情
 * Loads the extra "url", titled by the extra "title".
 */
public class MerchantWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_web);
		((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.merchant_wv);
		// UTF-8 is used only for pages that do not declare their own encoding.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
