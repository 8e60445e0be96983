/*
 * Loads pictures into ImageViews from a local path or an http URL, decoding them at a size set
 * relative to the screen. For a URL, loadPicture tries BitmapCache under the disk cache path, then
 * the disk file named from the URL's MD5, and only then starts a BitmapDownloadTask, which
 * downloads, writes the file and sends its path to a handler on the calling thread's looper. The
 * view tag read when the load starts is compared again in showBitmap, so a view reused for another
 * picture keeps the newer one. The decoders also store their results in BitmapCache.
 */
package com.tallebex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Date;

public class PictureLoader {
	/**
	 * QUARTER, HALF and FULL aim the image's longer side at that fraction of the matching screen
	 * side; ORIGINAL sets no target.
	 */
	public final static int	SIZE_ORIGINAL = 0x100;
	public final static int	SIZE_QUARTER = 0x101;
	public final static int SIZE_HALF = 0x102;
	public final static int	SIZE_FULL = 0x103;
	
	/**
	 * imageURL values null, "null" and empty return at once, and any other string not starting
	 * with http is read as a local file path. The view's tag must be a String or null, since it is
	 * cast.
	 */
	public static void loadPicture(Context context, ImageView imageView, String imageURL, int sizeType){
		String	viewTag = null;
		if(imageView.getTag()==null){
			viewTag = "";
		}else{
			viewTag = (String)imageView.getTag();
		}
		if(imageURL==null || imageURL.equals("null") || imageURL.equals("")){
			return;
		}
		
		if(!imageURL.startsWith("http")){
			Bitmap	bitmap = loadLocalBitmap(imageURL, sizeType);
			showBitmap(bitmap, imageView, viewTag);
		}else{
			String	cachePath = buildCachePath(imageURL);
			if(BitmapCache.getInstance().getBitmap(cachePath)!=null){
				showBitmap(BitmapCache.getInstance().getBitmap(cachePath), imageView, viewTag);
			}else if(touchFile(cachePath)!=null){
				Bitmap bitmap = decodeByType(sizeType,cachePath);
				if(bitmap==null){
					Logger.info("PictureUtil.loadPicture-->加载本地图片失败");
					// Deleting a file that will not decode makes the next call download it again;
					// this call shows nothing.
					new File(cachePath).delete();
				}
				else {
					showBitmap(bitmap, imageView, viewTag);
					BitmapCache.getInstance().putBitmap(cachePath, bitmap);
				}
			}else{

				ThumbnailHandler bitmapHandler = new ThumbnailHandler(sizeType, imageView, viewTag, imageURL);
				try {
					BitmapDownloadTask downloadTask = new BitmapDownloadTask(bitmapHandler);
					downloadTask.execute(imageURL);
				}catch(Exception e){
					Logger.error(e+"");
				}catch(OutOfMemoryError e){
					Logger.error(e);
				}
			}
		}
	}

	/**
	 * Differs from the overload above only in using BitmapHandler and, when reload is true,
	 * skipping the memory cache; a file already on disk is still decoded, so reload forces a
	 * download only when that file is missing.
	 */
	public static void loadPicture(Context context, ImageView imageView, String imageURL, int sizeType, boolean reload){
		String	viewTag = null;
		if(imageView.getTag()==null){
			viewTag = "";
		}else{
			viewTag = (String)imageView.getTag();
		}
		if(imageURL==null || imageURL.equals("null") || imageURL.equals("")){
			return;
		}
		
		if(!imageURL.startsWith("http")){
			Bitmap	bitmap = loadLocalBitmap(imageURL, sizeType);
			showBitmap(bitmap, imageView, viewTag);
		}else{
			String	cachePath = buildCachePath(imageURL);
			if(!reload && BitmapCache.getInstance().getBitmap(cachePath)!=null){
				showBitmap(BitmapCache.getInstance().getBitmap(cachePath), imageView, viewTag);
			}else if(touchFile(cachePath)!=null){
				Bitmap bitmap = decodeByType(sizeType,cachePath);
				if(bitmap==null){
					Logger.info("PictureUtil.loadPicture-->加载本地图片失败");
					new File(cachePath).delete();
				}
				else {
					showBitmap(bitmap, imageView, viewTag);
					BitmapCache.getInstance().putBitmap(cachePath, bitmap);
				}
			}else{

				BitmapHandler bitmapHandler = new BitmapHandler(sizeType, imageView, viewTag, imageURL);
				try {
					BitmapDownloadTask downloadTask = new BitmapDownloadTask(bitmapHandler);
					downloadTask.execute(imageURL);
				}catch(Exception e){
					Logger.error(e+"");
				}catch(OutOfMemoryError e){
					Logger.error(e);
				}
			}
		}
	}

