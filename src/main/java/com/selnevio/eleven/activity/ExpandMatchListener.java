/*
 * Handles the two buttons of the share dialog on MainActivity, and both clear sharePending first.
 * The positive button logs an action record, sets the target gender to 0 in the database and in
 * the cached profile, marks the activity as pending and starts a new FirstMatchTask. The negative
 * button only dismisses the dialog.
 */
package com.selnevio.eleven.activity;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * 可以真正扩展匹配范围的对话框按钮监听器
 */
class ExpandMatchListener implements MessageDialogListener
{
	/**
	 * Activity whose timer, dialogs and match flags each click reads and changes.
	 */
	final MainActivity activity;
	
	@Override
	public void onButtonClick(MessageDialog2 messageDialog2, int btnId)
	{
		activity.sharePending = false;
		switch (btnId)
		{
			case DialogInterface.BUTTON_POSITIVE:
				// 记录本次扩大匹配范围，并重新发起首页匹配
				ContentValues cv = new ContentValues();
				cv.put("login_uid", ElevenApplication.userId);
				cv.put("type", 12);
				cv.put("time", System.currentTimeMillis() / 1000);
				cv.put("value", 2);
				ElevenApplication.database.insertActionLog(cv);
				// 停止计时器
				activity.cancelTimer();
				ContentValues cv1 = new ContentValues();
				cv1.put("target_gender", 0);
				ElevenApplication.database.updateUser(ElevenApplication.userId, cv1);
				// Keeps the in-memory profile in step with the row just written, so both hold
				// target gender 0.
				ElevenApplication.getUserProfile().setTargetGender(0);
				ToastUtils.showToast(activity.context, "修改成功，正在扩大匹配范围");
				activity.shareDialog.dismiss();
				// FirstMatchTask sends pendingFlag as ignore_gender, and while it is true
				// onPostExecute skips startMatchAnimation.
				activity.pendingFlag = true;
				// appState must be 1 before the task starts, because FirstMatchTask.onPreExecute
				// cancels itself when appState is 2.
				ElevenApplication.appState = 1;
				new FirstMatchTask(activity).execute("");
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				activity.shareDialog.dismiss();
				break;
		}
	}

	/**
	 * 构造方法
	 * @param mainActivity
	 */
	ExpandMatchListener(MainActivity mainActivity)
	{
		super();
		activity = mainActivity;
	}
}
