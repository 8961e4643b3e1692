/*
 * Decides what the chat screen's back button does, always hiding the keyboard first. Select mode
 * is exited before anything else. A nonzero chat that is neither the negative own user id nor
 * already confirmed gets a MatchActionDialog. Otherwise chat id 0 finishes with a custom
 * transition, and any other chat resets the shared chat counter and navigates back.
 */
package com.selnevio.eleven.baseactivity;

import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MatchActionDialog;

class ChatBackListener implements View.OnClickListener {

    final BaseChatActivity a;

    ChatBackListener(BaseChatActivity basechatactivity) {
        a = basechatactivity;
    }

    @Override
    public void onClick(View view) {
        a.hideKeyboard();
        if (a.inSelectMode) {
            a.exitSelectMode();
            return;
        }
        if (a.chatId != 0 && a.chatId != -ElevenApplication.userId && !a.leaveConfirmed) {
            a.actionDialog = new MatchActionDialog(a.context, 0x7f0b0007, "");
            a.actionDialog.setListener(new KickDialogListener(a));
            a.actionDialog.show();
            return;
        }
        if (a.chatId == 0) {
            a.finish();
            a.overridePendingTransition(0x7f040025, 0x7f040024);
            return;
        } else {
            ElevenApplication.chatCounter = 0;
            a.navigateBack();
            return;
        }
    }
}
