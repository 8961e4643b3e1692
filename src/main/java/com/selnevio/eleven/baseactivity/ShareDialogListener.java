/*
 * Handles the share prompt shown when likes can't be afforded. Button -1 dismisses it and opens
 * SystemShareActivity; button -2 only dismisses it; any other index does nothing. It closes
 * activity.messageDialog, not the dialog passed in.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Intent;

import com.selnevio.eleven.activity.SystemShareActivity;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class ShareDialogListener implements MessageDialogListener {
    final BaseChatActivity activity;

    ShareDialogListener(BaseChatActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onButtonClick(MessageDialog2 dialog, int button) {
        switch (button){
            case -1:
                activity.messageDialog.dismiss();
                final Intent intent = new Intent(activity.context, SystemShareActivity.class);
                activity.startActivity(intent);
                break;
            case -2:
                activity.messageDialog.dismiss();
                break;
        }
    }
}
