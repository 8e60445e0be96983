/*
 * Vertical LinearLayout that adds pull-to-refresh to an inner list or ScrollView. onFinishInflate
 * puts a header above the first child, hidden by a negative top margin, and a footer below it;
 * changing that one margin slides all three. Touches are intercepted only when a move passes the
 * touch slop toward an enabled edge the content has reached. onTouchEvent then follows the finger
 * at half speed, and release either springs back or starts a refresh, which blocks new pulls until
 * the matching complete method is called.
 */
package com.ralnetor.tab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：包住一个列表（或ScrollView），上面一个头，下面一个脚。
 * The header sits above the content by a negative top margin; pulling changes that margin, so a
 * pull down shows the header and a pull up shows the footer below the content.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int IDLE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private TextView headerView;
	private TextView footerView;
	private int headerHeight;
	private AdapterView<?> adapterView;
	ScrollView scrollView;
	private boolean headEnable;
	private boolean footEnable;
	private int touchSlop;
	private float lastY;
	/**
	 * pull is the direction of the current gesture; refreshing is the direction whose refresh is
	 * running, or IDLE when none is.
	 */
	private int pull = IDLE;
	private int refreshing = IDLE;
	private OnHeaderRefreshListener headerRefreshListener;
	private OnRefreshListener footerRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View content = getChildAt(0);
		if (content instanceof AdapterView) {
			adapterView = (AdapterView<?>) content;
		} else if (content instanceof ScrollView) {
			scrollView = (ScrollView) content;
		}
		// 50 dp in pixels, for example 150 at density 3; the footer uses the same height.
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		headerView = label("下拉刷新");
		footerView = label("上拉加载更多");
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(headerView, 0, lp);
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
	}

	private TextView label(String text) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xFF757575);
		tv.setText(text);
		return tv;
	}

	public void setOnHeadEnable(boolean enable) {
		headEnable = enable;
	}

	public void setOnFootEnable(boolean enable) {
		footEnable = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnRefreshListener listener) {
		footerRefreshListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = e.getY();
			pull = IDLE;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// lastY is set only on DOWN, so dy is the distance from the touch-down point. Once
			// startPull returns true, the rest of the gesture goes to onTouchEvent.
			return startPull(e.getY() - lastY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = e.getY();
			pull = IDLE;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			float dy = e.getY() - lastY;
			// A pull can also begin here when the content did not take the gesture. Returning true
			// even when no pull starts keeps the rest of the gesture in this view.
			if (pull == IDLE && !startPull(dy)) {
				break;
			}
			// Half the finger's way, no further than the direction pulled.
			int offset = (int) (pull == PULL_DOWN ? Math.max(dy, 0) : Math.min(dy, 0)) / 2;
			// The float is cast before halving, so dy 301.7 gives offset 150. With a 150-pixel
			// header, a pull down moves the margin from -150 toward 0.
			setHeaderTopMargin(-headerHeight + offset);
			if (e.getAction() == MotionEvent.ACTION_UP) {
				release(offset);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (refreshing == IDLE) {
				setHeaderTopMargin(-headerHeight);
			}
			pull = IDLE;
			break;
		}
		return true;
	}

	private boolean startPull(float dy) {
		if (refreshing != IDLE) {
			return false;
		}
		// A pull starts only past the slop and at an enabled edge the content has reached;
		// otherwise pull stays IDLE.
		if (dy > touchSlop && headEnable && atTop()) {
			pull = PULL_DOWN;
		} else if (dy < -touchSlop && footEnable && atBottom()) {
			pull = PULL_UP;
		}
		return pull != IDLE;
	}

	/**
	 * A pull past the header's (or footer's) height starts that refresh; a shorter one springs back.
	 */
	private void release(int offset) {
		// With a 150-pixel header, the finger must travel 300 pixels. A margin of 0 then keeps the
		// whole header visible.
		if (pull == PULL_DOWN && offset >= headerHeight) {
			refreshing = PULL_DOWN;
			setHeaderTopMargin(0);
			headerView.setText("正在刷新…");
			if (headerRefreshListener != null) {
				headerRefreshListener.onHeaderRefresh(this);
			}
		} else if (pull == PULL_UP && -offset >= headerHeight) {
			refreshing = PULL_UP;
			// A margin of minus twice the height lifts the content by one height, which shows the
			// footer below it.
			setHeaderTopMargin(-2 * headerHeight);
			footerView.setText("正在加载…");
			if (footerRefreshListener != null) {
				footerRefreshListener.onRefresh(this);
			}
		} else {
			setHeaderTopMargin(-headerHeight);
		}
		pull = IDLE;
	}

	private boolean atTop() {
		if (adapterView != null) {
			// An empty list counts as being at the top. Otherwise the first item must be visible
			// with its top at or below the top padding.
			return adapterView.getChildCount() == 0
					|| (adapterView.getFirstVisiblePosition() == 0 && adapterView
							.getChildAt(0).getTop() >= adapterView.getPaddingTop());
		}
		return scrollView == null || scrollView.getScrollY() == 0;
	}

	private boolean atBottom() {
		if (adapterView != null) {
			int last = adapterView.getChildCount() - 1;
			// An empty list counts as being at the bottom. Otherwise the last item must be visible
			// and end inside the bottom padding.
			return last < 0
					|| (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1 && adapterView
							.getChildAt(last).getBottom() <= adapterView.getHeight()
							- adapterView.getPaddingBottom());
		}
		// Without a list or a ScrollView, both edges count as reached.
		return scrollView == null || scrollView.getChildCount() == 0
				|| scrollView.getScrollY() + scrollView.getHeight() >= scrollView.getChildAt(0).getHeight();
	}

	private void setHeaderTopMargin(int margin) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.topMargin = margin;
		headerView.setLayoutParams(lp);
	}

	/**
	 * Hides the header again; after a pull down a ScrollView content goes back to its top.
	 */
	public void onHeaderRefreshComplete() {
		if (refreshing == PULL_DOWN && scrollView != null) {
			post(new ScrollToTopTask(this));
		}
		refreshing = IDLE;
		setHeaderTopMargin(-headerHeight);
		headerView.setText("下拉刷新");
	}

	/**
	 * Hides the footer again.
	 */
	public void onFooterRefreshComplete() {
		// A pull up moves only the header margin, so resetting it to minus the height brings the
		// content back down.
		refreshing = IDLE;
		setHeaderTopMargin(-headerHeight);
		footerView.setText("上拉加载更多");
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshView view);
	}
}
