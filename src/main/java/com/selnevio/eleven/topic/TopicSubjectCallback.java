/*
 * Path callback that passes the selected path directly to the activity's openPublish, with no
 * checks on the string.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.adapter.PathCallback;

class TopicSubjectCallback implements PathCallback {
    final TopicListActivity activity;

    TopicSubjectCallback(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    public void onPathSelected(String path) {
        this.activity.openPublish(path);
    }
}
