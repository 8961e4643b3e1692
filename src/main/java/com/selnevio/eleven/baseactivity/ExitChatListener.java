/*
 * Handles the exit-chat button: each click logs the action, builds a new MatchActionDialog with
 * the match_dialog style and empty text, and stores it in the activity's actionDialog field,
 * replacing any earlier reference. It then attaches a KickDialogListener bound to the same
 * activity and shows the dialog.
 */
package com.selnevio.eleven.baseactivity;

import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.MatchActionDialog;
import com.selnevio.eleven.utils.LogUtils;

class ExitChatListener implements View.OnClickListener {
    final BaseChatActivity paramBaseChatActivity;

    /**
     * 退出聊天
     */

    ExitChatListener(BaseChatActivity paramBaseChatActivity) {
        this.paramBaseChatActivity = paramBaseChatActivity;
    }

    @Override
    public void onClick(View paramView) {
        LogUtils.logInfo("BaseChatActivity", "退出聊天");
        this.paramBaseChatActivity.actionDialog = new MatchActionDialog(this.paramBaseChatActivity.context, R.style.match_dialog, "");
        this.paramBaseChatActivity.actionDialog.setListener(new KickDialogListener(this.paramBaseChatActivity));
        this.paramBaseChatActivity.actionDialog.show();
    }
}
