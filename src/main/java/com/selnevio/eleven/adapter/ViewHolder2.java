/*
 * Holds the CustomEditText of one drag-list row; getView stores the holder as the row view's tag
 * and reads it back, and so does onTouch.
 */
package com.selnevio.eleven.adapter;

import com.selnevio.eleven.custom.view.CustomEditText;

public class ViewHolder2 {
	final TopicDragListAdapter adapter;
	public CustomEditText editText = null;
	
	public ViewHolder2(TopicDragListAdapter topicDragListAdapter) {
		this.adapter = topicDragListAdapter;
		this.editText = null;
	}
}
