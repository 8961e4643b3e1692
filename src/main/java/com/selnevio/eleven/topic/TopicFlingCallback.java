/*
 * Animation-end listener that forwards its second, third and fourth values to the activity's
 * sendScrollMessage and drops the first.
 */
package com.selnevio.eleven.topic;

class TopicFlingCallback implements AnimationEndListener {
    final TopicListActivity activity;

    TopicFlingCallback(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    public void onAnimationEnd(float f, float f2, float f3, float f4) {
        this.activity.sendScrollMessage(f2, f3, f4);
    }
}
