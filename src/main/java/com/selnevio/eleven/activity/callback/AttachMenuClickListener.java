/*
 * Turns taps on the attachment menu into external activities started for a result: picking an
 * image, taking a photo, or choosing any openable file. Each handled position first hides the
 * popup layout and then launches with its own request code (20, 21 or 22), so the activity's
 * result handling can tell the three sources apart. Any other position does nothing.
 */
package com.selnevio.eleven.activity.callback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.utils.ToastUtils;

class AttachMenuClickListener implements AdapterView.OnItemClickListener {

    final YoChatActivity activity;

    AttachMenuClickListener(YoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions are menu indexes, and only 0, 1 and 5 are handled; positions 2 to 4 fall
        // through to default and leave the popup visible.
        switch (position) {
            // 选择图片
            case 0:
                activity.popupLayout.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 20 marks a gallery pick.
                activity.startActivityForResult(intent, 20);
                break;
            // 摄像头
            case 1:
                activity.popupLayout.setVisibility(View.GONE);
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Request code 21 marks a camera capture; no output location is put on the intent.
                activity.startActivityForResult(intentCamera, 21);
                break;
            // 附件
            case 5:
                activity.popupLayout.setVisibility(View.GONE);
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The chooser throws ActivityNotFoundException when nothing can handle the intent;
                // that is caught and a toast is shown instead of crashing.
                try {
                    activity.startActivityForResult(
                            Intent.createChooser(intent, "Select a File to Upload"),
                            22
                    );
                } catch (ActivityNotFoundException ex) {
                    ToastUtils.showToast(activity.context3, "Please install a File Manager.");
                }
                break;
            default:
                break;
        }
    }

}
