/*
 * Drives the business tab: it inflates the layout, sends taps on its menu tiles to other screens,
 * and runs an auto-scrolling banner pager. Views are looked up in onCreateView. The host activity
 * and a Volley request queue are only set in onActivityCreated, which then fills the pager with
 * placeholders, requests the real banners and, for a logged-in user, the newest messages. Banner
 * JSON reaches the private parser through a package-level static bridge. While the fragment is
 * started, a local broadcast receiver starts or stops auto-scroll depending on which tab position
 * is reported as selected.
 */
package com.ralnetor.tab.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnetor.tab.LoginActivity;
import com.ralnetor.tab.MainActivity;
import com.ralnetor.tab.MerchantWebActivity;
import com.ralnetor.tab.MessageActivity;
import com.ralnetor.tab.MyApplication;
import com.ralnetor.tab.OrderListActivity;
import com.ralnetor.tab.R;
import com.ralnetor.tab.RecommandActivity;
import com.ralnetor.tab.ShareActivity;
import com.ralnetor.tab.adapter.ImagePagerAdapter;
import com.ralnetor.tab.entry.BannerItem;
import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.util.UrlBuilder;
import com.ralnetor.tab.view.AutoScrollViewPager;
import com.ralnetor.tab.view.ConfirmDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务tab页
 * The fragment to show the business tab
 *
 */
public class BusinessFragment extends TabFragment implements View.OnClickListener{

