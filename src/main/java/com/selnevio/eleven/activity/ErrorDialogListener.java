/*
 * Handles both buttons of the notice that LoopMatchTask shows for ecode 0000005: it puts
 * MainActivity back to uiState 0 and appState 1, sends handler message 80, then closes
 * matchingDialog.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class ErrorDialogListener implements MessageDialogListener{
	final MainActivity mainActivity;

	ErrorDialogListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int btn) {
		// The reset runs before the switch, so it happens for every button code, not just the two
		// handled below.
		mainActivity.uiState = 0;
		ElevenApplication.appState = 1;
		mainActivity.mainHandler.sendEmptyMessage(80);
		switch(btn) {
		case DialogInterface.BUTTON_POSITIVE:
			if(mainActivity.matchingDialog!=null){
				mainActivity.matchingDialog.dismiss();
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if(mainActivity.matchingDialog!=null){
				mainActivity.matchingDialog.dismiss();
			}
			break;
		}
	}
}
