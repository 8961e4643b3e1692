/*
 * Button handler for the activity's reminderDialog. Codes -1 and -2 both dismiss the dialog. Code
 * -1 also opens TopicPassSetActivity through activityResultCallback with request code 4, using the
 * right-to-left slide transition.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.content.Intent;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class PassSetDialogListener implements MessageDialogListener {
    final TopicListActivity activity;

    PassSetDialogListener(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    public void onButtonClick(MessageDialog2 messageDialog2, int which) {
        switch (which) {
            case -1: {
                // The dialog is dismissed before launching so that it does not remain over the
                // list.
                this.activity.reminderDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(this.activity.activity, TopicPassSetActivity.class);
                this.activity.activityResultCallback.startForResult(intent, 4);
                this.activity.overridePendingTransition(R.anim.pushin_fromright, R.anim.pushout_toleft);
                break;
            }
            case -2: {
                this.activity.reminderDialog.dismiss();
                break;
            }
            // Any other button code leaves the dialog open.
            default:
                break;
        }
    }
}
