/*
 * Clears the text selection in the activity's textContent when clicked, and does nothing when no
 * text is selected. It reads and changes only that shared view.
 */
package com.selnevio.eleven.topic;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.selnevio.eleven.utils.LogUtils;

/**
 * Class description: 
 * a OnClickListener,which used to clear the current selection
 */
class ClearSelectionClickListener implements View.OnClickListener{
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 */
	ClearSelectionClickListener(TopicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.textContent.hasSelection()) {
			LogUtils.logInfo("TopicDetailActivity", "mTextContent.isSelected()=================" + activity.textContent.isSelected());
			LogUtils.logInfo("TopicDetailActivity", "mTextContent.hasSelection()=================" + activity.textContent.hasSelection());
			// The cast requires textContent's text to be a Spannable; removing the selection and
			// then clearing focus leaves no highlighted range behind.
			Selection.removeSelection((Spannable) activity.textContent.getText());
			activity.textContent.clearFocus();
		} 
	}
}
