/*
 * A Scroller that multiplies every startScroll duration by a settable factor before passing it on;
 * for example, a scale of 2.0 turns a 250 ms scroll into a 500 ms one.
 */
package com.ralnetor.tab.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
	private double scale = 1.0;

	public ScaledScroller(Context context) {
		super(context);
	}

	public ScaledScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The cast truncates toward zero: 250 * 0.333 gives 83 ms.
		super.startScroll(startX, startY, dx, dy, (int)(duration * scale));
	}
}
