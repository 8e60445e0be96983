/*
 * Static helpers for pictures: decoding a file, cutting a bitmap to a round avatar, and sizing a
 * view's layout params to a bitmap's aspect ratio. None keeps state. When the params have no fixed
 * width, scaleLayoutParams reads ScreenMetrics.screenSize, which must already be set.
 */
package com.tallebex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.ViewGroup.LayoutParams;

public class BitmapUtils {

	/**
	 * 读取图片文件，失败返回null
	 */
	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * The centred square of bitmap, cut to a circle: the corners are transparent.
	 */
	public static Bitmap cropToRoundSquare(Bitmap bitmap) {
		// For a 400 x 300 bitmap the square is 300, taken from left 50 and top 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// The opaque circle drawn first acts as the mask: with SRC_IN the bitmap is kept only
		// where the circle left alpha, so the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * Keeps the view's width (the screen's when it is not a fixed size) and sets the height to the
	 * bitmap's proportions.
	 */
	public static LayoutParams scaleLayoutParams(Bitmap bitmap, LayoutParams layoutParams) {
		// MATCH_PARENT and WRAP_CONTENT are negative, so they fall back to the screen width, as 0
		// does.
		int width = layoutParams.width > 0 ? layoutParams.width : ScreenMetrics.screenSize.x;
		// Integer arithmetic truncates: a 1080-wide view with a 400 x 300 bitmap gets height 1080
		// * 300 / 400 = 810.
		layoutParams.height = width * bitmap.getHeight() / bitmap.getWidth();
		return layoutParams;
	}
}