	/**
	 * Decodes in two passes: a bounds-only pass fills outWidth and outHeight, then a sample size
	 * is derived from type and the real decode runs. An exception gives null, and so does an
	 * OutOfMemoryError, because the bounds pass returns no bitmap.
	 */
	public static Bitmap decodeByType(int type,String path){
		Bitmap bm=null;
		try{
			Logger.info("type:" + type);

			Options option = new Options();
			// RGB_565 stores two bytes per pixel with no alpha.
			option.inPreferredConfig = Config.RGB_565;
			option.inPurgeable = true;
			option.inInputShareable=true;

			option.inJustDecodeBounds = true;
			bm = BitmapFactory.decodeFile(path, option);
			option.inSampleSize = 1;

			float	width = option.outWidth;
			float	height = option.outHeight;

			if (type==SIZE_QUARTER){	// 如果type是SIZE_QUARTER
				if(option.outWidth > option.outHeight){
					// For a 2000x1000 image on a 1080-wide screen the target width is 270 and the
					// sample size (int)(2000/270) = 7.
					option.outWidth = ScreenMetrics.screenSize.x / 4;
					option.inSampleSize = (int)(width / option.outWidth);
				}else{
					option.outHeight = ScreenMetrics.screenSize.y /4 ;
					option.inSampleSize = (int)(height / option.outHeight);
				}

				option.outHeight = (int)(option.outWidth / width * height);
			}else if(type==SIZE_HALF){	// 如果type是SIZE_HALF
				if(option.outWidth > option.outHeight){
					option.outWidth = ScreenMetrics.screenSize.x / 2;
					option.inSampleSize = (int)(width / option.outWidth);
				}else{
					option.outHeight = ScreenMetrics.screenSize.y / 2;
					option.inSampleSize = (int)(height / option.outHeight);
				}
				
			}else if (type==SIZE_FULL){	// 如果type是SIZE_FULL
				if(option.outWidth > option.outHeight){
					option.outWidth = ScreenMetrics.screenSize.x;
					option.inSampleSize = (int)(width / option.outWidth);
				}else{
					option.outHeight = ScreenMetrics.screenSize.y;
					option.inSampleSize = (int)(height / option.outHeight);
				}
				
			}
			// These are outWidth and outHeight after the branches above, so a 3200x2000 image at
			// SIZE_ORIGINAL keeps its sides and gets sample size 2 instead of 1.
			if(option.inSampleSize<=1&&(option.outWidth>=3000 || option.outHeight>=3000)) option.inSampleSize = 2;
			option.inJustDecodeBounds = false;
			option.inInputShareable=true;
			option.inPurgeable = true;
			try {
				bm = BitmapFactory.decodeFile(path, option);
				BitmapCache.getInstance().putBitmap(path, bm);
			} catch (OutOfMemoryError e) {
				Logger.error(e);
			}
		}catch (Exception e) {
			Logger.error(e);
			bm = null;
		}
		return bm;
	}
	
