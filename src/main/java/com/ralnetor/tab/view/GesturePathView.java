/*
 * Records a 3x3 gesture pattern as a string of node digits and draws its lines into an offscreen
 * bitmap, which onDraw copies to the screen. Touch-down and move events hit-test the shared node
 * rectangles, mark nodes with status 1, append their indices and add any skipped middle node
 * automatically. On touch-up the string is either compared with expectedSequence (verify mode) or
 * handed to the listener. Nothing is cleared on touch-up; resetAfter shows the error state when
 * given a positive delay and later clears the sequence, the segments and every node status.
 */
package com.ralnetor.tab.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.ralnetor.tab.util.UrlBuilder;
import com.ralnetor.tab.entry.GesturePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GesturePathView extends View {

	private Paint linePaint;

	private GesturePoint currentNode;

	private Bitmap bitmap;

	private Canvas canvas;

	private List<GesturePoint> nodes;

	private int[] screenSize;

	private int lastX, lastY;

	/**
	 * Every committed segment, kept so each move can wipe the bitmap and redraw them without the
	 * temporary line to the finger.
	 */
	private List<Pair<GesturePoint, GesturePoint>> drawnPairs;

	/**
	 * Keys are "smaller,larger" node indices, and each value is the node lying on the straight
	 * line between those two.
	 */
	private Map<String, GesturePoint> nodeLinks;

	private PathListener listener;

	private boolean verifyMode;

	/**
	 * Node indices in the order they joined, for example "1235".
	 */
	private StringBuilder inputSequence;

	private String expectedSequence;

	/**
	 * False while an error is displayed; touches are then ignored but still consumed, because
	 * onTouchEvent always returns true.
	 */
	private boolean touchable = true;

	public GesturePathView(Context context, List<GesturePoint> nodes, boolean verifyMode,String expectedSequence,PathListener listener) {
		super(context);
		screenSize = UrlBuilder.getScreenSize(context);
		linePaint = new Paint(Paint.DITHER_FLAG);
		// Square and as wide as the screen, matching the grid's size.
		bitmap = Bitmap.createBitmap(screenSize[0], screenSize[0],
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas();
		canvas.setBitmap(bitmap);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(10);
		linePaint.setColor(Color.rgb(245, 142, 33));
		linePaint.setAntiAlias(true);
		this.nodes = nodes;
		drawnPairs = new ArrayList<Pair<GesturePoint, GesturePoint>>();
		initLinks();
		this.listener = listener;
		this.verifyMode = verifyMode;
		inputSequence = new StringBuilder();
		this.expectedSequence = expectedSequence;
	}

	// maps a pair of node indices to the node lying between them
	private void initLinks() {
		nodeLinks = new HashMap<String, GesturePoint>();
		// Example: a drag from 1 to 3 crosses 2, and both diagonals, 1-9 and 3-7, cross 5.
		nodeLinks.put("1,3", findNodeById(2));
		nodeLinks.put("1,7", findNodeById(4));
		nodeLinks.put("1,9", findNodeById(5));
		nodeLinks.put("2,8", findNodeById(5));
		nodeLinks.put("3,7", findNodeById(5));
		nodeLinks.put("3,9", findNodeById(6));
		nodeLinks.put("4,6", findNodeById(5));
		nodeLinks.put("7,9", findNodeById(8));
	}

	private GesturePoint findNodeById(int id) {
		for (GesturePoint node : nodes) {
			if (node.getIndex() == id)
				return node;
		}
		return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Resets the colour to orange on every event, because markError leaves it red.
		if (touchable) {
			linePaint.setColor(Color.rgb(245, 142, 33));
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getX();
				lastY = (int) event.getY();
				// A touch-down in a gap leaves currentNode null; the first node reached during the
				// move then becomes the start.
				currentNode = findNodeAt(lastX, lastY);
				if (currentNode != null) {
					currentNode.setStatus(1);
					inputSequence.append(currentNode.getIndex());
				}
				invalidate();
				break;

			case MotionEvent.ACTION_UP:
				if (verifyMode) {
					// Only the result is reported here; the sequence and lines stay until
					// resetAfter runs.
					if (expectedSequence.equals(inputSequence.toString()))
						listener.onVerified();
					else
						listener.onVerifyFailed();
				} else {
					listener.onPathEntered(inputSequence.toString());
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Clears the bitmap and redraws the committed segments, which removes the line
				// drawn toward the finger on the previous move.
				redrawLinks();
				GesturePoint node = findNodeAt((int) event.getX(),
						(int) event.getY());
				if (currentNode != null || node != null) {
					if (currentNode == null) {
						currentNode = node;
						currentNode.setStatus(1);
						inputSequence.append(currentNode.getIndex());
					}
					// Only a different node not yet selected (status other than 1) extends the
					// path; passing over a selected node just continues the line to the finger.
					if (node != null && !currentNode.equals(node)
							&& 1 != node.getStatus()) {
						canvas.drawLine(currentNode.getCenterX(),
								currentNode.getCenterY(), node.getCenterX(),
								node.getCenterY(), linePaint);
						node.setStatus(1);
						GesturePoint midWay = findLink(currentNode, node);
						Pair<GesturePoint, GesturePoint> pair = null;
						// Example: from 1 to 9 the key "1,9" gives 5. If 5 is unselected, "59" is
						// appended and segments 1-5 and 5-9 are stored. If 5 is already selected,
						// a single 1-9 segment is stored and only "9" is appended.
						if (null != midWay && 1 != midWay.getStatus()) {
							pair = new Pair<GesturePoint, GesturePoint>(
									currentNode, midWay);
							drawnPairs.add(pair);
							inputSequence.append(midWay.getIndex());
							pair = new Pair<GesturePoint, GesturePoint>(
									midWay, node);
							drawnPairs.add(pair);
							inputSequence.append(node.getIndex());
							midWay.setStatus(1);
							currentNode = node;
						} else {
							pair = new Pair<GesturePoint, GesturePoint>(
									currentNode, node);
							drawnPairs.add(pair);
							inputSequence.append(node.getIndex());
							currentNode = node;
						}
					} else {
						// No new node was reached, so a temporary line runs from the current node
						// to the finger; the next move wipes it.
						canvas.drawLine(currentNode.getCenterX(),
								currentNode.getCenterY(), event.getX(),
								event.getY(), linePaint);
					}
					invalidate();
				}
				break;
			}
			
		}
		return true;
	}

	public void resetAfter(long time) {
		// A positive delay blocks touches and repaints the path in red first. A delay of zero
		// skips both and resets on the next turn of the handler.
		if (time > 0) {
			touchable = false;
			markError();
		}
		// The Handler is bound to the calling thread's Looper, so this has to be called on a
		// thread that has one, such as the UI thread.
		new Handler().postDelayed(new ResetTask(), time);
	}

	private GesturePoint findNodeAt(int x, int y) {
		for (GesturePoint node : nodes) {
			int leftMargin = node.getLeftX();
			int rightMargin = node.getRightX();
			// The ranges are half-open, and points in the inset gaps between nodes match no node.
			if (x >= leftMargin && x < rightMargin) {
				int topMargin = node.getTopY();
				int bottomMargin = node.getBottomY();
				if (y >= topMargin && y < bottomMargin)
					return node;
			}
		}
		return null;
	}

	private GesturePoint findLink(GesturePoint start, GesturePoint end) {
		int startId = start.getIndex();
		int endId = end.getIndex();
		// Sorting the two indices makes 3→1 and 1→3 both look up "1,3".
		String key = startId < endId ? startId + "," + endId : endId + ","
				+ startId;
		return nodeLinks.get(key);
	}

	private void redrawLinks() {
		canvas.drawColor(Color.TRANSPARENT,
				PorterDuff.Mode.CLEAR);
		for (Pair<GesturePoint, GesturePoint> pair : drawnPairs) {
			canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
					pair.second.getCenterX(), pair.second.getCenterY(),
					linePaint);
		}
	}

	private void markError() {
		canvas.drawColor(Color.TRANSPARENT,
				PorterDuff.Mode.CLEAR);
		linePaint.setColor(Color.rgb(154, 7, 21));
		for (Pair<GesturePoint, GesturePoint> pair : drawnPairs) {
			// Only nodes that appear in a segment get status 2, so a gesture of a single node
			// keeps that node at status 1.
			pair.first.setStatus(2);
			pair.second.setStatus(2);
			canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
					pair.second.getCenterX(), pair.second.getCenterY(),
					linePaint);
		}
		invalidate();
	}

	final class ResetTask implements Runnable {

		@Override
		public void run() {
			inputSequence = new StringBuilder();
			drawnPairs.clear();
			redrawLinks();
			for (GesturePoint node : nodes) {
				node.setStatus(0);
			}
			invalidate();
			touchable = true;
		}

	}

	public interface PathListener {
		public void onPathEntered(String sequence);

		public void onVerified();

		public void onVerifyFailed();
	}

}
