package com.selnevio.eleven.adapter;

import android.view.View;

/**
 * Forwards a click to the adapter's itemClickListener with the bound path. It does nothing when no
 * listener is set.
 */
class FileClickListener implements View.OnClickListener {

	final PathListAdapter adapter;
	private String path = "";

	public FileClickListener(PathListAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onPathSelected(path);
		}
	}

}
