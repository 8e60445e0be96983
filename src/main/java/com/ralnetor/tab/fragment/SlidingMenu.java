package com.ralnetor.tab.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.ralnetor.tab.R;
import com.tallebex.util.Logger;

/**
 * 左右两侧可滑出的菜单
 */
public class SlidingMenu extends RelativeLayout {

	private Scroller scroller;
	/** 判定为快速滑动的速度阈值 **/
	private static final int VELOCITY_THRESHOLD = 50;
	private int touchSlop;
	/** 记录上次滑动的坐标 **/
	private float lastX;
	private float lastY;
	/** 是否正在滑动 **/
	private boolean isMoving = true;
	private boolean leftMenuActive;
	private boolean rightMenuActive;
	/** 两个菜单是否已经打开 **/
	private boolean leftMenuOpened = false;
	private boolean rightMenuOpened = false;
	/** 菜单的View **/
	private View leftView;
	private View slideView;
	private View rightView;
	private RelativeLayout centerLayer;

	/**
	 * Touch-down zone in pixels from the left edge that arms the left menu, also measured from the
	 * right edge for the right menu.
	 */
	private int leftTouchLimit = 500;
	
	/**
	 * Static, so this affects every SlidingMenu. When true, interception falls back to
	 * RelativeLayout's default.
	 */
	public static boolean interceptDisabled = false;
	
	/** velocitracker **/
	private VelocityTracker velocityTracker;
	private Context context;
	private boolean rightSwipeEnabled = true, leftSwipeEnabled = true;
	/** 当前设备尺寸 **/
	private int screenWidth;
	private int screenHeight;
	private OnLeftShowStateListener leftShowStateListener;

