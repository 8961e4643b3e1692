/*
 * A dialog button listener that keeps its DeleteClickListener and, when clicked, takes no action
 * of its own.
 */
package com.selnevio.selectphoto;

import android.content.DialogInterface;

class DeleteMultiCancelListener implements DialogInterface.OnClickListener {

	final DeleteClickListener owner;

	DeleteMultiCancelListener(DeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
