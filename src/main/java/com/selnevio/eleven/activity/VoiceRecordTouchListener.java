/*
 * Drives press-and-hold voice recording. On press it prepares a new file and recorder, starts
 * amplitude sampling and starts a one-second countdown from 60. On release, while the countdown is
 * still running, it stops them, then discards a hold under 1.5 s or sends the file as a type 2
 * message. A cancel gesture releases the recorder and stops the helpers without sending.
 */
package com.selnevio.eleven.activity;

import android.view.MotionEvent;
import android.view.View;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

import java.util.Timer;

class VoiceRecordTouchListener implements View.OnTouchListener {
	final ChatActivity activity;

	VoiceRecordTouchListener(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			this.activity.voicePanel.setVisibility(View.VISIBLE);

			// Any earlier recorder is released before a new file and recorder are prepared.
			this.activity.releaseRecorder();
			this.activity.prepareVoiceFile();

			this.activity.prepareRecorder(this.activity.voiceFile.toString());

			this.activity.lastSendTime = System.currentTimeMillis();
			this.activity.startRecorder();
			this.activity.chatHelper = new VoiceAmplitudeThread(this.activity);
			this.activity.chatHelper.start();

			this.activity.maxDuration = 60;
			this.activity.recordState = 0; 
			this.activity.secondTimer = new Timer();
			// The first tick comes after one second and then every second after that.
			this.activity.secondTimer.schedule(new CountdownTask2(this.activity), 1000, 1000);
			break;

		case MotionEvent.ACTION_UP:
			this.activity.voicePanel.setVisibility(View.GONE);

			// Acts only while time remains and recordState is still 0; setting it to 2 marks this
			// recording as handled.
			if ((this.activity.maxDuration > 0) && (this.activity.recordState == 0)) {
				this.activity.recordState = 2;
				this.activity.lastReceiveTime = System.currentTimeMillis();

				if (this.activity.chatHelper != null) {
					this.activity.chatHelper.stopSampling();
					this.activity.chatHelper = null;
				}
				if (this.activity.secondTimer != null) {
					this.activity.secondTimer.cancel();
				}

				// For example, a 1400 ms hold is discarded with a toast, while 2700 ms gives a
				// duration of 2 s because the division truncates.
				if ((this.activity.lastReceiveTime - this.activity.lastSendTime) < 1500) {
					this.activity.releaseRecorder();

					ToastUtils.showToast(this.activity.context, "时间太短 无法录制！");
				} else {					
					this.activity.pendingMessages = (int) ((this.activity.lastReceiveTime - this.activity.lastSendTime) / 1000);
					LogUtils.logInfo("ChatActivity", "获取时间===" + this.activity.pendingMessages);
					this.activity.releaseRecorder();
					// pendingMessages must be set before this call, because SendMessageTask reads
					// the duration from it.
					new SendMessageTask(this.activity, 2, "", this.activity.voiceFile.toString()).execute("");
				}
			}
			break;

		// Cancelling leaves recordState unchanged and sends nothing.
		case MotionEvent.ACTION_CANCEL:

			this.activity.releaseRecorder();
			this.activity.voicePanel.setVisibility(View.GONE);

			if (this.activity.chatHelper != null) {
				this.activity.chatHelper.stopSampling();
				this.activity.chatHelper = null;
			}
			if (this.activity.secondTimer != null) {
				this.activity.secondTimer.cancel();
			}
			break;
		}

		// Returning false leaves the touch event unconsumed.
		return false;
		
	}

}
