/*
 * Consumes editor actions that arrive with no key event, and Enter key events, by returning true,
 * so the drag-list fields never run the default Enter handling; any other key returns false.
 */
package com.selnevio.eleven.adapter;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {
	final TopicDragListAdapter adapter;
	
	EditorActionHandler(TopicDragListAdapter topicDragListAdapter) {
		this.adapter = topicDragListAdapter;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event == null) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
	}
}
