/*
 * Reacts to the "com.selnevio.eleven.yo.request" broadcast. It closes any open clear-requests
 * dialog, switches the activity to the view given in the "currentView" extra (0 when the extra is
 * absent), and re-syncs requests.
 */
package com.selnevio.eleven.activity.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RequestChangedReceiver extends BroadcastReceiver {

    final NewYoMyRequestAndFriendRequestActivity activity;

    RequestChangedReceiver(
            NewYoMyRequestAndFriendRequestActivity spcialActivity) {
        this.activity = spcialActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.selnevio.eleven.yo.request")) {
            // Dismissing the dialog first means a clear confirmation raised before the change
            // cannot be confirmed against the newly synced lists.
            if (activity.dialog2 != null && activity.dialog2.isShowing()) {
                activity.dialog2.dismiss();
            }
            activity.currentView = intent.getIntExtra("currentView", 0);
            activity.syncRequests();
        }
    }

}
