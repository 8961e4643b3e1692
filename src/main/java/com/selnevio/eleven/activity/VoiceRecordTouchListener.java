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

			this.activity.recordingView.setVisibility(View.VISIBLE);

			this.activity.stopRecording();
			this.activity.createVoiceFile();

			this.activity.prepareRecorder(this.activity.voiceFile.toString());

			this.activity.lastSendTime = System.currentTimeMillis();
			this.activity.startRecording();
			this.activity.chatHelper = new VoiceAmplitudeThread(this.activity);
			this.activity.chatHelper.start();

			this.activity.maxDuration = 60;
			this.activity.recordState = 0; 
			this.activity.countdownTimer = new Timer();
			this.activity.countdownTimer.schedule(new CountdownTask2(this.activity), 1000, 1000);
			break;

		case MotionEvent.ACTION_UP:
			this.activity.recordingView.setVisibility(View.GONE);

			if ((this.activity.maxDuration > 0) && (this.activity.recordState == 0)) {
				this.activity.recordState = 2;
				this.activity.lastReceiveTime = System.currentTimeMillis();

				if (this.activity.chatHelper != null) {
					this.activity.chatHelper.stopSampling();
					this.activity.chatHelper = null;
				}
				if (this.activity.countdownTimer != null) {
					this.activity.countdownTimer.cancel();
				}

				if ((this.activity.lastReceiveTime - this.activity.lastSendTime) < 1500) {
					this.activity.stopRecording();

					ToastUtils.showToast(this.activity.context, "时间太短 无法录制！");
				} else {					
					this.activity.pendingMessages = (int) ((this.activity.lastReceiveTime - this.activity.lastSendTime) / 1000);
					LogUtils.logInfo("ChatActivity", "获取时间===" + this.activity.pendingMessages);

					new SendMessageTask(this.activity, 2, "", this.activity.voiceFile.toString()).execute("");
				}
				if ((this.activity.voiceFile != null) && this.activity.voiceFile.exists()) {

					this.activity.stopRecording();
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:

			this.activity.stopRecording();
			this.activity.recordingView.setVisibility(View.GONE);

			if (this.activity.countdownTimer != null) {
				this.activity.countdownTimer.cancel();
			}
			break;
		}

		return false;
		
	}

}
