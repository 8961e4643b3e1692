/*
 * Handles the buttons of the activity's confirmDialog for clearing the user's own BBS messages:
 * negative only dismisses, positive wipes them.
 */
package com.selnevio.eleven.topic;

import android.app.Dialog;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class ClearListDialogListener implements MessageDialogListener {

    final BbsSelfListActivity activity;

    ClearListDialogListener(BbsSelfListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialog2 dialog, int which) {
        switch (which) {
            case Dialog.BUTTON_NEGATIVE:
                activity.confirmDialog.dismiss();
                break;
            case Dialog.BUTTON_POSITIVE:
                activity.confirmDialog.dismiss();
                // Database rows are cleared first, then the in-memory list, the paging counter
                // (back to 0) and the adapter, so the screen and the store agree; a null list or
                // adapter only skips the view update.
                ElevenApplication.database.clearBbsSelfMessages(ElevenApplication.userId);
                if (activity.topicList != null) {
                    activity.topicList.clear();
                    activity.page = 0;
                    if (activity.topicAdapter != null) {
                        activity.topicAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
