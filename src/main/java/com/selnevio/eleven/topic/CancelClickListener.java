/*
 * Dismisses the photo-source popup given at construction and does nothing else; it is the cancel
 * choice beside the pick-photo and take-photo listeners, which are built with a popup in the same
 * way.
 */
package com.selnevio.eleven.topic;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class CancelClickListener implements OnClickListener {
        final TopicSetAvatarAndNickNameActivity activity;  
        CancelClickListener(TopicSetAvatarAndNickNameActivity activity,PopupWindow a) {
            this.activity = activity;
            this.popupWindow=a;
        }

        private final PopupWindow popupWindow;

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            

        }
    }