	/**
	 * Only while the view's current tag equals viewTag is the bitmap set: tags starting with fav
	 * get a round-square crop, tags starting with map first resize the layout params to the
	 * bitmap. Errors while setting are swallowed, leaving the previous image.
	 */
	static void showBitmap(Bitmap bitmap, ImageView imageView, String viewTag){
		String	imageTag = (String)imageView.getTag();
		if(imageTag!=null&&((String)imageView.getTag()).equals(viewTag)){
			if(bitmap!=null){
				if(imageTag.startsWith("fav")){
					try {
						Bitmap round = BitmapUtils.cropToRoundSquare(bitmap);
						if(round!=null){
							imageView.setImageBitmap(round);
						}
					}catch(Exception e){

					}catch(OutOfMemoryError e){

					}
				}else{
					try{
						if(imageTag.startsWith("map")) {
							ViewGroup.LayoutParams layoutParams = BitmapUtils.scaleLayoutParams(bitmap, imageView.getLayoutParams());
							imageView.setLayoutParams(layoutParams);
						}
						imageView.setImageBitmap(bitmap);
					}catch(OutOfMemoryError e){
					} catch(Exception e){}
				}
			}
		} else if(bitmap!=null && imageTag==null){
			// With a null tag the bitmap is still set, but without either treatment. A changed tag
			// means the view now waits for another picture, so this one is dropped.
			try{
				imageView.setImageBitmap(bitmap);
			}catch(OutOfMemoryError e){
			} catch(Exception e){}
		}
	}
	
