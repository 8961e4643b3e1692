/*
 * Click handler bound to one fixed row index of a TriangleDetailPopup; it needs the popup's
 * listener set before a click and leaves the popup open.
 */
package com.selnevio.eleven.utils;

import android.view.View;

import com.selnevio.eleven.model.IconTextItem;

class PopupItemOnClickListener implements View.OnClickListener {
	final TriangleDetailPopup popup;
	private final int position;

	PopupItemOnClickListener(TriangleDetailPopup popup, int position) {
		this.popup = popup;
		this.position = position;
	}

	public void onClick(View view) {
		this.popup.listener.onItemSelected((IconTextItem) this.popup.items
				.get(this.position), this.position);
	}
}
