/*
 * Routes the chat back button to BaseYoChatActivity.handleBack, the same method
 * DialogResultListener's positive button runs.
 */
package com.selnevio.eleven.baseactivity;

import android.view.View;

class YoChatBackListener implements View.OnClickListener {

    final BaseYoChatActivity a;

    YoChatBackListener(BaseYoChatActivity baseyochatactivity) {
        a = baseyochatactivity;
    }

    @Override
    public void onClick(View view) {
        a.handleBack();
    }
}
