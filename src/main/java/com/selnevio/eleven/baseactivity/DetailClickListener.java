/*
 * Opens PersonalInformationActivity for the other chat participant, passing the other uid, the
 * chat id and a fromclass marker of YoChatActivity. It then applies a custom transition and
 * cancels the activity's timer, after logging both ids.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.utils.LogUtils;

class DetailClickListener implements View.OnClickListener {

    final BaseYoChatActivity a;

    DetailClickListener(BaseYoChatActivity baseyochatactivity) {
        a = baseyochatactivity;
    }

    @Override
    public void onClick(View view) {
        LogUtils.logInfo("BaseYoChatActivity", "不是好友右上角显示看详情的按钮");
        Intent intent = (new Intent(a.context, PersonalInformationActivity.class)).putExtra("uid", a.otherUid);
        intent.putExtra("id", a.chatId);
        intent.putExtra("fromclass", "YoChatActivity");
        a.startActivity(intent);
        LogUtils.logInfo("BaseYoChatActivity", (new StringBuilder()).append("mOtherUid----751----------").append(a.otherUid).toString());
        LogUtils.logInfo("BaseYoChatActivity", (new StringBuilder()).append("mChatId-----").append(a.chatId).toString());
        a.overridePendingTransition(0x7f04001d, 0x7f04001e);
        a.cancelTimer();
    }
}
