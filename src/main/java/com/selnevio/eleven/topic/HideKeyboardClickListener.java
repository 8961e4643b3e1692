/*
 * Click handler that first closes the soft keyboard, using the nickname field's window token, and
 * then calls the activity's showSharePopup.
 */
package com.selnevio.eleven.topic;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

/*
     * 隐藏键盘
     */
    class HideKeyboardClickListener implements OnClickListener {

        final TopicSetAvatarAndNickNameActivity activity;

        HideKeyboardClickListener(TopicSetAvatarAndNickNameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.inputMethodManager.hideSoftInputFromWindow(
                    activity.nicknameEdit.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
            // This runs even when no keyboard was showing, because hideSoftInputFromWindow simply
            // returns false in that case.
            activity.showSharePopup();

        }
    }
