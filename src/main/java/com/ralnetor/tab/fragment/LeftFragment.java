/*
 * Runs the side menu: it shows the user's phone number, verification badge and avatar, and opens a
 * screen for each menu entry. Views are found in onCreateView. onActivityCreated then keeps the
 * host activity, registers a receiver for the "getUserInfo" broadcast, wires the click listeners
 * and draws the login state, and onDestroy unregisters that receiver. Login, verification and
 * gesture-password flags are read from shared preferences at the moment they are needed, so taps
 * follow changes made elsewhere.
 */
package com.ralnetor.tab.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralnetor.tab.AboutActivity;
import com.ralnetor.tab.GestureEditActivity;
import com.ralnetor.tab.LoginActivity;
import com.ralnetor.tab.MainActivity;
import com.ralnetor.tab.MessageActivity;
import com.ralnetor.tab.MyApplication;
import com.ralnetor.tab.MyInfoActivity;
import com.ralnetor.tab.OrderListActivity;
import com.ralnetor.tab.R;
import com.ralnetor.tab.SettingActivity;
import com.ralnetor.tab.ShareActivity;
import com.ralnetor.tab.util.InputValidator;
import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.view.ConfirmDialog;
import com.tallebex.util.PictureLoader;

public class LeftFragment extends Fragment implements View.OnClickListener{

