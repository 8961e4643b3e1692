/*
 * Copies a drag-list field's text back into the adapter's items list after each edit, at the index
 * stored in the field's tag.
 */
package com.selnevio.eleven.adapter;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {
	final TopicDragListAdapter adapter;
	ViewHolder2 holder = null;
    public TextChangeWatcher(TopicDragListAdapter topicDragListAdapter, ViewHolder2 viewHolder) {
		this.adapter = topicDragListAdapter;
		holder = null;
		holder = viewHolder;
	}

	@Override
	public void afterTextChanged(Editable s) {
        if (s != null) {
            // getView resets the tag on every bind, so a recycled field writes to its current row;
            // the tag must hold an Integer below items.size().
            int index = ((Integer) holder.editText.getTag()).intValue();
            // Removing and then adding at the same index replaces the entry, so the list length
            // stays at maxCount.
            adapter.items.remove(index);
            adapter.items.add(index, s.toString());
        }
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
