package com.selnevio.eleven.topic;

import android.os.Handler;
import android.os.Message;

import com.selnevio.eleven.utils.LogUtils;

/**
 * Restores the scroll position of the self-topic list after a refresh, clamping to the last item if
 * the cached position now exceeds the list length.
 */
class BbsSelfListHandler extends Handler {
    final BbsSelfListActivity activity;

    BbsSelfListHandler(BbsSelfListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                if (activity.topicList.size() > 0) {
                    if (activity.topicList.size() > activity.scrollPosition) {
                        activity.topicListView.setSelection(activity.scrollPosition);
                        LogUtils.logInfo("BbsSelfListActivity", "mCurrentPosition-------" + activity.scrollPosition);
                    } else {
                        activity.topicListView.setSelection(activity.topicList.size() - 1);
                    }
                } else {
                    activity.topicListView.setSelection(0);
                }
                break;
            default:
                break;
        }
    }
}
