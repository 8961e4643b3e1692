/*
 * Switch and slide callback for the floating drag button. A checked switch restores the button's
 * click listener through message 32 after 400 ms, and an unchecked one removes it. Each slide
 * moves the button and schedules message 31 so handleDragRelease settles it.
 */
package com.selnevio.eleven.topic;

import android.os.Bundle;
import android.os.Message;

import com.selnevio.eleven.custom.view.SwitchCallback;

class TopicSlideCallback implements SwitchCallback {
    final TopicListActivity activity;

    TopicSlideCallback(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            this.activity.handler12.sendEmptyMessageDelayed(32, 400L);
        } else {
            this.activity.dragImage.setOnClickListener(null);
        }
    }

    @Override
    public void onSlide(float f, float f2, boolean released) {
        // On release, the header collapses and the list goes to row 1. Board 0 uses setSelection;
        // other boards scroll there and also run a header animation with type 2.
        if (released) {
            this.activity.setHeaderCollapsed(true);
            if (this.activity.bbsId == 0) {
                this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId).setSelection(1);
            } else {
                this.activity.scrollToPosition(this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId), 1);
                new HeaderScrollRunnable(this.activity, this.activity.dragImage.getY(), this.activity.headerLayout.getY(), true, 2).run();
            }
        }
        this.activity.dragImage.setY(f);
        Message message = new Message();
        message.what = 31;
        Bundle bundle = new Bundle();
        bundle.putFloat("currentY", f);
        bundle.putFloat("targetY", f2);
        // originalY gets the second value as well, the same as targetY.
        bundle.putFloat("originalY", f2);
        message.setData(bundle);
        // Pending 83, 82 and 81 messages are dropped so that an older drag move or Runnable cannot
        // reposition the button after this slide.
        this.activity.handler12.removeMessages(83);
        this.activity.handler12.removeMessages(82);
        this.activity.handler12.removeMessages(81);
        this.activity.headerAnimating = true;
        this.activity.handler12.sendMessageDelayed(message, 200L);
    }
}
