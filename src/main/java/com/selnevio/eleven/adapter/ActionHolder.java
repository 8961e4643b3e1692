package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one PathListAdapter row's views so they can be reused across bindings.
 */
class ActionHolder {
	final PathListAdapter adapter;
	TextView label = null;
	ImageView icon = null;
	RelativeLayout container = null;
	View divider = null;

	ActionHolder(PathListAdapter adapter) {
		this.adapter = adapter;
	}
}
