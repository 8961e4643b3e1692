/*
 * Click handler that closes its popup and opens TopicPublishActivity for the current board,
 * passing bbs_id and from = 1. It starts the screen for a result under request code 3 through
 * activityResultCallback, with the right-to-left slide transition.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class TopicPublishClickListener2 implements View.OnClickListener {
    final TopicListActivity activity;
    private final PopupWindow popupWindow;

    TopicPublishClickListener2(TopicListActivity topicListActivity, PopupWindow popupWindow) {
        this.activity = topicListActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.popupWindow.dismiss();
        Intent intent = new Intent(this.activity.activity, TopicPublishActivity.class);
        intent.putExtra("bbs_id", this.activity.bbsId);
        intent.putExtra("from", 1);
        this.activity.activityResultCallback.startForResult(intent, 3);
        this.activity.overridePendingTransition(R.anim.pushin_fromright, R.anim.pushout_toleft);
    }
}
