/*
 * Main shell: a SlidingMenu whose left, center and right panes get LeftFragment, BusinessFragment
 * and RightFragment in one transaction. If sp_isLogin is true, onCreate fetches user info from
 * "/user/info/get/" and passes the result to MainUserInfoListener with this activity.
 * setLeftHeadImage and setLeftPhone forward data to leftFragment. A back press uses a two-press
 * exit built on exitPressed and DebounceHandler. Activity results other than REQUEST_CODE_100 are
 * also offered to the share service's handler.
 */
package com.ralnetor.tab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.util.UrlBuilder;
import com.ralnetor.tab.fragment.BusinessFragment;
import com.ralnetor.tab.fragment.LeftFragment;
import com.ralnetor.tab.fragment.RightFragment;
import com.ralnetor.tab.fragment.SlidingMenu;
import com.tallebex.util.Logger;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;

public class MainActivity extends BaseActivity{
	SlidingMenu slidingMenu;
	LeftFragment leftFragment;
	RightFragment rightFragment;
	public BusinessFragment businessFragment;
	
	public PopupWindow popupWindow;
	public LayoutInflater layoutInflater = null;
	  private UMSocialService shareService;
	  private RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		requestQueue = Volley.newRequestQueue(this);
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	
		// The request is queued before the fragments are created. Volley delivers responses on the
		// main thread, which is busy in onCreate until it returns, so leftFragment is set before
		// any response can arrive.
		boolean isLogined = (Boolean) SharedPrefs.get(this, "sp_isLogin", false);
		if  (isLogined) {
			loadUserInfo();
		}
		initSlidingMenu();
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.error("onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Logger.error("onRestoreInstanceState");
	}
	@SuppressLint("Recycle")
	private void initSlidingMenu() {
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		slidingMenu.addLeftView(getLayoutInflater().inflate(
				R.layout.aa_sliding_menu_left, null), 0.8f);
		
		slidingMenu.addRightView(getLayoutInflater().inflate(
				R.layout.aa_sliding_menu_right, null), 0.9f);
		slidingMenu.setCenterView(getLayoutInflater().inflate(
				R.layout.aa_sliding_menu_center, null));
		slidingMenu.setSwipeEnabled(true, false);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		businessFragment = new BusinessFragment();
		transaction.replace(R.id.frame_center, businessFragment);
		
		leftFragment = new LeftFragment();
		transaction.replace(R.id.frame_left,leftFragment);
		
		rightFragment = new RightFragment();
		transaction.replace(R.id.frame_right, rightFragment);
		// One commit attaches all three fragments together, each replacing whatever is in its
		// frame.
		transaction.commit();
		
		// MainMenuToggleListener receives this activity to react when the left menu's shown state
		// changes.
		slidingMenu.setOnLeftShowStateListener(new MainMenuToggleListener(this));
	    
	}
	
	/**
	 * Passes the width straight to slidingMenu; valid only after initSlidingMenu has run.
	 */
	public void setLeftTouchLimit(int width) {
		slidingMenu.setLeftTouchLimit(width);
	}
	
	public void showLeft(View view) {
		slidingMenu.toggleLeftMenu();
	}
	
	public void showRight(View view) {
		slidingMenu.toggleRightMenu();
	}

	/**
	 * This and setLeftPhone need leftFragment, which exists only after initSlidingMenu.
	 */
	public void setLeftHeadImage(String headImageUrl) {
		leftFragment.loadHeadImage(headImageUrl);
	}
	
	public void setLeftPhone(String phone) {
		leftFragment.showFormattedValue(phone);
	}
	
	@Override
	public void back(View v) {
		// The title-bar back button toggles the left menu instead of finishing.
		showLeft(v);
	}
	
	@Override
	public void onBackPressed() {
		// The first press sets the flag, shows a toast and posts message 0 to DebounceHandler
		// after 3000 ms. A second press made while exitPressed is still true finishes the
		// activity, and this method never clears the flag.
		if (!exitPressed) {
			exitPressed = true;
			Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 3000);
		} else {
			finish();
		}
	}
	
	/**
	 * Declared after its use but set to false at construction, like any field initializer.
	 */
	boolean exitPressed = false;
	private Handler exitHandler = new DebounceHandler(this);
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forward the result to the share SDK's SSO handler
		if( requestCode != AppConstants.REQUEST_CODE_100 && shareService != null){
	      	// The handler is looked up by request code and may be null, so it is called only when
	      	// one is found.
	      	com.umeng.socialize.c.c ssoHandler = shareService.c().a( requestCode);
	      	if(ssoHandler != null){
	      		ssoHandler.a(requestCode, resultCode, data);
	      	}
		}
		// Always called, so the base activity still handles every result, including
		// REQUEST_CODE_100.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	 /**
	  * Unlike login requests, this one shows no dialog; the phone comes from preferences with ""
	  * as the fallback.
	  */
	 private void loadUserInfo() {
			HashMap<String, Object> params = new HashMap<>();
			params.put("phone", SharedPrefs.get(this, "sp_phone", ""));
			
			String targetUrl = UrlBuilder.build(this, "/user/info/get/", params);
			StringRequest request = new StringRequest(
					targetUrl,
				   new MainUserInfoListener(this),
				   new MainErrorLogger(this));
			requestQueue.add(request);
		}
}
