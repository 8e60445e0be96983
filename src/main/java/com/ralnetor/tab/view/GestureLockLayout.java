/*
 * Builds a square 3x3 grid of node images sized from the screen width, together with a
 * GesturePathView that hit-tests and draws lines over the same node rectangles. createNodes
 * records each node's bounds in a GesturePoint, and onLayout places the images with the identical
 * formula, so touch areas and images coincide. The path view is created after the nodes, because
 * it receives the filled list. setParentView adds the path view and then this grid to a parent,
 * and resetAfter forwards to the path view.
 */
package com.ralnetor.tab.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnetor.tab.R;
import com.ralnetor.tab.util.UrlBuilder;
import com.ralnetor.tab.entry.GesturePoint;

import java.util.ArrayList;
import java.util.List;

public class GestureLockLayout extends ViewGroup {
	private List<GesturePoint> nodes;
	private int cellSize;
	private int[] screenSize;
	private Context context;
	private boolean verifyMode;
	private GesturePathView pathView;
	/**
	 * Used as a divisor, not a pixel count: each node is inset by cellSize / 6 on every side of
	 * its cell.
	 */
	private int padding = 6;

	public GestureLockLayout(Context context, boolean verifyMode, String expectedSequence,GesturePathView.PathListener listener) {
		super(context);
		screenSize = UrlBuilder.getScreenSize(context);
		// Example: a 1080-pixel-wide screen gives cells of 360 pixels, and the whole grid is 1080
		// by 1080.
		cellSize = screenSize[0] / 3;
		nodes = new ArrayList<>();
		this.context = context;
		this.verifyMode = verifyMode;
		createNodes();
		pathView = new GesturePathView(context, nodes, verifyMode,expectedSequence,listener);
	}

	// lays out a 3x3 grid of nodes, numbered 1 to 9
	private void createNodes() {
		for (int i = 0; i < 9; i++) {
			ImageView node = new ImageView(context);
			node.setBackgroundResource(R.drawable.gesture_node_normal);
			addView(node);
			invalidate();
			int row = i / 3;
			int col = i % 3;
			// Example with cellSize 360: the inset is 60, so the centre node (i = 4, row 1, col 1)
			// spans 420 to 660 on both axes.
			int leftMargin = col * cellSize + cellSize / padding;
			int topMargin = row * cellSize + cellSize / padding;
			int rightMargin = col * cellSize + cellSize - cellSize / padding;
			int bottomMargin = row * cellSize + cellSize - cellSize / padding;
			// The arguments go in the order left, right, top, bottom, which differs from the
			// layout call. Indices run from 1 to 9, row by row.
			GesturePoint point = new GesturePoint(leftMargin, rightMargin, topMargin, bottomMargin, node,
					i + 1);
			nodes.add(point);
		}
	}

	public void setParentView(ViewGroup parent) {
		int size = screenSize[0];
		LayoutParams params = new LayoutParams(size, size);
		this.setLayoutParams(params);
		pathView.setLayoutParams(params);
		parent.addView(pathView);
		parent.addView(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child order matches the order in which createNodes added them. The formula must stay
		// identical to the one in createNodes, or the images drift away from their touch areas.
		for (int i = 0; i < getChildCount(); i++) {
			int row = i / 3;
			int col = i % 3;

			int leftMargin = col * cellSize + cellSize / padding;
			int topMargin = row * cellSize + cellSize / padding;
			int rightMargin = col * cellSize + cellSize - cellSize / padding;
			int bottomMargin = row * cellSize + cellSize - cellSize / padding;
			getChildAt(i).layout(leftMargin, topMargin, rightMargin,
					bottomMargin);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Children receive the parent's specs unchanged; their real size comes from the fixed
			// bounds passed to layout in onLayout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void resetAfter(long time) {
		pathView.resetAfter(time);
	}

}
