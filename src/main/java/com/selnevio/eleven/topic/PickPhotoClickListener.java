/*
 * Handles the gallery choice of the photo popup: the popup is dismissed, then a GET_CONTENT
 * request for any image type starts. The result comes back to the activity under request code 20,
 * while TakePhotoClickListener uses 21, so the two can be told apart.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.selnevio.eleven.utils.LogUtils;

class PickPhotoClickListener implements OnClickListener {
        final TopicSetAvatarAndNickNameActivity activity;  
        PickPhotoClickListener(TopicSetAvatarAndNickNameActivity activity,PopupWindow a) {
            this.activity = activity;     
            this.popupWindow=a;
        }
        private final PopupWindow popupWindow;

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            LogUtils.logInfo("TopicSetAvatarAndNickName", "手机相册选择图片");

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(intent,
                    20);

        }
    }
