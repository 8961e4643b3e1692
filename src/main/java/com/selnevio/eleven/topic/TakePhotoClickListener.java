/*
 * Handles the camera choice of the photo popup: the popup is dismissed and the system camera
 * starts with request code 21, which keeps it apart from the gallery's 20.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.selnevio.eleven.utils.LogUtils;

class TakePhotoClickListener implements OnClickListener {
        final TopicSetAvatarAndNickNameActivity activity;  
        TakePhotoClickListener(TopicSetAvatarAndNickNameActivity activity,PopupWindow a) {
            this.activity = activity;     
            this.popupWindow=a;
        }
        private final PopupWindow popupWindow;

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();

            LogUtils.logInfo("TopicSetAvatarAndNickName", "手机拍照");
             // 调用系统相机
             Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // No EXTRA_OUTPUT is set, so the camera app returns only a small thumbnail bitmap in
            // the result's "data" extra instead of saving a full-size file.
            activity.startActivityForResult(intent,
                    21);
        }
    }
