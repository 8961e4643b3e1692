/*
 * Acts on activity.pendingDialog using activity.selectedIndex, which must point at the row chosen
 * before the dialog was shown.
 */
package com.selnevio.eleven.topic;

import android.app.Dialog;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.model.ChannelInfo;

/**
 * Dialogue callback that deletes the selected entry locally: it removes it from the database and
 * drops the item from the adapter.
 */
class DeleteItemDialogListener implements MessageDialogListener {

    final BbsSelfListActivity activity;

    DeleteItemDialogListener(BbsSelfListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialog2 dialog, int which) {
        switch (which) {
            case Dialog.BUTTON_NEGATIVE:
                activity.pendingDialog.dismiss();
                break;
            case Dialog.BUTTON_POSITIVE:
                activity.pendingDialog.dismiss();
                // An index outside 0..size-1, such as 3 in a three-item list or the reset value
                // -1, makes the positive button only dismiss.
                if (activity.selectedIndex >= 0
                        && activity.selectedIndex <= activity.topicList.size() - 1) {
                    // getShareCount supplies the database key for the row.
                    int announcementId = ((ChannelInfo) activity.topicList.get(activity.selectedIndex)).getShareCount();

                    // A key of 0 or below skips the database delete, but the row is still removed
                    // from the list and the adapter.
                    if (announcementId > 0) {
                        ElevenApplication.database.deleteBbsSelfMessage(ElevenApplication.userId, announcementId);
                    }

                    if (activity.topicList != null) {
                        // Removal happens after the key is read, since remove shifts later rows
                        // into this index.
                        activity.topicList.remove(activity.selectedIndex);
                        if (activity.topicAdapter != null) {
                            activity.topicAdapter.notifyDataSetChanged();
                        }
                    }
                    // Reset the pending index once the card has been removed.
                    activity.selectedIndex = -1;
                }
                break;
        }
    }
}
