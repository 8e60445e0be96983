/*
 * Image view for placing a picture under a fixed square and cropping it. A single Matrix holds the
 * transform. fitImage resets it whenever the padding or the view size changes, one-finger drags
 * add translations, and pinches from the ScaleGestureDetector add scaling around the fingers'
 * focus. clip renders the view as it stands and cuts out the square.
 */
package com.ralnetor.tab.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture under the clip border: one finger drags it, two fingers pinch it. The clip area is
 * the square between the horizontal paddings, centred vertically.
 */
public class ClipImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private int horizontalPadding;
	private float lastX, lastY;
	private int lastPointerCount;

	public ClipImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
		fitImage();
	}

	private int clipSize() {
		return getWidth() - 2 * horizontalPadding;
	}

	private int clipTop() {
		return (getHeight() - clipSize()) / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	// scales the picture to cover the square and centres it in the view
	private void fitImage() {
		Drawable drawable = getDrawable();
		// Before layout the width is 0; onSizeChanged calls this again once the size is known.
		if (drawable == null || getWidth() == 0) {
			return;
		}
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// The larger ratio makes the picture cover the square in both directions. For example, a
		// 400×300 picture and a 900 square give max(2.25, 3) = 3, so the picture becomes 1200×900
		// and is placed at (-60, 510) in a 1080×1920 view.
		float scale = Math.max((float) clipSize() / w, (float) clipSize() / h);
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so during a pinch the picture both scales and
		// follows the centre of the fingers.
		scaleDetector.onTouchEvent(event);
		// drags follow the centre of the fingers; a change in their number starts afresh
		int count = event.getPointerCount();
		float x = 0, y = 0;
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= count;
		y /= count;
		// Without this reset, a finger landing or lifting would jump the centre point, and the
		// picture would jump with it.
		if (count != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = count;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			matrix.postTranslate(x - lastX, y - lastY);
			setImageMatrix(matrix);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A count of zero makes the next gesture's first event set a fresh start point.
			lastPointerCount = 0;
			break;
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float factor = detector.getScaleFactor();
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/**
	 * @return what the view shows inside the square
	 */
	public Bitmap clip() {
		// The view must already be laid out: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return Bitmap.createBitmap(bitmap, horizontalPadding, clipTop(), clipSize(), clipSize());
	}
}