	/**
	 * Local broadcast action that reports the newly selected tab. Its int extra under
	 * EXTRA_SELECTED_POSITION is compared with selectedPosition.
	 */
	public static final String ACTION_FRAGMENT_SELECTED = "ACTION_FRAGMENT_SELECTED";
	public static final String EXTRA_SELECTED_POSITION = "selected_position";
	private SelectedReceiver selectedReceiver;
	private int selectedPosition;
	private LinearLayout questionLayout;//常见问题
	private LinearLayout getCarLayout;
	private LinearLayout recommandLayout;
	private LinearLayout progressLayout;//办理进度
	private ImageView recommandImage;
	private ImageView rightBtnImage;
	private AutoScrollViewPager viewPager;
	private  CirclePageIndicator pageIndicator;
	MainActivity mainActivity;
	private RequestQueue requestQueue;
	/**
	 * Number shown in the call confirmation dialog opened from the get-car tile.
	 */
	String servicePhone = "4000000000";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), null);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both fields must be set before initBanner and loadBanners run, because the request code
		// reads preferences through mainActivity and queues on requestQueue.
		mainActivity = (MainActivity) getActivity();
		requestQueue = Volley.newRequestQueue(mainActivity);
		initBanner();
		loadBanners();
		//check if there has new message
		boolean isLogin = (Boolean) SharedPrefs.get(mainActivity, "sp_isLogin", false);
		if(isLogin)
			loadLatestMessages();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initViews(View view) {
		questionLayout = (LinearLayout) view.findViewById(R.id.question_ll);
		getCarLayout = (LinearLayout) view.findViewById(R.id.get_car_ll);
		recommandLayout = (LinearLayout) view.findViewById(R.id.recommand_ll);
		progressLayout = (LinearLayout) view.findViewById(R.id.progress_ll);
		recommandImage = (ImageView) view.findViewById(R.id.recommand_iv);
		rightBtnImage = (ImageView) view.findViewById(R.id.right_btn_iv);
		rightBtnImage.setVisibility(View.VISIBLE);
		progressLayout.setOnClickListener(this);
		recommandLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		getCarLayout.setOnClickListener(this);
		rightBtnImage.setOnClickListener(this);
		recommandImage.setOnClickListener(this);
		viewPager = (AutoScrollViewPager)view.findViewById(R.id.view_pager);
		pageIndicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.af_business_frag_layout;
	}

	@Override
	public void onClick(View v) {
		// The flag is read on each tap rather than cached, so a login or logout done on another
		// screen takes effect at once. Four of the six targets open the login screen instead when
		// the flag is false. The get-car tile and the questions page work without login.
		boolean isLogin = (Boolean) SharedPrefs.get(mainActivity, "sp_isLogin", false);
		switch (v.getId()) {
		case R.id.progress_ll:
			if(isLogin)
			   mainActivity.startActivity(new Intent(mainActivity, OrderListActivity.class));
			else
				mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
			break;

		case R.id.get_car_ll:
			callServicePhone();
			break;
		case R.id.recommand_ll:
			if(isLogin)
			   mainActivity.startActivity(new Intent(mainActivity, ShareActivity.class));
			else
				mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
			break;
		case R.id.question_ll:
			// Opens a fixed help page under the application's base URL in the web screen, passing
			// its title as an extra.
			mainActivity.startActivity(new Intent(mainActivity, MerchantWebActivity.class).putExtra("url", MyApplication.baseUrl+
					"/file/4.htm").putExtra("title", "常见问题"));
			break;
		case R.id.right_btn_iv:
			if(isLogin)
				mainActivity.startActivity(new Intent(mainActivity, MessageActivity.class));
			else
				mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
			break;
		case R.id.recommand_iv:
			if(isLogin)
				mainActivity.startActivity(new Intent(mainActivity, RecommandActivity.class));
			else
				mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * @return the page name
	 */
	@Override
	public String getPageName() {
		return "帮帮买车";
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Pulses the recommend image each time the fragment resumes: both axes grow to 1.2 and
		// back to 1 together over 200 ms.
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(recommandImage, "scaleY", 1f,1.2f,1f);  
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(recommandImage, "scaleX", 1f,1.2f,1f);
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(scaleX).with(scaleY);
		animSet.setDuration(200);
		animSet.start();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// A new receiver is made on each start and removed in onStop, so registration stays paired
		// with the started state.
		selectedReceiver = new SelectedReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				selectedReceiver, new IntentFilter(ACTION_FRAGMENT_SELECTED));
	}
	
	@Override
	public void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				selectedReceiver);
	}
	
	private class SelectedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				// A missing extra reads as position 0. Auto-scroll runs only while the reported
				// position equals this fragment's selectedPosition, so banners stop scrolling when
				// another tab is reported.
				int position  = intent.getIntExtra(EXTRA_SELECTED_POSITION, 0);
				if(selectedPosition==position){
					viewPager.startAutoScroll();
				}else{
					viewPager.stopAutoScroll();
				}	
			}
		}
	}
	
	//three empty placeholder banners until the real ones are loaded
	private void initBanner(){
		
		List<BannerItem> bannerItems = new ArrayList<BannerItem>();
		for(int i= 0 ; i<3;i++){
			bannerItems.add(new BannerItem());
		}
		
		viewPager.setAdapter(new ImagePagerAdapter(getActivity(), bannerItems));
		//indicator
		pageIndicator.setViewPager(viewPager);
		// Pages advance every 2000 ms once auto-scroll starts.
		viewPager.setInterval(2000L);
		viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
		viewPager.startAutoScroll();
	}
	
	private void loadBanners(){
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		// The only query parameter is the phone saved in preferences, or an empty string when none
		// is saved. Success and failure go to separate listener objects that hold this fragment.
		paramsMap.put("phone", SharedPrefs.get(mainActivity, "sp_phone", ""));
		String url = UrlBuilder.build(mainActivity, "/message/banner/", paramsMap);
		StringRequest request = new StringRequest(url, new BannerResponseListener(this),
				new BannerErrorListener(this));
		requestQueue.add(request);
	}
	
	/**
	 * Static entry point that lets code elsewhere in the package hand a banner array to the
	 * private parser of a given fragment.
	 */
	static void parseBanners(BusinessFragment fragment, JSONArray bannerArray) {
		fragment.parseBanners(bannerArray);
	}

	private void parseBanners(JSONArray bannerArray){
		List<BannerItem> bannerItems = new ArrayList<BannerItem>();
		JSONObject jsonObject;
		BannerItem bannerItem;
		try {
			// Any JSONException ends the loop, but the banners parsed before it are still shown.
			// An empty array leaves the pager with no pages.
			for(int i= 0 ;i<bannerArray.length();i++){
				bannerItem = new BannerItem();
				jsonObject = bannerArray.getJSONObject(i);
				String id = jsonObject.has("id")?jsonObject.getString("id"):"";//Id
		        String title = jsonObject.has("title")?jsonObject.getString("title"):"";//title
		        String text = jsonObject.has("text")?jsonObject.getString("text"):"";//text
		        String imageUrl = jsonObject.has("image_url")?jsonObject.getString("image_url"):"";//image url
		        String detailUrl = jsonObject.has("detail_url")?jsonObject.getString("detail_url"):"";//detail url
		        String date = jsonObject.has("date")?jsonObject.getString("date"):"";//date
		        bannerItem.id=id;
		        bannerItem.title=title;
		        bannerItem.text=text;
		        // Server paths are relative: an image_url of "/img/a.png" becomes baseUrl +
		        // "/img/a.png", and a missing key leaves just the base URL.
		        bannerItem.imageUrl=MyApplication.baseUrl+imageUrl;
		        bannerItem.detailUrl=MyApplication.baseUrl+detailUrl;
		        bannerItem.date=date;
		        bannerItems.add(bannerItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Replacing the adapter drops the placeholders. The indicator is then rebound, and the
		// same interval and auto-scroll are applied as in initBanner.
		viewPager.setAdapter(new ImagePagerAdapter(getActivity(), bannerItems));
		//indicator
		pageIndicator.setViewPager(viewPager);
		viewPager.setInterval(2000L);
		viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
		viewPager.startAutoScroll();
	}
	
	private void loadLatestMessages(){
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("phone", SharedPrefs.get(mainActivity, "sp_phone", ""));
		// Sends the same phone parameter as the banner request, this time to the new-message
		// endpoint. The response goes to MessageCountListener.
		String url = UrlBuilder.build(mainActivity, "/message/text/new/", paramsMap);
		StringRequest request = new StringRequest(url, new MessageCountListener(this),
				new MessageErrorListener(this));
		requestQueue.add(request);
	}
	
	private void callServicePhone(){
		// The dialog is cancelable. Its button handling lives in a separate listener that receives
		// both this fragment and the dialog.
		ConfirmDialog dialog = new ConfirmDialog(mainActivity,"提示",
				"确认拨打"+"\n"+servicePhone,"确定","取消");
		dialog.setCancelable(true);
		dialog.setListener(new CallDialogListener(this, dialog));
		dialog.show();
	}
}
