/*
 * Stores the anonymity switch in the app database under "hide_name" each time it changes, and
 * PublishTopicTask reads it before publishing. Checked stores "0" and unchecked stores "1";
 * PublishTopicTask treats only "1" as a post under the user's own avatar and name (real_flag 1).
 */
package com.selnevio.eleven.topic;

import android.widget.CompoundButton;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

/**
     * 匿名开关监听
     *
     */
    class HideNameCheckedListener implements
            CompoundButton.OnCheckedChangeListener {

        final TopicSetAvatarAndNickNameActivity activity;

        HideNameCheckedListener(TopicSetAvatarAndNickNameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

            LogUtils.logInfo("TopicSetAvatarAndNickName", "mToggBtn.isChange----"
                    + activity.hideNameSwitch.isChecked());
            // The switch's current state is read instead of the callback's boolean argument;
            // inside this callback both hold the same value.
            if (activity.hideNameSwitch.isChecked()) {
                LogUtils.logInfo("TopicSetAvatarAndNickName", "mToggBtn.isChange----关");

                ElevenApplication.database.setValue("hide_name", "0");

            } else {

                ElevenApplication.database.setValue("hide_name", "1");

            }
        }
    }