	public SlidingMenu(Context context) {
		super(context);
		init(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 菜单初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		this.context = context;
		centerLayer = new RelativeLayout(context);
		scroller = new Scroller(getContext());
		
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		// The context must be an Activity, or this cast throws ClassCastException. Screen size is
		// read only once, here.
		Display display = ((Activity) context).getWindow().getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screenWidth, screenHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerLayer.setLayoutParams(params);

	}

	/**
	 * 设置左菜单
	 * 
	 * @param view
	 */
	public void setLeftView(View view) {
		addLeftView(view, 0.5f);
	}

	/**
	 * 设置左菜单并制定其行为
	 * 
	 * @param view
	 * @param behindWidth
	 */
	public void addLeftView(View view, float behindWidth) {
		// The width fraction is capped at 1 but has no lower bound. For example, 0.5 on a
		// 1080-pixel screen gives a 540-pixel menu.
		if (behindWidth > 1.f) {
			behindWidth = 1.f;
		}
		addView(view, new RelativeLayout.LayoutParams(
				(int) (screenWidth * behindWidth),
				RelativeLayout.LayoutParams.MATCH_PARENT));
		this.leftView = view;
	}

	/**
	 * 设置右菜单
	 * 
	 * @param view
	 */
	public void setRightView(View view) {
		addRightView(view, 0.5f);
	}

	/**
	 * 设置右菜单并制定其行为
	 * 
	 * @param view
	 * @param behindWidth
	 */
	public void addRightView(View view, float behindWidth) {
		if (behindWidth > 1.f) {
			behindWidth = 1.f;
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (screenWidth * behindWidth),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(view, params);
		this.rightView = view;
	}

	/**
	 * 设置中央的View(即菜单之上的View)
	 * 
	 * @param view
	 */
	public void setCenterView(View view) {
		
		// 设置中央滑动View
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(
				screenWidth, screenHeight);
		fullScreenParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// 添加一个view增加阴影效果
		View shadowView = new View(context);
		shadowView.setBackgroundResource(R.drawable.shade_bg);
		centerLayer.addView(shadowView, fullScreenParams);

		// The shadow layer is added before the center view, and bringToFront keeps the center view
		// above the shadow and both menus.
		addView(centerLayer, fullScreenParams);
		addView(view, params);
		this.slideView = view;
		slideView.bringToFront();
	}

	/**
	 * 重写scrollTo方法添加View刷新
	 */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		postInvalidate();
	}

	/**
	 * 当有View附加在SlidingMenu上时，这个View的滑动依靠computeScroll来控制滑动
	 */
	@Override
	public void computeScroll() {
		/*
		 * 当scroller为动画为结束时滚动到 指定的位置
		 */
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				int oldX = slideView.getScrollX();
				int oldY = slideView.getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();

				if (oldX != x || oldY != y) {
					if (slideView != null){
						slideView.scrollTo(x, y);
						// The shadow layer scrolls 20 pixels less than the center view, so its
						// edge shows beside the menu. For example, x = -300 places the shadow at
						// -280.
						if (x < 0){
							centerLayer.scrollTo(x+20, y);
						}else{
							centerLayer.scrollTo(x-20, y);
						}
					}
				}
				// Keeps computeScroll running every frame until the Scroller finishes.
				invalidate(); // Keep on drawing until the animation has
								// finished.
			}
		}
	}
	
	public void setSwipeEnabled(boolean left, boolean right) {
		leftSwipeEnabled = left;
		rightSwipeEnabled = right;
	}

	/**
	 * 判断是否拦截touch事件，以便处理自己的滑动事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (interceptDisabled) {
			return super.onInterceptTouchEvent(ev);
		}
		
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		// A negative scrollX means the left menu is showing, a positive one the right menu, and 0
		// means both are closed.
		final float scrollX = slideView.getScrollX();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			lastX = x;
			lastY = y;
			isMoving = false;
			leftMenuActive = false;
			rightMenuActive = false;
			// The right-edge check runs second and wins where the zones overlap. With the default
			// 500 on a 1080-wide view, x below 500 arms left and x above 580 arms right.
			if (scrollX == 0) {
				Logger.debug("limitWidth:" + leftTouchLimit);
				if (lastX < leftTouchLimit && leftSwipeEnabled) {
					leftMenuActive = true;
					rightMenuActive = false;
				}
				if (lastX > getSlideViewWidth() - leftTouchLimit && rightSwipeEnabled) {
					leftMenuActive = false;
					rightMenuActive = true;
				}
			}  else if (scrollX < 0) {
				leftMenuActive = true;
				rightMenuActive = false;
			} else if (scrollX > 0) {
				leftMenuActive = false;
				// With the right menu open, only touches over the shifted center view arm it.
				if (lastX < getSlideViewWidth() - scrollX) {
					rightMenuActive = true;
				}
			}
			// Only the armed side's menu is made visible behind the center view.
			if (leftMenuActive) {
				leftView.setVisibility(VISIBLE);
				rightView.setVisibility(INVISIBLE);
			}
			if (rightMenuActive) {
				leftView.setVisibility(INVISIBLE);
				rightView.setVisibility(VISIBLE);
			}
			break;
		}

		case MotionEvent.ACTION_MOVE:
			float dx = x - lastX;
			float xDiff = Math.abs(dx);
			float yDiff = Math.abs(y - lastY);
			// Dragging starts once horizontal travel exceeds touch slop and is larger than
			// vertical travel. A closed menu needs a drag toward opening. An open left menu
			// accepts either direction, an open right menu only a rightward drag.
			if (xDiff > touchSlop && xDiff > yDiff) {
				if (leftMenuActive) {
					if (scrollX < 0) {	// 左菜单已打开时不判断滑动方向
						isMoving = true;
						lastX = x;
					} else if (dx > 0) {
						isMoving = true;
						lastX = x;
					}
				} else if (rightMenuActive) {
					if (scrollX > 0) {
						if (dx > 0) {
							// 由左向右滑动，关闭右菜单
							isMoving = true;
							lastX = x;
						}
					} else if (dx < 0) {
						// 由右向左滑动
						isMoving = true;
						lastX = x;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Once isMoving is true, the rest of the gesture is taken from the children. isMoving is
		// reset only on the next ACTION_DOWN.
		return isMoving;
	}

	/**
	 * 重写onTouch方法，开启右滑或左滑动画
	 */
	@Override
	@SuppressLint("Recycle")
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		// The tracker is obtained once and reused for every gesture.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		int dis = 0;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			lastY = y;

			// A touch-down on the fully opened left menu is not consumed here, so it can reach the
			// menu.
			if ((slideView.getScrollX() == -getLeftMenuWidth())
					&& (lastX < getLeftMenuWidth())) {
				return false;
			}

			// Likewise a touch-down on the fully opened right menu, which sits at the right edge.
			if ((slideView.getScrollX() == getRightMenuWidth())
					&& (lastX > getSlideViewWidth() - getRightMenuWidth())) {
				return false;
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isMoving) {
				// Velocity is measured per 100 ms, so a threshold of 50 means 500 pixels per
				// second.
				velocityTracker.computeCurrentVelocity(100);
				float xVelocity = velocityTracker.getXVelocity();
				final int scrollX = slideView.getScrollX();
				// A fling decides first; otherwise the menu snaps open past half its width. For
				// example, with a 540 menu and a slow release at -300, -300 < -270, so it opens
				// with dis = -240.
				if (scrollX <= 0 && leftMenuActive) {
					if (xVelocity > VELOCITY_THRESHOLD) {
						// 开启菜单
						dis = -getLeftMenuWidth() - scrollX;
					} else if (xVelocity < -VELOCITY_THRESHOLD) {
						// 关闭菜单
						dis = -scrollX;
						if (leftMenuOpened){
							leftMenuOpened = false;
						}
					} else if (scrollX < -getLeftMenuWidth() / 2) {
						// 开启菜单
						dis = -getLeftMenuWidth() - scrollX;
					} else if (scrollX >= -getLeftMenuWidth() / 2) {
						// 关闭菜单
						dis = -scrollX;
						if (leftMenuOpened){
							leftMenuOpened = false;
						}
					}
				}
				if (scrollX >= 0 && rightMenuActive) {
					if (xVelocity < -VELOCITY_THRESHOLD) {
						// 开启菜单
						dis = getRightMenuWidth() - scrollX;
					} else if (xVelocity > VELOCITY_THRESHOLD) {
						// 关闭菜单
						dis = -scrollX;
						if (rightMenuOpened){
							rightMenuOpened = false;
						}
					} else if (scrollX > getRightMenuWidth() / 2) {
						// 开启菜单
						dis = getRightMenuWidth() - scrollX;
					} else if (scrollX <= getRightMenuWidth() / 2) {
						// 关闭菜单
						dis = -scrollX;
						if (rightMenuOpened){
							rightMenuOpened = false;
						}
					}
				}
				// If neither branch applies, dis stays 0. A zero-length slide still runs and
				// reports to the listener whether the left menu is open.
				startSlide(dis);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isMoving) {
				// 滑动中跟着手指动
				final float deltaX = lastX - x;
				lastX = x;
				float newX = slideView.getScrollX() + deltaX;

				// The armed side keeps the center view from crossing 0 into the other menu.
				if (leftMenuActive) {
					if (newX > 0) {
						newX = 0;
					}
				}
				if (rightMenuActive) {
					if (newX < 0) {
						newX = 0;
					}
				}

				// While moving back toward closed, the position is also held within the open
				// menu's width.
				if (deltaX < 0 && slideView.getScrollX() < 0) {
					// 向右滑动，如果菜单已经打开，则放回菜单
					final float leftBound = -getLeftMenuWidth();
					if (newX > 0) {
						newX = 0;
					} else if (newX < leftBound) {
						newX = leftBound;
					}
				} else if (deltaX > 0 && slideView.getScrollX() > 0) {
					// 向左滑动，还原菜单
					final float rightBound = getRightMenuWidth();
					if (newX < 0) {
						newX = 0;
					} else if (newX > rightBound) {
						newX = rightBound;
					}
				}
				
				if (slideView != null) {
					slideView.scrollTo((int) newX, slideView.getScrollY());
					if (newX < 0){
						centerLayer.scrollTo(((int)newX)+20, slideView.getScrollY());
					}else{
						centerLayer.scrollTo(((int)newX)-20, slideView.getScrollY());
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		}

		return true;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		return true;
	}

	/**
	 * 左菜单的宽度
	 * 
	 * @return
	 */
	private int getLeftMenuWidth() {
		return leftView == null ? 0 : leftView.getWidth();
	}

	/**
	 * 右菜单的宽度
	 * 
	 * @return
	 */
	private int getRightMenuWidth() {
		return rightView == null ? 0 : rightView.getWidth();
	}

	/**
	 * 中央View的宽度
	 * 
	 * @return
	 */
	private int getSlideViewWidth() {
		return slideView == null ? 0 : slideView.getWidth();
	}

	/**
	 * 开始界面动画
	 */
	void startSlide(int dis) {
		
		// Reports true when the slide ends with the left menu open (scrollX below 0), false
		// otherwise; closing the right menu also moves by a negative dis but reports false.
		if (leftShowStateListener != null && slideView.getScrollX() + dis < 0){
			leftShowStateListener.onLeftShowStateChanged(true);
		}else if (leftShowStateListener != null){
			leftShowStateListener.onLeftShowStateChanged(false);
		}
		
		final int oldScrollX = slideView.getScrollX();
		final int oldScrollY = slideView.getScrollY();

		// 500 ms animation; computeScroll applies each frame.
		scroller.startScroll(oldScrollX, oldScrollY, dis, slideView
				.getScrollY(), 500);
		invalidate();
	}

	/**
	 * 开启或关闭左菜单 此方法供给父类以按钮触发的形式控制此控件
	 * 
	 */
	public void toggleLeftMenu() {
		int lWidth = leftView.getWidth();
		int scrollX = slideView.getScrollX();
		// Toggles only from fully closed or exactly fully open. Positions in between, such as
		// mid-animation, do nothing.
		if (scrollX == 0) {
			leftView.setVisibility(VISIBLE);
			rightView.setVisibility(INVISIBLE);
			startSlide(-lWidth);
			leftMenuOpened = true;
		} else if (scrollX == -lWidth) {
			startSlide(lWidth);
			if (leftMenuOpened){
				leftMenuOpened = false;
			}
		}
	}
	
	/**
	 * Sets leftTouchLimit, which also bounds the right-edge zone.
	 */
	public void setLeftTouchLimit(int lWidth) {
		leftTouchLimit = lWidth;
	}

	/**
	 * 开启或关闭右菜单 此方法供给父类以按钮触发的形式控制此控件
	 * 
	 */
	public void toggleRightMenu() {
		int rightWidth = rightView.getWidth();
		int scrollX = slideView.getScrollX();
		if (scrollX == 0) {
			leftView.setVisibility(INVISIBLE);
			rightView.setVisibility(VISIBLE);
			startSlide(rightWidth);
			rightMenuOpened = true;
		} else if (scrollX == rightWidth) {
			startSlide(-rightWidth);
			if (rightMenuOpened){
				rightMenuOpened = false;
			}
		}
	}
	
	public void setOnLeftShowStateListener(OnLeftShowStateListener listener){
		leftShowStateListener = listener;
	}
	
	public interface OnLeftShowStateListener{
		void onLeftShowStateChanged(boolean isLeftShow);
	}
	
}
