/*
 * Position listener that sets the view's Y to the second value and ignores the rest, with no alpha
 * change or other side effect.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class TopicYPositionAnimator implements PositionUpdateListener {
    final TopicListActivity activity;

    TopicYPositionAnimator(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    public void updatePosition(View view, float f, float f2, float f3, float f4) {
        view.setY(f2);
    }
}
