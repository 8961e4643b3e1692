/*
 * Forwards a list item's long click, with its chat id and name, to the activity's popup menu.
 */
package com.selnevio.eleven.activity.callback;

class YoActionCallback implements ItemActionListener {

	final YoMyYoActivity activity;
	
	YoActionCallback(YoMyYoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemLongClick(int chatId, String fname) {
		activity.showPopupMenu(chatId, fname);
	}
}