	/**
	 * Chooses the sample size as decodeByType does, but decodes in the default ARGB_8888 and
	 * without the 3000 px rule; returns null when the file is missing or decoding fails.
	 */
	public static Bitmap loadLocalBitmap(String sdCardPath, int sizeType){
		Bitmap	bitmap = null;
		File	file = new File(sdCardPath);
		if(file.exists()){
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;

			bitmap = BitmapFactory.decodeFile(sdCardPath, option);

			float	width = option.outWidth;
			float	height = option.outHeight;

			option.inJustDecodeBounds = false;
			option.inSampleSize = 1;

			if(sizeType == SIZE_QUARTER)
			{
				if(option.outWidth > option.outHeight){
					option.outWidth = ScreenMetrics.screenSize.x / 4;
					option.inSampleSize = (int)(width / option.outWidth);
				}else{
					option.outHeight = ScreenMetrics.screenSize.y / 4;
					option.inSampleSize = (int)(height / option.outHeight);
				}

				// A 2000x1000 image with a 270 target gives (int)(1000*(270/2000)) = 135; outWidth
				// and outHeight only feed the log line below.
				option.outHeight = (int)(height * (option.outWidth / width));		
			}
			else if(sizeType == SIZE_HALF)
			{
				if(option.outWidth > option.outHeight){
					option.outWidth = ScreenMetrics.screenSize.x / 2;
					option.inSampleSize = (int) (width / option.outWidth);
				}else{
					option.outHeight = ScreenMetrics.screenSize.y / 2;
					option.inSampleSize = (int) (height / option.outHeight);
				}
			}
			else if(sizeType == SIZE_FULL)
			{
				if(option.outWidth > option.outHeight){
					option.outWidth = ScreenMetrics.screenSize.x;
					option.inSampleSize = (int)(width / option.outWidth);
				} else {
					option.outHeight = ScreenMetrics.screenSize.y;
					option.inSampleSize = (int)(height / option.outHeight);
				}
			}

			Logger.debug("width:" + option.outWidth + "  height:" + option.outHeight);

			// The sample size is the longer side over its target, 1 for SIZE_ORIGINAL. A 4000 px
			// wide landscape image at SIZE_HALF on a 1080 px screen gives 4000/540, truncated to 7,
			// which the decoder rounds down to 4.
			try {
				bitmap = BitmapFactory.decodeFile(sdCardPath, option);
				BitmapCache.getInstance().putBitmap(sdCardPath, bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * The sample size comes from the image's own sides, not the screen: 1 if either is under 300,
	 * 2 if either lies strictly between 1500 and 2500, 4 if either is 2500 or more, otherwise 1.
	 */
	public static Bitmap decodeSampled(String sdCardPath, int sizeType){
		Options option = new Options();
		option.inJustDecodeBounds = true;

		Bitmap	bitmap = BitmapFactory.decodeFile(sdCardPath, option);

		float	width= option.outWidth;
		float	height= option.outHeight;

		option.inJustDecodeBounds = false;
		option.inSampleSize = 1;
		if(width<300||height<300){
			option.inSampleSize = 1;
		}else
			if(width>1500 && width<2500
					||height>1500 && height<2500){
				option.inSampleSize = 2;
			}else
				if(width>=2500||height>=2500){
					option.inSampleSize = 4;
				}			
		try {
			bitmap = BitmapFactory.decodeFile(sdCardPath, option);
			BitmapCache.getInstance().putBitmap(sdCardPath, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Returns the decode scaled and center-cropped by ThumbnailUtils to width x height. The
	 * caller's sampleSize survives only when no dimension rule matches, as for an 800x1000 image.
	 */
	public static Bitmap decodeThumbnail(String path, int sampleSize, int width, int height) {
		Options option = new Options();
		option.inJustDecodeBounds = true;

		Bitmap	bitmap = BitmapFactory.decodeFile(path, option);

		float	picWidth = option.outWidth;
		float	picHeight = option.outHeight;

		option.inJustDecodeBounds = false;
		option.inSampleSize = sampleSize;
		if(picWidth<300||picHeight<300){
			option.inSampleSize = 1;
		}else
		if(picWidth>1500 && picWidth<2500
		||picHeight>1500 && picHeight<2500){
			option.inSampleSize = 2;
		}else
		if(picWidth>=2500||picHeight>=2500){
			option.inSampleSize = 4;
		}
		// sampleSize 10 asks for 8 when both sides exceed 500; otherwise the size above stays.
		if(picWidth>500 && picHeight>500 && sampleSize==10) {
			option.inSampleSize = 8;
		}
		try {
			bitmap = BitmapFactory.decodeFile(path, option);
			// The uncropped decode is cached under the path followed by the sample size, so a.jpg
			// at 4 is keyed a.jpg4.
			BitmapCache.getInstance().putBitmap(path+option.inSampleSize, bitmap);
			// Option 0 does not recycle the source, so the cached bitmap stays usable.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
	/**
	 * 更新离最后使用图片文件
	 * @param path
	 * @return File文件对像，如果文件不存则返回null
	 */
	public static File touchFile(String path){
		File file = new File(path);
		File ret = null;
		
		if(file.exists()){
			file.setLastModified((new Date()).getTime());
			ret = file;
		}
		return ret;
	}
	
	/**
	 * Writes only when no file exists at path; an existing file is kept and just gets a new
	 * modified time from touchFile. Failures are logged, never thrown.
	 */
	public static void saveBitmap(Bitmap bitmap,String path){
		if(bitmap != null){
			OutputStream os = null;
			try {
				if(touchFile(path)==null){
					File file = new File(path);
					file.createNewFile();
					os=new FileOutputStream(file);
					// PNG is lossless, so 100 does not change the output, and the content is PNG
					// whatever extension the path has.
					bitmap.compress(CompressFormat.PNG, 100, os);
					os.flush();
				}
			} catch (Exception e) {
				Logger.error("缓存路径："+path+"\n"+e);
			}finally{
				if (os!=null) {
					try {
						os.close();
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			}
		}else {
			Logger.info("PictureUtil.putPic-->图片内容为空");
		}
	}

	/**
	 * The same URL always maps to the same name, picture directory plus MD5 hex plus ".j"; any
	 * failure returns an empty string.
	 */
	public static String buildCachePath(String imageURL){
		StringBuffer buf = new StringBuffer();
		try {
			buf.append(FileUtils.getPictureDir());
			buf.append(ImageCacheKeys.md5(imageURL)).append(".").append("j");
		} catch (Exception e) {
			Logger.error(e+"");
			return "";
		}

		return buf.toString();
	}
	
	/**
	 * doInBackground runs on a worker thread and onPostExecute on the main thread, which forwards
	 * the saved path to handler.
	 */
	private static class BitmapDownloadTask extends AsyncTask<String, Void, String>{
		private Handler handler = null;

		private BitmapDownloadTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		protected String doInBackground(String... params) {
			return downloadBitmap(params);
		}

		@Override
		protected void onPostExecute(String filePath) {
			notifyResult(filePath);
		}

		/**
		 * Opens the URL twice, once for bounds only and once to decode with the sample size
		 * derived from them. Returns cachePath, or null if the URL is malformed or no bitmap
		 * results.
		 */
		protected String downloadBitmap(String... params){
			String imageURL = params[0];
			String cachePath = buildCachePath(imageURL);
			Bitmap bitmap = null;
			try {
				URL url = new URL(imageURL);
				if(url == null){
					return null;
				}
				
				try {
					Options option = new Options();
					option.inSampleSize = 1;
					option.inPreferredConfig = Bitmap.Config.RGB_565;
					option.inPurgeable = true;
					option.inInputShareable=true;
					
					option.inJustDecodeBounds = true;
					try (InputStream in = url.openStream()) {
						bitmap = BitmapFactory.decodeStream(in, null, option);
					}
					
					Logger.error("wid:" + option.outWidth + "   hei:" + option.outHeight);
					Logger.error("X:" + ScreenMetrics.screenSize.x + "   Y:" + ScreenMetrics.screenSize.y);
					int size = 1;
					
					// Only the longer side is compared, and only when it exceeds the screen;
					// square images keep 1. Integer division makes 3000 on a 1080 screen 2, kept,
					// and 4000 gives 3, raised to 4.
					if(option.outWidth>option.outHeight
							&& option.outWidth > ScreenMetrics.screenSize.x){
						size = option.outWidth / ScreenMetrics.screenSize.x;
						if(size>2&&size<3) size = 2;
						else if(size>=3&&size<=4) size = 4;
					}else if(option.outHeight>option.outWidth 
							&& option.outHeight > ScreenMetrics.screenSize.y){
						size = option.outHeight / ScreenMetrics.screenSize.y;
						if(size>2&&size<3) size = 2;
						else if(size>=3&&size<=4) size = 4;
					}
					
					Logger.error("size:" + size);
					
					option.inSampleSize = size;
					option.inJustDecodeBounds = false;
					option.inInputShareable=true;
					option.inPurgeable = true;

					try (InputStream in = url.openStream()) {
						bitmap = BitmapFactory.decodeStream(in, null, option);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					Logger.error(e);
				} catch (OutOfMemoryError e) {
					Logger.error(e);
				}  
				if(bitmap != null){
					try{
						// The file is written before the task returns, so the handler can decode
						// it from cachePath; memory caching here uses the URL as key.
						PictureLoader.saveBitmap(bitmap, cachePath); 
					
						BitmapCache.getInstance().putBitmap(imageURL, bitmap);
					}catch(Exception e){
						e.printStackTrace();
						return null;
					}
				}else{
					Logger.error("PictureUtil.loadPicture.new Runnable() {...}.run-->图片下载失败");
					return null;
				}
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return cachePath;
		}

		/**
		 * Exactly one message is sent per task, carrying an empty string on failure, so the
		 * handler never receives null.
		 */
		protected void notifyResult(String filePath){
			super.onPostExecute(filePath);
			if(filePath != null && filePath.length() > 0){
				Message msg = new Message();
				msg.obj = filePath;
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.obj = "";
				handler.sendMessage(msg);
			}
		}
	}
}
