/*
 * Result handler for the activity's report input dialog. The positive button hides the keyboard
 * and, if text was entered, closes the dialog and starts a ReportUserTask with the shown user's
 * uid and the text. The negative button just closes the dialog.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.OnInputDialogResultListener;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

class PersonalHomeDialogListener implements OnInputDialogResultListener {
	final PersonalHomePagerActivity activity;

	PersonalHomeDialogListener( PersonalHomePagerActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onResult( InputDialog dialog, int which ) {
		switch ( which ) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.inputMethodManager.hideSoftInputFromWindow( activity.reportDialog.inputField.getWindowToken(), 0 );
			if ( StringUtils.isNotEmpty( activity.reportDialog.inputField.getText().toString() ) ) {
				activity.reportDialog.dismiss();
				new ReportUserTask( activity ).execute( new String[] { activity.uid + "", activity.reportDialog.inputField.getText().toString() } );
			} else {
				// Empty input keeps the dialog open and shows a toast placed at half the screen
				// height.
				ToastUtils.showToast( activity.context, "请输入举报内容。", (int) ( 0.5 * ElevenApplication.screenHeight ) );
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			activity.reportDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
