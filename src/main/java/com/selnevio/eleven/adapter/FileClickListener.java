/*
 * Passes the path captured at construction to the adapter's itemClickListener through
 * onSubjectClick; when no listener is set the click is ignored.
 */
package com.selnevio.eleven.adapter;

import android.view.View;

class FileClickListener implements View.OnClickListener {

	final TopicSubjectListAdapter adapter;
	private String path = "";

	public FileClickListener(TopicSubjectListAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onSubjectClick(path);
		}
	}

}
