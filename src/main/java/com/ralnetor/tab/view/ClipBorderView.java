/*
 * Overlay that shades everything outside a square and outlines the square in white. It uses the
 * same size and top formulas as ClipImageView, so with equal paddings both views mark the same
 * square. setHorizontalPadding redraws it.
 */
package com.ralnetor.tab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the clip square (between the horizontal paddings, centred vertically) with a white border
 * and shades everything outside it.
 */
public class ClipBorderView extends View {
	private final Paint paint = new Paint();
	private int horizontalPadding;

	public ClipBorderView(Context context) {
		super(context);
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		// Example: a 1080×1920 view with padding 90 gives size 900 and top 510. Four translucent
		// rectangles cover the areas above, below, left and right of the square, and then a
		// 2-pixel white stroke outlines it.
		int size = width - 2 * horizontalPadding;
		int top = (getHeight() - size) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xAA000000);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top + size, width, getHeight(), paint);
		canvas.drawRect(0, top, horizontalPadding, top + size, paint);
		canvas.drawRect(width - horizontalPadding, top, width, top + size, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.WHITE);
		canvas.drawRect(horizontalPadding, top, width - horizontalPadding, top + size, paint);
	}
}
