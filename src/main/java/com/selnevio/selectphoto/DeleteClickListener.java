/*
 * Opens a confirmation dialog when the delete control in PhotoActivity is tapped. The buttons
 * depend on how many paths the activity holds. With exactly one, confirming clears the whole
 * shared selection and closes the activity. Otherwise the multi-photo listeners handle the answer.
 */
package com.selnevio.selectphoto;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final PhotoActivity activity;
	
	DeleteClickListener(PhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Log.v("PhotoActivity", "删除照片");
		
		if (activity.photoPaths.size() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("确定要删除这张照片么?");
			builder.setPositiveButton("确定", new DeleteConfirmListener(this));
			builder.setNegativeButton("取消", new DeleteCancelListener(this));
			builder.create().show();

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("确定要删除这张照片么?");
			builder.setPositiveButton("确定", new DeleteMultiConfirmListener(this));
			builder.setNegativeButton("取消", new DeleteMultiCancelListener(this));
			builder.create().show();
		}

	}

}
