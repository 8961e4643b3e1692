package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one TopicSubjectListAdapter row's views so they can be reused across bindings.
 */
class ActionHolder {
	final TopicSubjectListAdapter adapter;
	TextView label = null;
	ImageView icon = null;
	RelativeLayout container = null;
	View divider = null;

	ActionHolder(TopicSubjectListAdapter adapter) {
		this.adapter = adapter;
	}
}
