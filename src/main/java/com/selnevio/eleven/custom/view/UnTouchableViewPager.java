/*
 * ViewPager whose touch handling is off by default: while touchable is false it neither intercepts
 * nor handles touches, so pages cannot be swiped, and setTouchable(true) restores normal ViewPager
 * behavior.
 */
package com.selnevio.eleven.custom.view;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * viewpager不能滑动
 */
public class UnTouchableViewPager extends ViewPager{

	private boolean touchable;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchable) {
            // Not intercepting leaves touches to the page's children.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		  if (!touchable) {
	            return false;
	        }
	        return super.onTouchEvent(event);
	}



	public void setTouchable(boolean t){
	    touchable = t;
	  }
	
	protected UnTouchableViewPager() {
		super(null);
	}

}
