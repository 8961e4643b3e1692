/*
 * Animation-end listener that queues message 83 on handler12 after 500 ms. It carries the second
 * value as from_y and the first as target_y, and TopicListHandler turns that message into a
 * handleDragMove call.
 */
package com.selnevio.eleven.topic;

import android.os.Bundle;
import android.os.Message;

class TopicFlingScrollCallback implements AnimationEndListener {
    final TopicListActivity activity;

    TopicFlingScrollCallback(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    public void onAnimationEnd(float f, float f2, float f3, float f4) {
        Message message = new Message();
        message.what = 83;
        Bundle bundle = new Bundle();
        bundle.putFloat("from_y", f2);
        bundle.putFloat("target_y", f);
        message.setData(bundle);
        this.activity.handler12.sendMessageDelayed(message, 500L);
    }
}
