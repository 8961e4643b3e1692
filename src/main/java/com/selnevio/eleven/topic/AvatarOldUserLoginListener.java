/*
 * Opens TopicOldUserLoginActivity from the avatar-and-nickname activity. It builds the intent from
 * that activity's context field, starts it through the activity, and puts no extras in the intent.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;

/**
     * 向老用户登录界面跳转
     *
     */
    class AvatarOldUserLoginListener implements android.view.View.OnClickListener {

        final TopicSetAvatarAndNickNameActivity activity;

        AvatarOldUserLoginListener(TopicSetAvatarAndNickNameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(activity.context,
                    TopicOldUserLoginActivity.class);
            activity.startActivity(intent);
        }
    }
