/*
 * Opens a screen for a tapped sent request. If getDuration() is 1, it opens YoChatActivity with
 * the locally stored chat id for the target uid. Otherwise it opens PersonalInformationActivity,
 * except when getVersionCode() is 0; then it only shows a toast saying the user is anonymous and
 * their profile cannot be viewed. Position 0 is ignored, and a row at position p reads
 * sentRequests index p - 1.
 */
package com.selnevio.eleven.activity.callback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.ToastUtils;

class MyRequestItemClickListener implements AdapterView.OnItemClickListener {

    final NewYoMyRequestAndFriendRequestActivity activity;

    MyRequestItemClickListener(
            NewYoMyRequestAndFriendRequestActivity spcialActivity) {
        this.activity = spcialActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position != 0) {
            // getHeight() supplies the target uid, which is used for both the chat lookup and the
            // profile extra.
            int uid = activity.sentRequests.get(position - 1).getHeight();
            if (activity.sentRequests.get(position - 1).getDuration() == 1) {

                int chatId = ElevenApplication.database.getYoChatId(
                        ElevenApplication.userId, uid);
                Intent intent = new Intent(activity.context,
                        YoChatActivity.class);
                intent.putExtra("chatid", chatId);
                intent.putExtra("fromclass",
                        "NewYoMyRequestAndFriendRequestActivity");
                activity.startActivity(intent);
                // 添加切换动画
                activity.overridePendingTransition(R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
            } else {
                // If the list has fewer than position entries, nothing happens; for example,
                // position 5 needs index 4, so a list of 4 items returns.
                if (activity.sentRequests == null
                        || activity.sentRequests.size() < position) {
                    return;
                } else if (activity.sentRequests.get(position - 1)
                        .getVersionCode() == 0) {
                    ToastUtils
                            .showToast(activity.context, "匿名用户，无法查看个人信息哦～");
                } else {
                    Intent intent = new Intent(activity.context,
                            PersonalInformationActivity.class);
                    intent.putExtra("uid", uid);
                    // The "id" extra here comes from getId(), whereas the received-request
                    // listener sends getSequence().
                    intent.putExtra("id", activity.sentRequests
                            .get(position - 1).getId());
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

}
