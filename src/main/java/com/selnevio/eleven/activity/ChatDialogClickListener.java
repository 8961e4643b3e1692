/*
 * Handles the buttons of the chat activity's confirm dialog. Value -2 only dismisses the dialog.
 * Value -1 dismisses it, empties the in-memory message list, refreshes the adapter, and asks the
 * activity to clear the stored chat records for the current user.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class ChatDialogClickListener implements MessageDialogListener {
    final ChatActivity chatActivity;

    ChatDialogClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onButtonClick(MessageDialog2 dialog, int which) {
        switch (which) {
            case -2:
                if (chatActivity.confirmDialog != null) {
                    chatActivity.confirmDialog.dismiss();
                }

                break;

            case -1:

                if (chatActivity.confirmDialog != null) {
                    chatActivity.confirmDialog.dismiss();
                }

                // The adapter is only notified when there was something to remove, but
                // clearChatRecords runs either way.
                if (chatActivity.messageList.size() > 0) {
                    chatActivity.messageList.clear();

                    chatActivity.chatAdapter.notifyDataSetChanged();
                }

                chatActivity.clearChatRecords(ElevenApplication.userId, 0, 0);

                break;
        }
    }
}
