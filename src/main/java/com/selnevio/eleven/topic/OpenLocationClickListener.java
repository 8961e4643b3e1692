/*
 * Click handler that opens SchoolLocationActivity from the topic list. It tags the intent with a
 * Setting extra, clears the global locationFlag and slides the new screen in from the right.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.SchoolLocationActivity;
import com.selnevio.eleven.application.ElevenApplication;

class OpenLocationClickListener implements View.OnClickListener {
    final TopicListActivity activity;

    OpenLocationClickListener(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.activity, SchoolLocationActivity.class);
        intent.putExtra("Setting", "Setting");
        // The flag is cleared before the start call, so it already reads false when the location
        // screen is created.
        ElevenApplication.locationFlag = false;
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.pushin_fromright, R.anim.pushout_toleft);
    }
}
