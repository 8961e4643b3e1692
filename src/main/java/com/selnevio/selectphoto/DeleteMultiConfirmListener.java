/*
 * The delete dialog's confirm button: PhotoActivity.removePhoto takes the photo now shown out of
 * the screen and out of the shared lists.
 */
package com.selnevio.selectphoto;

import android.content.DialogInterface;

/**
 * Deletes the shown photo when others remain.
 */
class DeleteMultiConfirmListener implements DialogInterface.OnClickListener {

	final DeleteClickListener owner;

	DeleteMultiConfirmListener(DeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.removePhoto(owner.activity.currentPosition);
	}

}
