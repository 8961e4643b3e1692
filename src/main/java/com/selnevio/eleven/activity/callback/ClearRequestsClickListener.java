/*
 * Builds a confirmation dialog for clearing requests and shows it. The wording depends on the
 * activity's currentView: 0 gets the friend-request text, any other value gets the "my requests"
 * text. The dialog is kept in activity.dialog2, so the button listener and the broadcast receiver
 * can dismiss it later.
 */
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
        // The value 0 selects the prompt "Do you want to clear all friend requests?"; every other
        // value asks about clearing the user's own requests.
        if (activity.currentView == 0) {
            activity.dialog2 = new MessageDialog2(activity.context,
                    R.style.dialog_information,
                    "你要清空所有的好友请求吗？");
            activity.dialog2.setTitleText("清空好友请求");
        } else {
            activity.dialog2 = new MessageDialog2(activity.context,
                    R.style.dialog_information, "你要清空自己的所有请求吗？");
            activity.dialog2.setTitleText("清空我的请求");
        }
        activity.dialog2.setConfirmText("确定");
        activity.dialog2.setCancelText("取消");
        // ClearRequestsDialogListener handles the confirm and cancel buttons for this dialog.
        activity.dialog2
                .setListener(new ClearRequestsDialogListener(activity,
                        activity.currentView));
        activity.dialog2.show();
    }

}
