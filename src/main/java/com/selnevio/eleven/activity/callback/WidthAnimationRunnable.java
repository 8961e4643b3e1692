/*
 * Runs one frame of a width animation on a row's ring text view, driven by the adapter's shared
 * mTextState: state 1 grows the view and state 3 shrinks it. Each run first checks for the end:
 * full width sets state 2, and a width of zero or less sets state 0 and hides the view. Otherwise
 * it adds mTextAnimStep to the width and posts message 20 to mHandler 30 ms later. For state 3 to
 * finish, mTextAnimStep has to be negative.
 */
package com.selnevio.eleven.activity.callback;

import android.os.Message;
import android.view.View;

class WidthAnimationRunnable implements Runnable {

    final YoListAdapter activity;
    private ViewHolder item = null;

    public WidthAnimationRunnable(YoListAdapter activity, ViewHolder item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        if (activity.mTextState == 1) {
            if (activity.mTextCurrentWidth >= activity.mTextOpenFullWidth) {
                activity.mTextState = 2;
            }
        }
        if (activity.mTextState == 3) {
            if (activity.mTextCurrentWidth <= 0) {
                activity.mTextState = 0;
                item.textViewRing.setVisibility(View.GONE);
            }
        }
        // States 0 and 2 are at rest; otherwise step the width and post the next frame
        if (activity.mTextState == 0 || activity.mTextState == 2) {
        } else {
            activity.mTextCurrentWidth = activity.mTextCurrentWidth + activity.mTextAnimStep;
            item.textViewRing.setWidth((int) activity.mTextCurrentWidth);
            Message msg = new Message();
            msg.what = 20;
            // The runnable travels in msg.obj, so the handler for message 20 can reach this same
            // instance and item for the next frame.
            msg.obj = this;
            activity.mHandler.sendMessageDelayed(msg, 30);
        }
    }
}
