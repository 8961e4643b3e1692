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
        if (activity.textState == 1) {
            if (activity.currentWidth >= activity.totalWidth) {
                activity.textState = 2;
            }
        }
        if (activity.textState == 3) {
            if (activity.currentWidth <= 0) {
                activity.textState = 0;
                item.expandingText.setVisibility(View.GONE);
            }
        }
        // States 0 and 2 are at rest; otherwise step the width and post the next frame
        if (activity.textState == 0 || activity.textState == 2) {
        } else {
            activity.currentWidth = activity.currentWidth + activity.stepWidth;
            item.expandingText.setWidth((int) activity.currentWidth);
            Message msg = new Message();
            msg.what = 20;
            msg.obj = this;
            activity.handler.sendMessageDelayed(msg, 30);
        }
    }
}
