/*
 * Opens the camera for a new avatar photo. It first dismisses the popup, then asks the camera to
 * write the picture to a file under external storage, so the owning activity can read it from
 * there when its result arrives.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import java.io.File;

/**
 * 拍照：照片写到外部存储的 avatarPath，onActivityResult 的拍照分支从那里读取
 */
class PopupSetAvatarListener implements View.OnClickListener {

	final PersonalInformationActivity activity;
	private final PopupWindow window;
	private final int requestCode;

	PopupSetAvatarListener( PersonalInformationActivity activity, PopupWindow window, int requestCode ) {
		this.activity = activity;
		this.window = window;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick( View v ) {
		window.dismiss();
		Log.v( "PersonalInformationActivity", "拍照" );
		// The path is the storage root's path followed directly by avatarPath, so avatarPath has
		// to begin with a separator to name a file inside that root.
		File file = new File( Environment.getExternalStorageDirectory() + activity.avatarPath );
		file.getParentFile().mkdirs();
		Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
		// With EXTRA_OUTPUT the camera writes the full image to this file. The given requestCode
		// lets onActivityResult tell this result apart.
		intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( file ) );
		activity.startActivityForResult( intent, requestCode );
	}
}
