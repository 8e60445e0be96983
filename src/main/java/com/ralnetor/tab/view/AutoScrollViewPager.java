/*
 * Extends ViewPager with a timer that turns pages on its own. A Handler message with what 0 calls
 * slideToNext and then reposts itself after interval, so the loop runs until stopAutoScroll
 * removes the pending message. A touch pauses that loop and a release resumes it, and the slide
 * border mode decides whether a drag past the first or last page goes to the parent or wraps
 * around. At construction, ViewPager's internal scroller is replaced through reflection so that
 * the page animation duration can be scaled.
 */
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

public class AutoScrollViewPager extends ViewPager
{
    /**
     * Created in init, so it is bound to the Looper of the thread that constructs the view.
     */
    private class ScrollHandler extends Handler
    {

        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);
            switch (message.what)
            {
            // Any other message returns here without rescheduling, so only message 0 keeps the
            // loop alive.
            default:
                return;

            case 0:
                slideToNext();
                break;
            }
            // Reposts even when slideToNext did nothing (no adapter, one page, or a border without
            // cycle), so the timer keeps ticking until stopAutoScroll.
            scheduleNext(interval);
        }

    }


    /**
     * Milliseconds, since the value is passed straight to sendEmptyMessageDelayed.
     */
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
    /**
     * Set only when a touch paused a running auto-scroll, so a release restarts the timer only in
     * that case.
     */
    private boolean resumeAfterTouch;
    private float lastX;
    /**
     * X of the last ACTION_DOWN; compared with lastX to tell which way the finger has moved.
     */
    private float downX;
    private ScaledScroller scroller;

    public AutoScrollViewPager(Context context)
    {
        super(context);
        // Both constructors must keep the same defaults.
        interval = DEFAULT_INTERVAL;
        direction = DIRECTION_RIGHT;
        cycle = true;
        stopScrollWhenTouch = true;
        slideBorderMode = SLIDE_BORDER_MODE_DEFAULT;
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
        interval = DEFAULT_INTERVAL;
        direction = DIRECTION_RIGHT;
        cycle = true;
        stopScrollWhenTouch = true;
        slideBorderMode = SLIDE_BORDER_MODE_DEFAULT;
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

    /**
     * Only the first slide waits for delay; the handler reposts every later one with interval.
     */
    public void startAutoScrollAfter(int delay)
    {
        autoScrolling = true;
        scheduleNext(delay);
    }

    public void stopAutoScroll()
    {
        autoScrolling = false;
        handler.removeMessages(0);
    }

    public void setScrollDurationFactor(double factor)
    {
        scroller.setScale(factor);
    }

    /**
     * Removing first keeps at most one pending message, so repeated start calls never stack
     * timers.
     */
    private void scheduleNext(long delay)
    {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    // swaps ViewPager's private scroller for one whose duration can be scaled
    private void initScroller()
    {
        try
        {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // Reusing ViewPager's own static interpolator keeps its easing curve for the
            // replacement scroller.
            scroller = new ScaledScroller(getContext(), (Interpolator)interpolatorField.get(null));
            scrollerField.set(this, scroller);
            return;
        }
        catch (Exception ex)
        {
            // On failure the default scroller stays in place and scroller remains null.
            ex.printStackTrace();
        }
    }

    /**
     * Example: with five pages, direction right, on page 4, next is 5, which equals count, so with
     * cycle on it jumps to page 0, animated per borderAnimation, and with cycle off it stays;
     * moving left from page 0 gives -1 and wraps to page 4.
     */
    public void slideToNext()
    {
        PagerAdapter adapter = getAdapter();
        int current = getCurrentItem();
        if (adapter == null)
            return;
        int count = adapter.getCount();
        // With one page or none there is nowhere to go.
        if (count <= 1)
            return;
        int next;
        if (direction == DIRECTION_LEFT)
            next = current - 1;
        else
            next = current + 1;
        if (next < 0)
        {
            if (cycle)
                setCurrentItem(count - 1, borderAnimation);
        } else
        if (next == count)
        {
            if (cycle)
                setCurrentItem(0, borderAnimation);
        } else
        {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (stopScrollWhenTouch)
        {
            // Only a touch that interrupted auto-scroll resumes it on release, once.
            if (event.getAction() == MotionEvent.ACTION_DOWN && autoScrolling)
            {
                resumeAfterTouch = true;
                stopAutoScroll();
            } else
            if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && resumeAfterTouch)
            {
                resumeAfterTouch = false;
                startAutoScroll();
            }
        }
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT || slideBorderMode == SLIDE_BORDER_MODE_CYCLE)
        {
            lastX = event.getX();
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                downX = lastX;
            int current = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int count;
            if (adapter == null)
                count = 0;
            else
                count = adapter.getCount();
            // True at the first page when the finger moved right or not at all, or at the last
            // page when it moved left or not at all; because downX equals lastX on ACTION_DOWN,
            // the test already passes on the down event itself at either end.
            if (current == 0 && downX <= lastX || current == count - 1 && downX >= lastX)
            {
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT)
                {
                    // Lets the parent intercept, so a drag past the border scrolls the enclosing
                    // container.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else
                {
                    if (count > 1)
                        setCurrentItem(count - current - 1, borderAnimation);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(event);
            }
        }
        // Keeps the parent from taking the gesture while the pager scrolls.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    public long getInterval()
    {
        return interval;
    }

    /**
     * Takes effect at the next reschedule; a message that is already pending keeps its old delay.
     */
    public void setInterval(long interval)
    {
        this.interval = interval;
    }

    public int getDirection()
    {
        // Any stored value other than DIRECTION_LEFT reads back as DIRECTION_RIGHT, which matches
        // how slideToNext treats it.
        return direction != DIRECTION_LEFT ? DIRECTION_RIGHT : DIRECTION_LEFT;
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    public boolean getCycle()
    {
        return cycle;
    }

    public void setCycle(boolean cycle)
    {
        this.cycle = cycle;
    }

    public boolean getStopScrollWhenTouch()
    {
        return stopScrollWhenTouch;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch)
    {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public int getSlideBorderMode()
    {
        return slideBorderMode;
    }

    public void setSlideBorderMode(int slideBorderMode)
    {
        this.slideBorderMode = slideBorderMode;
    }

    public boolean getBorderAnimation()
    {
        return borderAnimation;
    }

    public void setBorderAnimation(boolean borderAnimation)
    {
        this.borderAnimation = borderAnimation;
    }
}
