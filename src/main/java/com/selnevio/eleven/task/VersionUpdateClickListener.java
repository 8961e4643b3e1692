/*
 * Handles the two buttons of the update dialog built by VersionUpdateTask, reading its context,
 * dialog and download URL fields directly. Confirm starts UpdateService with the URL, and cancel
 * dismisses the dialog and postpones the next version check by one week.
 */
package com.selnevio.eleven.task;

import android.content.ContentValues;
import android.content.Intent;

import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.service.UpdateService;
import com.selnevio.eleven.utils.LogUtils;

class VersionUpdateClickListener implements MessageDialogListener {
  final VersionUpdateTask task;

  VersionUpdateClickListener(VersionUpdateTask task) {
    this.task = task;
  }

  @Override
  public void onButtonClick(MessageDialog2 dialog, int which) {

    // Any other button value does nothing.
    switch (which) {
      case -1: // confirm: download the new version
        LogUtils.logInfo("VersionUpdateAT", "mDownloadUrl======" + task.downloadUrl);
        Intent intent = new Intent(task.context, UpdateService.class);
        intent.putExtra("fromcls", MainActivity.class);
        intent.putExtra("url", task.downloadUrl);
        // The dialog is not dismissed on this path.
        task.context.startService(intent);
        break;
      case -2: // cancel: ask again in one week (604800 s)
        task.updateDialog.dismiss();
        ContentValues cv = new ContentValues();
        // The time is in seconds: with a clock of 1,000 s this stores 605,800, and
        // VersionUpdateTask skips the server check until the clock reaches that value.
        int time =(int) (System.currentTimeMillis() / 1000) + 604800;
        cv.put("app_update_time",time);
        ElevenApplication.database.updateUser( ElevenApplication.userId,cv);
        ElevenApplication.getUserProfile().setAppUpdateTime(time);
        break;
    }
  }
}
