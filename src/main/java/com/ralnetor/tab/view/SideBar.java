/*
 * Draws the letters A to Z in 26 equal rows down the view and turns touches into letter choices.
 * onTouchEvent maps the finger's y to a row and calls the listener with that letter only when the
 * row changes, so a slide reports each new letter once. Lifting or cancelling the touch resets
 * selected, so the next press reports its letter again even if it is the same one.
 */
package com.ralnetor.tab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：A到Z竖排，按到哪个字母就通知哪个字母
 */
public class SideBar extends View {
	private static final int LETTERS = 26;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SectionSelectListener listener;
	/**
	 * Row of the last reported letter, or -1 while no finger is down.
	 */
	private int selected = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF757575);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 dp converted to pixels for the current screen density.
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setSectionSelectListener(SectionSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float rowHeight = getHeight() / (float) LETTERS;
		for (int i = 0; i < LETTERS; i++) {
			// Each baseline sits near the middle of its row: with height 260 and text size 12, row
			// 0 has height 10 and baseline (10 + 12) / 2 = 11.
			canvas.drawText(String.valueOf((char) ('A' + i)), getWidth() / 2f,
					rowHeight * i + (rowHeight + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			selected = -1;
			return true;
		}
		// The row under the finger, kept inside A..Z when the finger slides past an end.
		int index = Math.max(0, Math.min(LETTERS - 1,
				(int) (event.getY() * LETTERS / getHeight())));
		// With height 260, y 25 gives 25 * 26 / 260 = 2, the letter C. Further moves within that
		// row give 2 again and report nothing.
		if (index != selected) {
			selected = index;
			if (listener != null) {
				listener.onSectionSelected(String.valueOf((char) ('A' + index)));
			}
		}
		// Consuming every event, including the DOWN, keeps the rest of the gesture coming to this
		// view.
		return true;
	}

	public interface SectionSelectListener {
		void onSectionSelected(String section);
	}
}
