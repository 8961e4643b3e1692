/*
 * Subject-click handler that opens SubjectTopicListActivity for the tapped subject. It passes the
 * name under the subject_name extra and starts the screen from the activity's activity context,
 * with no custom transition.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;

import com.selnevio.eleven.adapter.OnSubjectClickListener;

class SubjectClickListener implements OnSubjectClickListener {
    final TopicListActivity activity;

    SubjectClickListener(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    public void onSubjectClick(String subjectName) {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, SubjectTopicListActivity.class);
        intent.putExtra("subject_name", subjectName);
        this.activity.activity.startActivity(intent);
    }
}
