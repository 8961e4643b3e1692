/*
 * Position listener that moves a view to a new Y and fades the activity's arrowImage in proportion
 * to how far the view has travelled.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class TopicAlphaFadeAnimator implements PositionUpdateListener {
    final TopicListActivity activity;
    private float alpha;
    private float endOffset;
    private float startOffset;

    public TopicAlphaFadeAnimator(TopicListActivity topicListActivity, float f, float f2) {
        this.activity = topicListActivity;
        this.startOffset = f;
        this.endOffset = f2;
    }

    @Override
    public void updatePosition(View view, float f, float f2, float f3, float f4) {
        view.setY(f2);
        // The distance is the first value minus the new Y, and alpha changes only inside
        // [startOffset, endOffset]. For example, with start 0 and end 100, a distance of 50 gives
        // alpha 0.475, and the end of the range gives 0.95.
        if ((f -= f2) >= this.startOffset && f <= this.endOffset) {
            this.alpha = (f - this.startOffset) / (this.endOffset - this.startOffset) * 0.95f;
            this.activity.arrowImage.setAlpha(this.alpha);
        }
    }
}
