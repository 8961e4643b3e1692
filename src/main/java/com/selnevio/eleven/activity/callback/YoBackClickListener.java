/*
 * Back-button handler: every click calls the activity's leaveActivity.
 */
package com.selnevio.eleven.activity.callback;

import android.view.View;

class YoBackClickListener implements View.OnClickListener {

    final NewYoMyRequestAndFriendRequestActivity activity;

    YoBackClickListener(
            NewYoMyRequestAndFriendRequestActivity spcialActivity) {
        this.activity = spcialActivity;
    }

    @Override
    public void onClick(View v) {
        activity.leaveActivity();
    }

}
