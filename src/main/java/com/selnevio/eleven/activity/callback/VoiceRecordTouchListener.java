/*
 * Drives a hold-to-record voice message from touch events, reading and writing the recording state
 * kept on the YoChatActivity it is given. A press starts a fresh recording, an AmplitudeThread and
 * a YoChatCountdownTask on a one-second timer. A release stops them, then either discards a take
 * shorter than 1.5 seconds or sends the file through SendMessageTask. A cancel stops everything
 * without sending.
 */
package com.selnevio.eleven.activity.callback;

import android.view.MotionEvent;
import android.view.View;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

import java.util.Timer;

class VoiceRecordTouchListener implements View.OnTouchListener {
	
	final YoChatActivity activity;
	
	VoiceRecordTouchListener(YoChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.detailLayout.setVisibility(View.VISIBLE);
			activity.hasLoaded = true;
			/* 启动录音 */
			activity.setButtonsClickable(false);
			// Any recording still running is stopped before the new file is prepared, so each
			// press starts from an idle recorder.
			activity.stopRecording();
			activity.prepareAudioFile();
			activity.initRecorder(activity.audioFile.toString());
			activity.firstMessageTime = System.currentTimeMillis();
			activity.startRecording();
			activity.pendingTask = new AmplitudeThread(activity);
			activity.pendingTask.start();

			// These two values are reset on every press because the release branch sends only
			// while pageSize is above zero and recordState is still 0.
			activity.pageSize = 60;
			activity.recordState = 0;

			activity.refreshTimer = new Timer();
			YoChatCountdownTask timerTask = new YoChatCountdownTask(activity);
			// First run after one second, then once every second until the timer is cancelled on
			// release or cancel.
			activity.refreshTimer.schedule(timerTask, 1000, 1000);
			break;
		case MotionEvent.ACTION_UP:
			activity.hasLoaded = false;
			activity.setButtonsClickable(true);
			activity.detailLayout.setVisibility(View.GONE);
			if (activity.pageSize > 0 && activity.recordState == 0) {
				// Moving recordState off 0 means a second release cannot pass the check above and
				// send the same take twice.
				activity.recordState = 2;
				activity.lastMessageTime = System.currentTimeMillis();
				if (activity.pendingTask != null) {
					activity.pendingTask.requestStop();
					activity.pendingTask = null;
				}
				if (activity.refreshTimer != null) {
					activity.refreshTimer.cancel();
				}
				// Held 1200 ms: the take is dropped with a toast. Held 3700 ms: recordSeconds
				// becomes 3, because integer division truncates.
				if (activity.lastMessageTime - activity.firstMessageTime < 1500) {
					activity.stopRecording();
					ToastUtils.showToast(activity.context, "时间太短 无法录制！");
				} else {
					activity.recordSeconds = (int) ((activity.lastMessageTime - activity.firstMessageTime) / 1000);// 设置录音的时间
					LogUtils.logInfo("YoChatActivity", "获取时间===" + activity.recordSeconds);
					activity.stopRecording();
					// Message type 2 is sent with empty text and the path of the recorded audio
					// file.
					new SendMessageTask(activity, 2,
							"", activity.audioFile.toString()).execute("");
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			activity.hasLoaded = false;
			if (activity.pendingTask != null) {
				activity.pendingTask.requestStop();
				activity.pendingTask = null;
			}
			activity.setButtonsClickable(true);
			activity.stopRecording();
			activity.detailLayout.setVisibility(View.GONE);
			if (activity.refreshTimer != null) {
				activity.refreshTimer.cancel();
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
