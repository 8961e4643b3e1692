/*
 * Callback for the item a popup user picks, with its list position.
 */
package com.selnevio.eleven.utils;

import com.selnevio.eleven.model.IconTextItem;

public interface PopupItemSelectListener {
	
	public void onItemSelected(IconTextItem item, int position);
}
