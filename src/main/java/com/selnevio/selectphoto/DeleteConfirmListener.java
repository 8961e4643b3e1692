/*
 * Confirming deletion of the only photo empties the shared PhotoPicker bitmaps and paths, resets
 * currentIndex to 0, clears PhotoSaver, then closes the photo view.
 */
package com.selnevio.selectphoto;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteClickListener owner;
	
	DeleteConfirmListener(DeleteClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		PhotoPicker.selectedBitmaps.clear();
		PhotoPicker.selectedPaths.clear();
		PhotoPicker.currentIndex = 0;
		PhotoSaver.clear();
		owner.activity.finish();
	}

}
