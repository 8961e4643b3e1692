/*
 * Reports a long press on a row to the adapter's ItemActionListener. Positions above mMAXNUM are
 * shifted down by one because the title row occupies position mMAXNUM: with mMAXNUM 11, position
 * 12 reads record 11, and the title row itself reports nothing. Returning false leaves the event
 * unconsumed.
 */
package com.selnevio.eleven.activity.callback;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
	final YoListAdapter adapter;
	private int position;
    
	public ItemLongClickListener(YoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		if (position > adapter.mMAXNUM) {
			if (adapter.mYoList.size() > position - 1 && adapter.mYoList.get(position - 1) != null) {
				adapter.mLongClickListener.onItemLongClick(adapter.mYoList.get(position - 1).getSequence(), adapter.mYoList.get(position - 1).getName());
			}
		} else if (position < adapter.mMAXNUM) {
			if (adapter.mYoList.size() > position && adapter.mYoList.get(position) != null) {
				adapter.mLongClickListener.onItemLongClick(adapter.mYoList.get(position).getSequence(), adapter.mYoList.get(position).getName());
			}
		}
        return false;
	}
}
