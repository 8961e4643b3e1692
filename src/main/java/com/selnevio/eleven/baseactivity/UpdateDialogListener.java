/*
 * Acts on the update dialog's buttons. Negative dismisses matchInfo and postpones the next check
 * by a week. It writes the new time both to the user's database row and to the in-memory profile,
 * which UpdateCheckTask reads. Positive starts UpdateService with the url held in
 * owner.pendingText and with MainActivity as fromcls.
 */
package com.selnevio.eleven.baseactivity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;

import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.service.UpdateService;
import com.selnevio.eleven.utils.LogUtils;

class UpdateDialogListener implements MessageDialogListener {
    final BaseMainActivity owner;

    UpdateDialogListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onButtonClick(MessageDialog2 dialog, int id) {
      switch (id) {
      case DialogInterface.BUTTON_NEGATIVE:
        owner.matchInfo.dismiss();
        ContentValues values = new ContentValues();
        // 60 × 60 × 24 × 7 = 604800 seconds, so a later click at epoch second 1,000,000 stores
        // 1,604,800.
        int updateTime = (int) (System.currentTimeMillis() / 1000L) + 60 * 60 * 24 * 7;
        values.put("app_update_time", updateTime);
        ElevenApplication.database.updateUser(
            ElevenApplication.userId, values);
        ElevenApplication.getUserProfile().setAppUpdateTime(updateTime);
        break;

      // pendingText must already hold the url that UpdateCheckTask set before showing the dialog.
      case DialogInterface.BUTTON_POSITIVE:
        LogUtils.logInfo("BaseMainActivity", "mDownloadUrl======"
            + owner.pendingText);
        Intent intent1 = new Intent(owner.mContext, UpdateService.class);
        intent1.putExtra("fromcls", MainActivity.class);
        intent1.putExtra("url", owner.pendingText);
        owner.mContext.startService(intent1);
      }
    }
  }
