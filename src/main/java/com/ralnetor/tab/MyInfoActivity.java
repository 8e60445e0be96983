/*
 * Profile screen with two request chains sharing one queue and one loading dialog. Saving goes
 * save, MyInfoResponseListener, then on code "0" fetchUserInfo and MyInfoUserListener. Changing
 * the head goes changeHead, the gallery result under REQUEST_CODE_100, ImageClipActivity under
 * REQUEST_CLIP, uploadHead, then MyInfoUploadListener, which calls showHead. The listeners get
 * this activity and close loadingDialog themselves.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralnetor.tab.entry.UserInfo;
import com.ralnetor.tab.util.LoadingDialog;
import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.util.UrlBuilder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 个人信息：显示并修改资料，更换头像
 */
public class MyInfoActivity extends BaseActivity {
	private EditText nameEt;
	private EditText sexEt;
	private EditText jobEt;
	private EditText addressEt;
	private EditText identityCardEt;
	private ImageView headImage;

	private RequestQueue requestQueue;
	/**
	 * Package-visible so the listeners can dismiss it; one instance serves both save and
	 * fetchUserInfo.
	 */
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		requestQueue = Volley.newRequestQueue(this);
		loadingDialog = new LoadingDialog(this);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title_tv)).setText("个人信息");
		TextView rightText = (TextView) findViewById(R.id.right_tv);
		rightText.setText("保存");
		rightText.setVisibility(View.VISIBLE);

		headImage = (ImageView) findViewById(R.id.head_iv);
		nameEt = (EditText) findViewById(R.id.name_et);
		sexEt = (EditText) findViewById(R.id.sex_et);
		jobEt = (EditText) findViewById(R.id.job_et);
		addressEt = (EditText) findViewById(R.id.address_et);
		identityCardEt = (EditText) findViewById(R.id.identity_card_et);

		UserInfo userInfo = MyApplication.userInfo;
		// The profile is loaded after sign-in; until it arrives the fields stay empty.
		if (userInfo != null) {
			nameEt.setText(userInfo.name);
			sexEt.setText(userInfo.sex);
			jobEt.setText(userInfo.job);
			addressEt.setText(userInfo.address);
			identityCardEt.setText(userInfo.identityCard);
			((TextView) findViewById(R.id.referral_tv)).setText(userInfo.referral);
			((TextView) findViewById(R.id.money_tv)).setText(userInfo.money);
			((TextView) findViewById(R.id.auth_tv)).setText(userInfo.bindIdentity);
			showHead(userInfo.headImage);
		}
	}

	/** The head keeps its address across uploads, so the cached copy is dropped first. */
	final void showHead(String url) {
		MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
		DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
		ImageLoader.getInstance().displayImage(url, headImage, MyApplication.avatarOptions);
	}

	public void save(View view) {
		try {
			HashMap<String, Object> map = new HashMap<>();
			// A StringRequest built from a URL alone is a GET, so every value travels in the URL
			// made from this map. Each typed field is URL-encoded as UTF-8 first, a space becoming
			// "+"; the stored phone is sent as it is.
			map.put("phone", SharedPrefs.get(this, "sp_phone", ""));
			map.put("name", URLEncoder.encode(nameEt.getText().toString(), "UTF-8"));
			map.put("sex", URLEncoder.encode(sexEt.getText().toString(), "UTF-8"));
			map.put("job", URLEncoder.encode(jobEt.getText().toString(), "UTF-8"));
			map.put("address", URLEncoder.encode(addressEt.getText().toString(), "UTF-8"));
			map.put("identity_card", URLEncoder.encode(identityCardEt.getText().toString(), "UTF-8"));
			// Shown only once every field has been encoded. UTF-8 is always supported, so the
			// catch below is not expected to run.
			loadingDialog.show();
			requestQueue.add(new StringRequest(UrlBuilder.build(this, AppConstants.USER_INFO_SET_PATH, map),
					new MyInfoResponseListener(this), new MyInfoErrorListener(this)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/** Reloads the profile; MyInfoUserListener stores it and closes the screen. */
	final void fetchUserInfo() {
		// Reopened because MyInfoResponseListener closed the dialog before calling this.
		loadingDialog.show();
		HashMap<String, Object> map = new HashMap<>();
		map.put("phone", SharedPrefs.get(this, "sp_phone", ""));
		requestQueue.add(new StringRequest(UrlBuilder.build(this, AppConstants.USER_INFO_GET_PATH, map),
				new MyInfoUserListener(this), new MyInfoUserErrorListener(this)));
	}

	public void changeHead(View view) {
		// Opens an image picker over external images; its result comes back under
		// REQUEST_CODE_100.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, AppConstants.REQUEST_CODE_100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches read from data, so a result that carries no intent is ignored.
		if (data == null) {
			return;
		}
		// The gallery result starts the clipper with the picked Uri; the clipper's result then
		// carries the clipped file's path under IMAGE_CLIP_KEY.
		if (requestCode == AppConstants.REQUEST_CODE_100 && resultCode == RESULT_OK) {
			startActivityForResult(new Intent(this, ImageClipActivity.class).setData(data.getData()),
					ImageClipActivity.REQUEST_CLIP);
		} else if (requestCode == ImageClipActivity.REQUEST_CLIP
				&& resultCode == ImageClipActivity.RESULT_CLIP_OK) {
			uploadHead(data.getStringExtra(ImageClipActivity.IMAGE_CLIP_KEY));
		}
	}

	/** POSTs the clipped JPEG as the request body. */
	private void uploadHead(String path) {
		File file = new File(path);
		// Sized from the file length and final so the anonymous request below can return it from
		// getBody.
		final byte[] body = new byte[(int) file.length()];
		try {
			// A missing file makes FileInputStream throw FileNotFoundException, an IOException, so
			// nothing is sent.
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				// Fills the whole array or throws EOFException if the file turns out shorter than
				// its reported length.
				in.readFully(body);
			} finally {
				// Closed in finally so the stream is released even when readFully throws.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		HashMap<String, Object> map = new HashMap<>();
		// The phone goes in the URL; the image is the raw request body, not a multipart form.
		map.put("phone", SharedPrefs.get(this, "sp_phone", ""));
		requestQueue.add(new StringRequest(UrlBuilder.build(this, AppConstants.USER_INFO_SET_HEAD_PATH, map),
				new MyInfoUploadListener(this), new MyInfoUploadErrorListener(this)) {
			@Override
			public int getMethod() {
				return Request.Method.POST;
			}

			@Override
			public byte[] getBody() {
				return body;
			}

			@Override
			public String getBodyContentType() {
				// Sent as the request's Content-Type.
				return "image/jpeg";
			}
		});
	}
}
