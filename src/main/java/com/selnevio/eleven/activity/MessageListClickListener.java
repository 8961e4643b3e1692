/*
 * Calls goBack on MessageListActivity for a click on any view it is attached to.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class MessageListClickListener implements View.OnClickListener{

    final MessageListActivity messageListActivity;

    MessageListClickListener(MessageListActivity messageListActivity) {
        this.messageListActivity = messageListActivity;
    }

    @Override
    public void onClick(View v) {
        messageListActivity.goBack();
    }
}
