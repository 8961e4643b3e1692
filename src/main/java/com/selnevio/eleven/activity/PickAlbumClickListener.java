/*
 * Click handler that closes the popup and opens the system picker for any image type via
 * ACTION_GET_CONTENT, under the request code given at construction.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

class PickAlbumClickListener implements View.OnClickListener {

	final PersonalInformationActivity activity;
	private final PopupWindow window;
	private final int requestCode;

	PickAlbumClickListener( PersonalInformationActivity activity, PopupWindow window, int requestCode ) {
		this.activity = activity;
		this.window = window;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick( View v ) {
		window.dismiss();
		Log.v( "PersonalInformationActivity", "手机相册选择图片" );
		Intent intent = new Intent();
		intent.setType( "image/*" );
		intent.setAction( Intent.ACTION_GET_CONTENT );
		// The chosen image comes back in the activity's onActivityResult with this requestCode.
		activity.startActivityForResult( intent, requestCode );
	}
}
