/*
 * One-shot layout listener that places the floating drag button and its arrow near the screen's
 * bottom-right once the button is visible and measured. It wires up the button's drag behaviour
 * and registers it as the float view of all four topic list views. When getPublishGuideState
 * returns 0, it also schedules a first drag animation and marks the header as animating.
 */
package com.selnevio.eleven.topic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewTreeObserver;

import com.selnevio.eleven.utils.ViewGeometryUtils;

class TopicPanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TopicListActivity activity;

    TopicPanelLayoutListener(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    @SuppressLint(value={"NewApi"})
    public void onGlobalLayout() {
        // Runs only when dragImage is visible (0), so its width and height are measured. Otherwise
        // it waits for a later layout pass.
        if (this.activity.dragImage.getVisibility() == 0) {
            int height = this.activity.dragImage.getHeight();
            int width = this.activity.dragImage.getWidth();
            // Leaves a 20 dp gap at the right. For example, screen 1080, width 150 and 20 dp = 60
            // px gives x = 870.
            float x = ViewGeometryUtils.getScreenWidth(this.activity.activity) - width - ViewGeometryUtils.dipToPx(this.activity.activity, 20.0f);
            // Leaves 145 dp below the button: 45 dp plus 100 dp.
            float y = ViewGeometryUtils.getScreenHeight(this.activity.activity) - height - ViewGeometryUtils.dipToPx(this.activity.activity, 45.0f) - ViewGeometryUtils.dipToPx(this.activity.activity, 100.0f);
            this.activity.dragImage.setX(x);
            this.activity.arrowImage.setX(x);
            this.activity.dragImage.setY(y);
            // The arrow sits 120 dp above the button, the same 120 dp that setupDrag receives.
            this.activity.arrowImage.setY(y - ViewGeometryUtils.dipToPx(this.activity.activity, 120.0f));
            this.activity.dragImage.setupDrag(this.activity.arrowImage, ViewGeometryUtils.dipToPx(this.activity.activity, 30.0f), ViewGeometryUtils.dipToPx(this.activity.activity, 120.0f), new TopicSlideCallback(this.activity), new DragImageListener(this.activity));
            this.activity.touchStartY = y;
            this.activity.touchStartX = ViewGeometryUtils.getScreenHeight(this.activity.activity) - ViewGeometryUtils.dipToPx(this.activity.activity, 45.0f) - ViewGeometryUtils.dipToPx(this.activity.activity, 100.0f) + ViewGeometryUtils.dipToPx(this.activity.activity, 20.0f) - height / 2;
            this.activity.allTopicsPage.defaultListView.setFloatView(this.activity.dragImage, this.activity.touchStartX, this.activity.touchStartY);
            this.activity.schoolTopicsPage.firstListView.setFloatView(this.activity.dragImage, this.activity.touchStartX, this.activity.touchStartY);
            this.activity.schoolTopicsPage.secondListView.setFloatView(this.activity.dragImage, this.activity.touchStartX, this.activity.touchStartY);
            this.activity.schoolTopicsPage.thirdListView.setFloatView(this.activity.dragImage, this.activity.touchStartX, this.activity.touchStartY);
            if (this.activity.getPublishGuideState() == 0) {
                // The guide target is the arrow's Y plus the button height. For example, y 1500,
                // 120 dp = 360 and height 150 give 1290.
                float targetY = y - ViewGeometryUtils.dipToPx(this.activity.activity, 120.0f) + height;
                Message message = new Message();
                message.what = 83;
                Bundle bundle = new Bundle();
                bundle.putFloat("from_y", y);
                bundle.putFloat("target_y", targetY);
                message.setData(bundle);
                // Message 83 reaches handleDragMove after one second. headerAnimating stops the
                // scroll listeners from starting header animations in the meantime.
                this.activity.handler12.sendMessageDelayed(message, 1000L);
                this.activity.headerAnimating = true;
            }
            // The listener is removed only after the setup has run, so the placement happens once.
            this.activity.dragImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
