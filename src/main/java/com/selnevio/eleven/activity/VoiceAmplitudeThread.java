/*
 * Samples the activity's recorder about every 200 ms until stopSampling is called. Each non-zero
 * peak amplitude is turned into 10·log10, stored in unreadCount and posted as message 13.
 */
package com.selnevio.eleven.activity;

import android.os.Message;

/** 录音时获取实时振幅 **/
class VoiceAmplitudeThread extends Thread {
	final ChatActivity activity;
	private volatile boolean running = true;

	public void stopSampling() {
		running = false;
	}

	VoiceAmplitudeThread(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		while (running) {
			try {
				Thread.sleep(200);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!running)
				return;
			if (this.activity.recorder != null) {
				int x = this.activity.recorder.getMaxAmplitude();
				if (x != 0) {
					// For example, a peak of 1000 gives 30.
					double mV = Math.log(x) * 10 / Math.log(10);
					this.activity.unreadCount = (int) mV;
					Message msg = new Message();
					msg.what = 13;
					msg.obj = this.activity.unreadCount;
					this.activity.messageHandler.sendMessage(msg);
				}
			}
		}
	}

}
