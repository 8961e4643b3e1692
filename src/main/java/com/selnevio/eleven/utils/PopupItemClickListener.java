/*
 * List click handler for a TriangleDetailPopup: it dismisses the popup first, then passes the
 * clicked item and its position to the listener if one is set.
 */
package com.selnevio.eleven.utils;

import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.model.IconTextItem;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final TriangleDetailPopup popup;

	PopupItemClickListener(TriangleDetailPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		this.popup.dismiss();
		if (this.popup.listener != null)
			this.popup.listener.onItemSelected(
					(IconTextItem) this.popup.items.get(position), position);
	}
}
