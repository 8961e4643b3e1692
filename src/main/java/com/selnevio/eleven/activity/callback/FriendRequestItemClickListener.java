/*
 * Opens a screen for a tapped received request. When the request's getFavoriteCount() is 1, it
 * looks up the local chat id for the sender and opens YoChatActivity. Otherwise it opens
 * PersonalInformationActivity with the sender's uid and the request's sequence. Both paths start a
 * slide-in-from-right transition.
 */
package com.selnevio.eleven.activity.callback;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.application.ElevenApplication;

class FriendRequestItemClickListener implements AdapterView.OnItemClickListener {

    final NewYoMyRequestAndFriendRequestActivity activity;

    FriendRequestItemClickListener(
            NewYoMyRequestAndFriendRequestActivity spcialActivity) {
        this.activity = spcialActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is ignored, and the remaining rows are offset by one; for example, a tap at
        // position 3 reads receivedRequests element 2.
        if (position != 0) {
            Log.v("NewYoMyRequestAndFriendRequestActivity", "请求状态FriendRequest--------"
                    + activity.receivedRequests
                    .get(position - 1).getFavoriteCount());
            // getViewCount() supplies the sender uid used for both the chat-id lookup and the
            // profile extra.
            int uid = activity.receivedRequests.get(position - 1)
                    .getViewCount();
            if (activity.receivedRequests.get(position - 1)
                    .getFavoriteCount() == 1) {
                // The chat id comes from the local database, keyed by the current user and the
                // sender uid.
                int chatId = ElevenApplication.database.getYoChatId(
                        ElevenApplication.userId, uid);
                Intent intent = new Intent(activity.context,
                        YoChatActivity.class);
                intent.putExtra("chatid", chatId);
                activity.startActivity(intent);
                // 添加切换动画
                activity.overridePendingTransition(R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
            } else {
                Intent intent = new Intent(activity.context,
                        PersonalInformationActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("id", activity.receivedRequests
                        .get(position - 1).getSequence());
                // The "fromclass" extra passes this activity's name to the opened screen.
                intent.putExtra("fromclass",
                        "NewYoMyRequestAndFriendRequestActivity");
                activity.startActivity(intent);
                // 添加切换动画
                activity.overridePendingTransition(R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
            }

        }
    }

}
