/*
 * Polls the recorder's peak amplitude every 200 ms on a background thread while the volatile
 * running flag stays true, converts each nonzero reading to 10·log10, stores it in
 * activity.loadState and posts a what=13 message to activity.uiHandler; requestStop ends the loop
 * after the current sleep.
 */
package com.selnevio.eleven.activity.callback;

import android.os.Message;

class AmplitudeThread extends Thread {
	final YoChatActivity activity;
	/**
	 * Volatile so that a requestStop call made from another thread is seen by the polling loop.
	 */
	private volatile boolean running = true; // 标识变量

	AmplitudeThread(YoChatActivity yochatactivity) {
		super();
		this.activity = yochatactivity;
	}

	// 设置退出标志为false
	public void requestStop() {
		running = false;
	}

	@Override
	public void run() {

		while (running) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Checked again after the sleep so that a stop requested during the sleep ends the
			// loop without one more reading.
			if (!running) { // 检查中断标识，如果有了中断信息则不再进行
				break;
			}
			if (activity.recorder != null) {
				int vuSize = (int) activity.recorder.getMaxAmplitude();
				// Zero is skipped because log(0) is negative infinity; for example, a reading of
				// 1000 gives log10 = 3, so loadState becomes 30.
				if (vuSize != 0) {
					// 振幅换算为分贝值
					activity.loadState = (int) (Math.log(vuSize) * 10 / Math
							.log(10));
					Message msg = new Message();
					msg.what = 13;
					msg.obj = activity.loadState;
					activity.uiHandler.sendMessage(msg);
				}
			}
			
		}
	}
}
