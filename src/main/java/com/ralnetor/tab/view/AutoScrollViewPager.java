package com.ralnetor.tab.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * A ViewPager that advances itself every interval ms, pauses while touched, and handles the first
 * and last page according to slideBorderMode.
 */
public class AutoScrollViewPager extends ViewPager
{
    private class ScrollHandler extends Handler
    {

        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);
            switch (message.what)
            {
            default:
                return;

            case 0:
                slideToNext();
                break;
            }
            // Each tick schedules the next one, which keeps the loop running; any message other
            // than 0 returns early and ends the loop.
            scheduleNext(interval);
        }

    }


    public static final int DEFAULT_INTERVAL = 1500;
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
    public static final int SLIDE_BORDER_MODE_DEFAULT = 0;
    private long interval;
    private int direction;
    private boolean cycle;
    private boolean stopScrollWhenTouch;
    private int slideBorderMode;
    private boolean borderAnimation;
    private Handler handler;
    private boolean autoScrolling;
    private boolean resumeAfterTouch;
    private float lastX;
    private float downX;
    private ScaledScroller scroller;

    public AutoScrollViewPager(Context context)
    {
        super(context);
        // 1500 matches DEFAULT_INTERVAL and direction 1 is DIRECTION_RIGHT; both constructors must
        // keep the same defaults.
        interval = 1500L;
        direction = 1;
        cycle = true;
        stopScrollWhenTouch = true;
        slideBorderMode = 0;
        borderAnimation = true;
        autoScrolling = false;
        resumeAfterTouch = false;
        lastX = 0.0F;
        downX = 0.0F;
        scroller = null;
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        interval = 1500L;
        direction = 1;
        cycle = true;
        stopScrollWhenTouch = true;
        slideBorderMode = 0;
        borderAnimation = true;
        autoScrolling = false;
        resumeAfterTouch = false;
        lastX = 0.0F;
        downX = 0.0F;
        scroller = null;
        init();
    }

    private void init()
    {
        handler = new ScrollHandler();
        initScroller();
    }

    public void startAutoScroll()
    {
        autoScrolling = true;
        scheduleNext(interval);
    }

    public void startAutoScrollAfter(int i)
    {
        autoScrolling = true;
        scheduleNext(i);
    }

    public void stopAutoScroll()
    {
        autoScrolling = false;
        handler.removeMessages(0);
    }

    public void setScrollDurationFactor(double d)
    {
        // scroller stays null when the reflective swap in initScroller failed, and this call then
        // throws.
        scroller.setScale(d);
    }

    private void scheduleNext(long l)
    {
        // Clearing any pending tick first means repeated start calls never queue two ticks and
        // double the speed.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, l);
    }

    // swaps ViewPager's private scroller for one whose duration can be scaled
    private void initScroller()
    {
        try
        {
            // These are ViewPager's private field names; if they are missing, the exception is
            // only printed and the default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field field1 = ViewPager.class.getDeclaredField("sInterpolator");
            field1.setAccessible(true);
            // sInterpolator is static, hence get(null); reusing it keeps ViewPager's own easing.
            scroller = new ScaledScroller(getContext(), (Interpolator)field1.get(null));
            field.set(this, scroller);
            return;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void slideToNext()
    {
        PagerAdapter pageradapter = getAdapter();
        int i = getCurrentItem();
        if (pageradapter == null)
            return;
        int j = pageradapter.getCount();
        // With fewer than two pages there is nowhere to move.
        if (j <= 1)
            return;
        int next;
        if (direction == 0)
            next = i - 1;
        else
            next = i + 1;
        // Past either end, cycle wraps to the other end using borderAnimation; without cycle the
        // pager stays put. For example, with 4 pages on index 3 moving right, next is 4 == count,
        // so it wraps to 0.
        if (next < 0)
        {
            if (cycle)
                setCurrentItem(j - 1, borderAnimation);
        } else
        if (next == j)
        {
            if (cycle)
                setCurrentItem(0, borderAnimation);
        } else
        {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        if (stopScrollWhenTouch)
        {
            // Action 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL; only a touch that
            // interrupted auto-scroll resumes it on release, once.
            if (motionevent.getAction() == 0 && autoScrolling)
            {
                resumeAfterTouch = true;
                stopAutoScroll();
            } else
            if ((motionevent.getAction() == 1 || motionevent.getAction() == 3) && resumeAfterTouch)
            {
                resumeAfterTouch = false;
                startAutoScroll();
            }
        }
        if (slideBorderMode == 2 || slideBorderMode == 1)
        {
            lastX = motionevent.getX();
            if (motionevent.getAction() == 0)
                downX = lastX;
            int i = getCurrentItem();
            PagerAdapter pageradapter = getAdapter();
            int j;
            if (pageradapter == null)
                j = 0;
            else
                j = pageradapter.getCount();
            // The gesture is at a border when the finger moves right on the first page or left on
            // the last page.
            if (i == 0 && downX <= lastX || i == j - 1 && downX >= lastX)
            {
                if (slideBorderMode == 2)
                {
                    // TO_PARENT lets the parent intercept, so an enclosing scroller can take over
                    // the swipe.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else
                {
                    if (j > 1)
                        setCurrentItem(j - i - 1, borderAnimation);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(motionevent);
            }
        }
        // Away from the borders the pager keeps the gesture from its parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(motionevent);
    }

    public long getInterval()
    {
        return interval;
    }

    public void setInterval(long l)
    {
        interval = l;
    }

    public int getDirection()
    {
        // Any non-zero stored direction reports as 1, matching slideToNext, which treats only 0 as
        // left.
        return direction != 0 ? 1 : 0;
    }

    public void setDirection(int i)
    {
        direction = i;
    }

    public boolean getCycle()
    {
        return cycle;
    }

    public void setCycle(boolean flag)
    {
        cycle = flag;
    }

    public boolean getStopScrollWhenTouch()
    {
        return stopScrollWhenTouch;
    }

    public void setStopScrollWhenTouch(boolean flag)
    {
        stopScrollWhenTouch = flag;
    }

    public int getSlideBorderMode()
    {
        return slideBorderMode;
    }

    public void setSlideBorderMode(int i)
    {
        slideBorderMode = i;
    }

    public boolean getBorderAnimation()
    {
        return borderAnimation;
    }

    public void setBorderAnimation(boolean flag)
    {
        borderAnimation = flag;
    }
}
