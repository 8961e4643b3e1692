/*
 * Opens WebviewActivity for the news URL fixed at construction, with the title 精选新闻 and a
 * slide-left transition.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;

class MessageListNewsClickListener implements View.OnClickListener {
    final MessageListActivity messageListActivity;

    private final String url;

    MessageListNewsClickListener(MessageListActivity messageListActivity, String url) {
        this.messageListActivity = messageListActivity;
        this.url = url;
    }

    @Override
    public void onClick(View arg0) {

        Intent intent = new Intent(messageListActivity.context, WebviewActivity.class);
        intent.putExtra("title", "精选新闻");
        intent.putExtra("url", url);
        messageListActivity.startActivity(intent);
        messageListActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }
}
