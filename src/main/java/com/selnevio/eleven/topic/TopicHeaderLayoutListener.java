/*
 * One-shot layout listener that, once headerLayout is visible, pins it at the origin and hands its
 * shown and hidden Y positions to the three school-topic list views.
 */
package com.selnevio.eleven.topic;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

class TopicHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TopicListActivity activity;

    TopicHeaderLayoutListener(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    @SuppressLint(value={"NewApi"})
    public void onGlobalLayout() {
        // Visibility 0 is View.VISIBLE. While the header is hidden, the listener stays registered
        // and retries on a later layout pass.
        if (this.activity.headerLayout.getVisibility() == 0) {
            this.activity.headerLayout.setX(0.0f);
            this.activity.headerLayout.setY(0.0f);
            int height = this.activity.headerLayout.getHeight();
            this.activity.headerTopY = 0.0f;
            // The hidden position is the negative height, so a 150 px header rests at -150.
            this.activity.headerBaseY = -height;
            this.activity.schoolTopicsPage.firstListView.setHeaderView(this.activity.headerLayout, this.activity.headerTopY, this.activity.headerBaseY);
            this.activity.schoolTopicsPage.secondListView.setHeaderView(this.activity.headerLayout, this.activity.headerTopY, this.activity.headerBaseY);
            this.activity.schoolTopicsPage.thirdListView.setHeaderView(this.activity.headerLayout, this.activity.headerTopY, this.activity.headerBaseY);
            // The listener is removed only after the setup has run, so the setup happens once.
            this.activity.headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
