/*
 * Scroll listener for one topic list view. When a fling starts or scrolling goes idle, it runs a
 * HeaderScrollRunnable that moves the header and drag button. It chooses the runnable's boolean
 * flag and refresh type from the list's own current scroll state. It also cancels a pending
 * message 8 as soon as touch scrolling starts.
 */
package com.selnevio.eleven.topic;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.selnevio.eleven.xlistview.utils.OnXScrollListener;
import com.selnevio.eleven.xlistview.utils.XListViewForTopicList;

class TopicListScrollListener implements OnXScrollListener {
    final TopicListActivity activity;
    private XListViewForTopicList listView;
    /**
     * Passed to HeaderScrollRunnable in every case except one below, where 2 is used instead.
     */
    private int refreshType;

    public TopicListScrollListener(TopicListActivity topicListActivity, XListViewForTopicList xListViewForTopicList, int refreshType) {
        this.activity = topicListActivity;
        this.listView = xListViewForTopicList;
        this.refreshType = refreshType;
    }

    @Override
    public void onXScrolling(View view) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @SuppressLint(value={"NewApi"})
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        new Message();
        // State 1 is SCROLL_STATE_TOUCH_SCROLL; a pending code-8 Runnable is removed once the
        // finger drags the list.
        if (scrollState == 1) {
            this.activity.handler12.removeMessages(8);
        }
        // State 2 is SCROLL_STATE_FLING. Nothing starts while headerAnimating is set, so a running
        // animation is not restarted.
        if (scrollState == 2) {
            if (this.activity.headerAnimating) {
                return;
            }
            // The boolean flag is false only when the list's own state reads 1.
            if (this.listView.getCurrentScrollState() == 1) {
                new HeaderScrollRunnable(this.activity, this.activity.dragImage.getY(), this.activity.headerLayout.getY(), false, this.refreshType).run();
            } else {
                new HeaderScrollRunnable(this.activity, this.activity.dragImage.getY(), this.activity.headerLayout.getY(), true, this.refreshType).run();
            }
        }
        // State 0 is SCROLL_STATE_IDLE. List states other than 0 and 1 start nothing here.
        if (scrollState == 0 && !this.activity.headerAnimating) {
            if (this.listView.getCurrentScrollState() == 0) {
                new HeaderScrollRunnable(this.activity, this.activity.dragImage.getY(), this.activity.headerLayout.getY(), true, this.refreshType).run();
            } else if (this.listView.getCurrentScrollState() == 1) {
                // Beyond the second row, refresh type 2 is forced. For example, first visible
                // position 5 uses 2, while position 1 keeps refreshType.
                if (this.listView.getFirstVisiblePosition() > 1) {
                    new HeaderScrollRunnable(this.activity, this.activity.dragImage.getY(), this.activity.headerLayout.getY(), true, 2).run();
                    return;
                }
                new HeaderScrollRunnable(this.activity, this.activity.dragImage.getY(), this.activity.headerLayout.getY(), true, this.refreshType).run();
            }
        }
    }
}
