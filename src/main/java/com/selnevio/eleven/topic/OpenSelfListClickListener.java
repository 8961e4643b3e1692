package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.utils.ToastUtils;

/**
 * Click listener for the "my posts" entry. Opens the user's own BBS list, or shows a hint when the
 * user has not verified a school.
 */
class OpenSelfListClickListener implements View.OnClickListener {

    final BbsListActivity activity;

    OpenSelfListClickListener(BbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.currentUser.isSchoolVerified()) {
            ToastUtils.showToast(activity.context, "您还没有认证校区，还没有发过帖子，当然就没有新消息哦~");
        } else {
            Intent intent = new Intent(activity.context, BbsSelfListActivity.class);
            intent.putExtra("fromClass", "BbsListActivity");
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.pushin_fromright, R.anim.pushout_toleft);
        }
    }
}
