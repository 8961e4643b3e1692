package com.selnevio.eleven.activity.callback;

import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.MessageDialog2;

class ClearRequestsClickListener implements View.OnClickListener {

    final NewYoMyRequestAndFriendRequestActivity activity;

    ClearRequestsClickListener(
            NewYoMyRequestAndFriendRequestActivity spcialActivity) {
        this.activity = spcialActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentView == 0) {
            activity.userProfile = new MessageDialog2(activity.context,
                    R.style.dialog_information,
                    "你要清空所有的好友请求吗？");
            activity.userProfile.setTitleText("清空好友请求");
        } else {
            activity.userProfile = new MessageDialog2(activity.context,
                    R.style.dialog_information, "你要清空自己的所有请求吗？");
            activity.userProfile.setTitleText("清空我的请求");
        }
        activity.userProfile.setConfirmText("确定");
        activity.userProfile.setCancelText("取消");
        activity.userProfile
                .setListener(new ClearRequestsDialogListener(activity,
                        activity.currentView));
        activity.userProfile.show();
    }

}
