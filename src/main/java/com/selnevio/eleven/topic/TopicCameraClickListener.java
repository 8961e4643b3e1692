/*
 * Click handler that closes its popup and, when external storage is mounted, launches the system
 * camera to write a new photo into the activity's screenshotDir. The generated file name is stored
 * in the activity's draftName before the capture starts.
 */
package com.selnevio.eleven.topic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import java.io.File;
import java.util.Date;

class TopicCameraClickListener implements View.OnClickListener {
    final TopicListActivity activity;
    private final PopupWindow popupWindow;

    TopicCameraClickListener(TopicListActivity topicListActivity, PopupWindow popupWindow) {
        this.activity = topicListActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.popupWindow.dismiss();
        // If storage is not mounted, the click does nothing beyond closing the popup.
        if (Environment.getExternalStorageState().equals("mounted")) {
            try {
                this.activity.draftName = "";
                // The name is the current epoch milliseconds plus .jpg, for example 1234 gives
                // 1234.jpg, so each shot taken in a different millisecond gets its own file.
                this.activity.draftName = String.valueOf(String.valueOf(new Date().getTime())) + ".jpg";
                File file = this.activity.screenshotDir;
                if (!file.exists()) {
                    // The directory is created on first use.
                    file.mkdirs();
                }
                Uri uri = Uri.fromFile(new File(file, this.activity.draftName));
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("orientation", 0);
                // The output extra makes the camera write the full image to that file. Request
                // code 0 marks the result.
                intent.putExtra("output", uri);
                this.activity.activityResultCallback.startForResult(intent, 0);
            }
            catch (ActivityNotFoundException activityNotFoundException) {
                // If no app handles the capture intent, the exception is only printed, and
                // draftName keeps the new name.
                activityNotFoundException.printStackTrace();
            }
        }
    }
}
