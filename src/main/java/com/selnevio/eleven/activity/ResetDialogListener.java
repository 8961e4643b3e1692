/*
 * Whichever button is clicked, resets MainActivity to uiState 0 and appState 1 and sends handler
 * message 80, without dismissing any dialog itself.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class ResetDialogListener implements MessageDialogListener{
	final MainActivity mainActivity;

	ResetDialogListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int btn) {
		mainActivity.uiState = 0;
		ElevenApplication.appState = 1;
		mainActivity.mainHandler.sendEmptyMessage(80);
	}
}
