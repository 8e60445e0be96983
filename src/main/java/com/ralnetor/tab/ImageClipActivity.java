/*
 * Lets the user crop an image and returns the saved file's path. onCreate takes the source from
 * the intent's data Uri, resolved by UriUtils and preferred, or from the "path" extra. It decodes
 * the image and finishes with a toast when no bitmap results. save takes the cropped bitmap from
 * ClipImageLayout, and SaveImageTask writes it as a JPEG in the background. onPostExecute then
 * returns the path under IMAGE_CLIP_KEY with RESULT_CLIP_OK. An empty string means failure all the
 * way through.
 */
package com.ralnetor.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetor.tab.util.UriUtils;
import com.ralnetor.tab.view.ClipImageLayout;
import com.tallebex.util.BitmapCache;
import com.tallebex.util.BitmapUtils;
import com.tallebex.util.FileUtils;
import com.tallebex.util.Logger;
import com.tallebex.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageClipActivity extends Activity {
	/**
	 * This custom result code is set on success, so callers must compare against it rather than
	 * RESULT_OK.
	 */
	public static final int RESULT_CLIP_OK = 2000;
	public static final int REQUEST_CLIP = 2001;
	public static final String IMAGE_CLIP_KEY = "imageclip_key";

	private ClipImageLayout clipLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Uri uri = getIntent().getData();
		String filePath = getIntent().getStringExtra("path");
		if (uri == null && filePath == null) {
			ToastUtil.show(ImageClipActivity.this, "图片不存在");
			finish();
		} else {
			// A Uri overrides the path extra; if UriUtils yields null, decoding is skipped and the
			// missing-image toast is shown.
			if (uri != null) {
				filePath = UriUtils.getPath(this, uri);
			}
			Bitmap bitmap = null;
			if (filePath != null) {
				bitmap = BitmapUtils.decodeFile(filePath);
			}
			if (bitmap == null) {
				ToastUtil.show(ImageClipActivity.this, "图片不存在");
				finish();
			} else {
				// The layout is set only after a bitmap decoded, so the early finish paths never
				// inflate views.
				setContentView(R.layout.activity_image_clip);
				clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
				clipLayout.setImageBitmap(100, bitmap);

				TextView titleText = (TextView) findViewById(R.id.title_tv);
				titleText.setText("图片裁剪");

				TextView rightText = (TextView) findViewById(R.id.right_tv);
				rightText.setText("完成");
				rightText.setVisibility(View.VISIBLE);

				ImageView backIcon = (ImageView) findViewById(R.id.left_btn_iv);
				backIcon.setImageResource(R.drawable.arrow);
			}
		}
	}

	public void back(View v) {
		finish();
	}

	public void save(View view) {
		// Cropping runs here on the UI thread; only the file write happens in the background task.
		new SaveImageTask().execute(clipLayout.getClippedBitmap());
	}

	class SaveImageTask extends AsyncTask<Bitmap, Integer, String> {

		@Override
		protected String doInBackground(Bitmap... params) {
			return saveBitmaps(params);
		}

		protected String saveBitmaps(Bitmap... bitmaps) {
			// Only the first bitmap is used; a null one gives "" and the failure toast.
			Bitmap bitmap = bitmaps[0];
			String result = "";
			if (bitmap != null) {
				result = saveBitmap(bitmap);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// result is never null because saveBitmap returns "" on every failure.
			if (result.equals("")) {
				ToastUtil.show(ImageClipActivity.this, "保存图片失败!");
			} else {
				Logger.info("result:" + result);
				Intent intent = new Intent();
				intent.putExtra(IMAGE_CLIP_KEY, result);
				setResult(RESULT_CLIP_OK, intent);
				finish();
			}
		}
	}

	@SuppressLint("SdCardPath")
	public String saveBitmap(Bitmap bitmap) {
		String result = "";
		// mkdir creates only the last level, so the picture directory must already exist;
		// otherwise opening the stream fails and "" is returned.
		String directoryName = FileUtils.getPictureDir() + "local/";
		File directory = new File(directoryName);
		if (!directory.exists()) {
			directory.mkdir();// 创建文件夹
		}
		long time = System.currentTimeMillis();
		// The current milliseconds make the name unique per save, e.g.
		// ".../local/_photo_<millis>.jpg".
		String filePath = directoryName + "_photo_" + time + ".jpg";
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			// The bitmap is kept in BitmapCache under the same path that is returned to the
			// caller.
			BitmapCache.getInstance().putBitmap(filePath, bitmap);
			result = filePath;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		// Reached only after a successful write.
		System.gc();
		return result;
	}

}
