/*
 * Click handler that toggles the selected state of its SelectableTagView.
 */
package com.selnevio.eleven.utils;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
	final SelectableTagView target;

	PopupClickListener(SelectableTagView target) {
		this.target = target;
	}

	public void onClick(View view) {
		this.target.toggleSelected();
	}
}
