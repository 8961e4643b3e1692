/*
 * Handles the buttons of the resend confirmation dialog. Confirm deletes the failed message record
 * and resends its content through the chat activity; cancel dismisses the adapter's dialog.
 */
package com.selnevio.eleven.adapter;

import android.content.DialogInterface;

import com.selnevio.eleven.activity.callback.YoChatActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.model.FileEntry;

class ResendConfirmListener implements MessageDialogListener {
    
    @Override
    public void onButtonClick(MessageDialog2 dialog, int which) {           
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            // The record is keyed by the user id twice, the message's file status and its file
            // bytes narrowed to int. adapter.context must be a YoChatActivity or the cast throws.
            // resendMessage receives the file speed, name, path, list position, the name again and
            // true.
            ElevenApplication.database.deleteFailedYoMessage(
                ElevenApplication.userId,
                message.getFileStatus(),
                ElevenApplication.userId,
                (int) message.getFileBytes());
            ((YoChatActivity)adapter.context).resendMessage(
                message.getFileSpeed(),
                message.getFileName(),
                message.getFilePath(),
                position,
                message.getFileName(),
                true);
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            adapter.dialog.dismiss();
            break;
        // Any other button, such as the neutral one, does nothing.
        default:
            break;
        }
    }
    
    public ResendConfirmListener(ChatAdapter2 adapter, FileEntry message, int position) {
        this.adapter = adapter;
        this.message = null;
        this.message = message;
        this.position = position;
    }
    
    int position;
    FileEntry message;
    final ChatAdapter2 adapter;
}
