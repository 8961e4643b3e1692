/*
 * Opens SystemShareActivity for a result unless appState is 3, marking the caller with fromClass
 * MainActivity.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;

class ShareClickListener implements View.OnClickListener{
	final MainActivity mainActivity;

	ShareClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		if(ElevenApplication.appState != 3){
		Intent shareIntent = new Intent(mainActivity.context, SystemShareActivity.class);
		shareIntent.putExtra("fromClass", "MainActivity");
		// Request code 111 is the same one ShareDialogListener uses, so both launches return their
		// result under the same code.
		mainActivity.startActivityForResult(shareIntent, 111);
        mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_tran_in);
		}
	}
}
