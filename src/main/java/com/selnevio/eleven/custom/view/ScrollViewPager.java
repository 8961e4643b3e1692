/*
 * A ViewPager whose swipe paging can be switched off: while touchScrollEnabled is false, both
 * touch hooks return false, so drags neither turn pages nor get consumed, while
 * setCurrentItem-style page changes are untouched.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 *
 */
public class ScrollViewPager extends ViewPager {

    /**
     * Starts true in both constructors; only setEnableTouchScroll changes it.
     */
    private boolean touchScrollEnabled;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchScrollEnabled = true;
    }

    public ScrollViewPager(Context context) {
        super(context);
        touchScrollEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchScrollEnabled) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException arge) {

                // An IllegalArgumentException from the base interception is swallowed, and the
                // event is left unintercepted rather than ending the app.
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        if (touchScrollEnabled) {
            return super.onTouchEvent(touchEvent);
        } else {
            return false;
        }

    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setEnableTouchScroll(boolean flag) {
        touchScrollEnabled = flag;
    }

}
