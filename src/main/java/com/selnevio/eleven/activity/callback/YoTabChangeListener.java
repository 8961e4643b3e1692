/*
 * Keeps the pager in step with the radio tabs: the "mine" button shows page 0 and the "friend"
 * button shows page 1.
 */
package com.selnevio.eleven.activity.callback;

import android.widget.RadioGroup;

import com.selnevio.eleven.R;

class YoTabChangeListener implements RadioGroup.OnCheckedChangeListener {

    final NewYoMyRequestAndFriendRequestActivity activity;

    YoTabChangeListener(
            NewYoMyRequestAndFriendRequestActivity spcialActivity) {
        this.activity = spcialActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_friend_request_mine:
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.rb_friend_request_friend:
                activity.viewPager.setCurrentItem(1);
                break;
            // Any other checked id leaves the current page unchanged.
            default:
                break;
        }
    }
}
