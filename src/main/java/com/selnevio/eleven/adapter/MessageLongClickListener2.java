/*
 * Shows a popup above a long-pressed chat message and wires its entries. The first entry copies
 * the message text, and the second, when the adapter has one, resends the message.
 */
package com.selnevio.eleven.adapter;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.ViewGeometryUtils;

class MessageLongClickListener2 implements View.OnLongClickListener {
	
	@SuppressLint("NewApi")
	@Override
	public boolean onLongClick(View targetView) {
		
		int width;
		
		// A message with file retries 1 and file flags 20 gets createPopup(false) and a 160 dip
		// width; every other message gets createPopup(true) and 80 dip. The width is used only to
		// centre the popup.
		if (message.getFileRetries() == 1 && message.getFileFlags() == 20) {
			this.popup = this.adapter.createPopup(this.adapter.context, false);
			width = ViewGeometryUtils.dipToPx(this.adapter.context, 80.0f * 2);
		}else {
			width = ViewGeometryUtils.dipToPx(this.adapter.context, 80.0f);
			this.popup = this.adapter.createPopup(this.adapter.context, true);
		}
		
		
		int[] location = new int[2];
		
		targetView.getLocationOnScreen(location);

		// Centres the popup horizontally on the view and places it 20 dip above the view's top; a
		// view at x 100 px that is 300 px wide, with a 160 px popup, gives x 170.
		this.popup.showAtLocation(targetView, Gravity.LEFT | Gravity.TOP, 
							location[0] + targetView.getWidth() / 2 - width / 2, 
							location[1] - ViewGeometryUtils.dipToPx(this.adapter.context, 20f));
		
		this.adapter.popupImage.setOnClickListener(new CopyTextListener(this, targetView));
		
		// popupImageSecondary may be null, and then only the copy entry gets a listener.
		if (this.adapter.popupImageSecondary != null)
			this.adapter.popupImageSecondary.setOnClickListener(new ResendClickListener2(this));
		
		// Returning false leaves the long press unconsumed, so the view may still handle it as a
		// click.
		return false;
	}
	

	public MessageLongClickListener2(ChatAdapter ctx, int position, FileEntry cm) {
		this.adapter = ctx;
		this.popup = null;
		this.position = position;
		this.message = cm;
	}
	
	PopupWindow popup;
	int position;
	FileEntry message;
	
	final ChatAdapter adapter;
}
