/*
 * Toggles one grid image's selection when its thumbnail is tapped. It keeps the cell's mark, the
 * adapter's selectedCount and selectedMap, and the count listener in step. The limit of 9 covers
 * paths already in PhotoPicker.selectedPaths plus the picks in this grid. Below the limit a tap
 * selects or deselects. At the limit a selected image can only be deselected, and an unselected
 * one posts message 0 to the adapter's handler.
 */
package com.selnevio.selectphoto;

import com.selnevio.eleven.R;
import android.os.Message;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
	
	final ImageAdapter adapter;
	private final int position;
	private final ImageViewHolder holder;
	private final ImageItem item;

	ItemClickListener(ImageAdapter adapter, int position, ImageItem item, ImageViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The path is read by position from the adapter's list and serves as the key in
		// selectedMap.
		String absPath = ((ImageItem) adapter.images.get(position)).imagePath;

		// For example, 4 earlier paths and 4 picks make 8, so one more pick is allowed; at 9,
		// further picks are refused.
		if (PhotoPicker.selectedPaths.size() + adapter.selectedCount < 9) {
			item.selected = !item.selected;
			if (item.selected) {
				holder.checkIcon.setImageResource(R.drawable.ic_addphoto_done_pressed);
				holder.nameText.setBackgroundResource(R.drawable.btn_gridview_item);
				adapter.selectedCount++;
				if (adapter.countListener != null) {
					adapter.countListener.onCountChanged(adapter.selectedCount);
				}
				adapter.selectedMap.put(absPath, absPath);
				
			} else if (!item.selected) {
				holder.checkIcon.setImageResource(0);
				holder.nameText.setBackgroundColor(0);
				adapter.selectedCount--;
				if (adapter.countListener != null) {
					adapter.countListener.onCountChanged(adapter.selectedCount);
				}
				adapter.selectedMap.remove(absPath);
			}
		} else if (PhotoPicker.selectedPaths.size() + adapter.selectedCount >= 9) {
			// limit reached: a selected image can still be deselected, anything else shows the limit message
			if (item.selected) {
				item.selected = !item.selected;

				holder.checkIcon.setImageResource(-1);
				holder.nameText.setBackgroundColor(0);
				adapter.selectedCount--;
				if (adapter.countListener != null) {
					adapter.countListener.onCountChanged(adapter.selectedCount);
				}
				adapter.selectedMap.remove(absPath);
			} else {
				Message.obtain(adapter.handler, 0).sendToTarget();
			}
		}
	}
}
