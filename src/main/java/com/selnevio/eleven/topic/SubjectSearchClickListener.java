/*
 * Click handler that opens BBSSubjectSearchActivity and tags the intent with a from_class extra
 * naming TopicListActivity.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;

class SubjectSearchClickListener implements View.OnClickListener {
    final TopicListActivity activity;

    SubjectSearchClickListener(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, BBSSubjectSearchActivity.class);
        intent.putExtra("from_class", "TopicListActivity");
        this.activity.startActivity(intent);
        // The fade transition is applied on the global mainSlidingMenu, not on this activity, so
        // that field must be set before a click arrives or this line throws.
        ElevenApplication.mainSlidingMenu.overridePendingTransition(R.anim.in_alpha, R.anim.out_stay);
    }
}
