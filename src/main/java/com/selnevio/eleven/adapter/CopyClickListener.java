package com.selnevio.eleven.adapter;

import android.view.View;

/**
 * Forwards a click to the adapter's copyCallback with the bound path. It does nothing when no
 * callback is set.
 */
class CopyClickListener implements View.OnClickListener {

	final PathListAdapter adapter;
	private String path = "";

	public CopyClickListener(PathListAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		if (adapter.copyCallback != null) {
			adapter.copyCallback.onPathSelected(path);
		}
	}

}
