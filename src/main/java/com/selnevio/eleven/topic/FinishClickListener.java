/*
 * Click handler that leaves the avatar-and-nickname screen by calling the activity's exitActivity;
 * nothing is sent or stored first.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

        final TopicSetAvatarAndNickNameActivity activity;

        FinishClickListener(TopicSetAvatarAndNickNameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
            activity.exitActivity();

        }
    }
