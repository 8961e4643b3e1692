/*
 * Forwards each click to the adapter's copyCallback with the path fixed at construction; without a
 * callback the click does nothing.
 */
package com.selnevio.eleven.adapter;

import android.view.View;

class CopyClickListener implements View.OnClickListener {

	final TopicSubjectListAdapter adapter;
	private String path = "";

	public CopyClickListener(TopicSubjectListAdapter adapter, String path) {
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
