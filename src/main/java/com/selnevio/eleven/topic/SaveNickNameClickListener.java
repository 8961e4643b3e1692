/*
 * Save button of the nickname screen. An empty field shows a prompt, an unchanged name closes the
 * screen with a success toast and sends no request, and any other name starts UpdateNickNameTask.
 */
package com.selnevio.eleven.topic;

import android.view.View;

import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

/**
     * 保存用户昵称
     *
     */
    class SaveNickNameClickListener implements android.view.View.OnClickListener {

        final TopicSetAvatarAndNickNameActivity activity;

        SaveNickNameClickListener(TopicSetAvatarAndNickNameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {

            if (StringUtils.isNotEmpty(activity.nicknameEdit.getText()
                    .toString())) {
                // The names are compared exactly, with no trimming, so an added trailing space
                // counts as a change and is sent.
                if (StringUtils.isNotEmpty(activity.nickName)
                        && activity.nickName.equals(activity.nicknameEdit.getText()
                        .toString())) {
                    activity.exitActivity();
                    ToastUtils.showToast(activity.context, "保存成功");

                } else {
                    // The String array matters, because the task's doInBackground casts its params
                    // to String[], and an empty execute() call would not pass that cast.
                    new UpdateNickNameTask(activity).execute(new String[] { "" });
                }
            } else {
                ToastUtils.showToast(activity.context, "请输入昵称");
            }
        }
    }