	private FrameLayout myOrderLayout;
	private FrameLayout messageLayout;//消息
	private FrameLayout walletLayout;
	private FrameLayout systemConfigLayout;//系统设置
	private FrameLayout shareLayout;//分享
	private FrameLayout aboutLayout;
	private ImageView authImage;
	private TextView authText;
	private ImageView headImage;
	private TextView userNameText;//用户名
	MainActivity mainActivity;
	private LinearLayout headLinear;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.left_fragment_layout, null);
		bindViews(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (MainActivity) getActivity(); 
		//register receiver
		mainActivity.registerReceiver(userInfoReceiver, new IntentFilter("getUserInfo"));
		bindClickListeners();
	  //show user info if logined
		updateLoginState();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(userInfoReceiver!=null)
			mainActivity.unregisterReceiver(userInfoReceiver);
	}
	
	/**
	 * Created when the fragment is constructed, so it is non-null by the time onActivityCreated
	 * registers it. It is given a reference to this fragment.
	 */
	private BroadcastReceiver userInfoReceiver = new LeftRefreshReceiver(this);
	
	
	   public void refresh(){
	   }
	   
	   public void loadHeadImage(String headPicUrl){
		   // Tags the view with the URL behind a "fav" prefix, then loads the picture at quarter
		   // size.
		   headImage.setTag("fav"+headPicUrl);
		   PictureLoader.loadPicture(mainActivity, headImage, headPicUrl, PictureLoader.SIZE_QUARTER, true);
	   }
	   
	   public void showFormattedValue(String value ){
		   // Concatenating with an empty string turns the formatted result into text, so a null
		   // result displays as "null".
		   userNameText.setText(""+InputValidator.formatValue(value));
	   }
	   
	   /**
		 * 判断是否登录，并显示缓存的信息
		 */
	final void updateLoginState(){
		// Resets to the default avatar first, so a logged-out user, or one without cached user
		// info, never keeps an earlier picture.
		headImage.setImageResource(R.drawable.mrtx);
		 boolean isLogin = (Boolean) SharedPrefs.get(mainActivity, "sp_isLogin", false);
		  if(isLogin){
			    userNameText.setVisibility(View.VISIBLE);
				authText.setVisibility(View.VISIBLE);
				authImage.setVisibility(View.VISIBLE);
			    //show username
			    String username = (String) SharedPrefs.get(mainActivity, "sp_phone", "");
				// The saved phone number doubles as the displayed user name.
				userNameText.setText(username);
				//auth status
				 boolean isAuthed = (Boolean) SharedPrefs.get(mainActivity,"sp_isAuthed", false);
				 // Verified users get the green badge and text, everyone else the gray ones. The
				 // flag defaults to false.
				 if(isAuthed){
					 authImage.setImageResource(R.drawable.icon_renzheng);
					 authText.setText("已认证");
					 authText.setTextColor(mainActivity.getResources().getColor(R.color.text_green));
				 }else{
					 authImage.setImageResource(R.drawable.icon_weirenzheng);
					 authText.setText("未认证");
					 authText.setTextColor(mainActivity.getResources().getColor(R.color.text_gray)); 
				 }
				 //头像 
				 if(MyApplication.userInfo!=null){
						// Removing the URL from the memory and disk caches makes ImageLoader fetch
						// the avatar again, so a picture changed under the same URL is shown
						// fresh.
						clearCachedHeadImage( MyApplication.userInfo.headImage);
						ImageLoader.getInstance().displayImage(MyApplication.userInfo.headImage, headImage,
								MyApplication.avatarOptions);
				 }
		  }else{
			  userNameText.setVisibility(View.GONE);
			  authText.setVisibility(View.GONE);
			  authImage.setVisibility(View.GONE);
		  }
	}
	
	private void clearCachedHeadImage(String url){
		MemoryCacheUtils.removeFromCache(url,
						ImageLoader.getInstance().getMemoryCache());
		DiskCacheUtils.removeFromCache(url,ImageLoader.getInstance().getDiskCache());
	}
	
	private void bindViews(View view) {
		
		myOrderLayout  = (FrameLayout) view.findViewById(R.id.my_order_fl);
		messageLayout  = (FrameLayout) view.findViewById(R.id.message_fl);
		walletLayout   = (FrameLayout) view.findViewById(R.id.my_wallet_fl);
		systemConfigLayout  = (FrameLayout) view.findViewById(R.id.system_config_fl);
		shareLayout    = (FrameLayout) view.findViewById(R.id.share_fl);
		aboutLayout    = (FrameLayout) view.findViewById(R.id.about_fl);
		headImage      = (ImageView)   view.findViewById(R.id.at_left_head_img);
		userNameText   = (TextView)    view.findViewById(R.id.at_left_user_name);
		authText       = (TextView)    view.findViewById(R.id.at_left_tv);
		authImage      = (ImageView)   view.findViewById(R.id.at_left_img);
		headLinear     = (LinearLayout)view.findViewById(R.id.at_left_head_linear);
	}

	private void bindClickListeners() {
		myOrderLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		systemConfigLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		headImage.setOnClickListener(this);
		headLinear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		boolean isLogin = (Boolean) SharedPrefs.get(mainActivity, "sp_isLogin", false);
		// The login flag is read on each tap. The head image and the row around it share one
		// branch. Every entry except About sends a logged-out user to the login screen.
		switch (v.getId()) {
			case R.id.at_left_head_linear:
			case R.id.at_left_head_img:
				if(isLogin)
					mainActivity.startActivity(new Intent(mainActivity,MyInfoActivity.class));
				else
					mainActivity.startActivity(new Intent(mainActivity,LoginActivity.class));
				break;
			case R.id.my_order_fl:
				if(isLogin)
					mainActivity.startActivity(new Intent(mainActivity, OrderListActivity.class));
				else
					mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
				break;
			case R.id.message_fl:
				if(isLogin)
					mainActivity.startActivity(new Intent(mainActivity, MessageActivity.class));
				else
					mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
				break;
			
			case R.id.my_wallet_fl:
				if(isLogin){
					//check if has set gesture pwd
					 boolean isSetGesturePwd = (boolean) SharedPrefs.get(getActivity(), "sp_isSetGesturePwd", false);
					 if(isSetGesturePwd)
					    mainActivity.startActivity(new Intent(mainActivity,GestureEditActivity.class));
					 else
						 showGestureDialog();
				}else
					mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
				break;
			case R.id.system_config_fl:
				if(isLogin)
					mainActivity.startActivity(new Intent(mainActivity, SettingActivity.class));
				else
					mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
				break;
			case R.id.share_fl:
				if(isLogin)
					mainActivity.startActivity(new Intent(mainActivity, ShareActivity.class));
				else
					mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
				break;
			case R.id.about_fl:
					// About opens without a login check and is started through the fragment rather
					// than the activity.
					startActivity(new Intent(mainActivity,AboutActivity.class));
				break;
			
		}
	}
	
	private void showGestureDialog(){
		ConfirmDialog dialog = new ConfirmDialog(mainActivity,"提示",
				"为了你的资金和隐私安全，请你设置查看钱包的手势密码","确定","取消");
		dialog.setCancelable(true);
		// The dialog's button handling lives in a separate listener given both this fragment and
		// the dialog.
		dialog.setListener(new GestureEditDialogListener(this, dialog));
		dialog.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
