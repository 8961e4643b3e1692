/*
 * Adapter that shows a TriangleDetailPopup's items as centred single-line TextViews with the item
 * icon on the left, coloured by the popup's theme resolver.
 */
package com.selnevio.eleven.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevio.eleven.model.IconTextItem;

class PopupItemAdapter extends BaseAdapter {
	final TriangleDetailPopup popup;

	PopupItemAdapter(TriangleDetailPopup popup) {
		this.popup = popup;
	}

	@Override
	public int getCount() {
		// Counts the popup's item list as it is now; addItem never stores null, so each entry can
		// be cast safely below.
		return this.popup.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.popup.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = new TextView(this.popup.context);
			// The colour is set on creation and again below, so recycled views also follow the
			// current chat skin.
			view.setTextColor(this.popup.colorResolver
					.getThemeColor("activity_chat_right_popup_text_color"));
			view.setTextSize(14);
			view.setGravity(Gravity.CENTER);
			view.setPadding(15, 25, 0, 25);
			view.setSingleLine(true);
		} else
			view = (TextView) convertView;

		IconTextItem item = (IconTextItem) this.popup.items.get(position);
		view.setText(item.title);
		view.setTextColor(this.popup.colorResolver
				.getThemeColor("activity_chat_right_popup_text_color"));
		view.setCompoundDrawablePadding(0);
		// The icon is drawn at its own bounds to the left of the text; a null icon shows none.
		view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null,
				null);
		
		return view;
	}

}
