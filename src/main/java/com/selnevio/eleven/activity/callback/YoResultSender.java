/*
 * Delivers a yo result directly to the live YoMyYoActivity instance as an activity result with
 * request code 11 and RESULT_OK. The result carries the yo id, plus a timeOut flag only when it is
 * true. Nothing happens when no instance exists.
 */
package com.selnevio.eleven.activity.callback;

import android.app.Activity;
import android.content.Intent;

public class YoResultSender {
	public static void sendYoResult(int yoId, boolean isTimeout) {
		if (YoMyYoActivity.instance != null) {
			Intent intent = new Intent();
			intent.putExtra("yoId", yoId);
			if (isTimeout) {
				intent.putExtra("timeOut", isTimeout);
			}
			YoMyYoActivity.instance.handleActivityResult(11, Activity.RESULT_OK,
					intent);
		}
	}
}
