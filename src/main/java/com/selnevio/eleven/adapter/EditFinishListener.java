/*
 * When a field finishes composing, this makes it unfocusable and clears its focus, so it takes no
 * input until TopicDragListAdapter.onTouch makes it focusable again.
 */
package com.selnevio.eleven.adapter;

import com.selnevio.eleven.custom.view.ComposingListener;
import com.selnevio.eleven.custom.view.CustomEditText;
import com.selnevio.eleven.utils.LogUtils;

class EditFinishListener implements ComposingListener {
	final TopicDragListAdapter adapter;
	
	EditFinishListener(TopicDragListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onComposingFinished(CustomEditText editText) {
		LogUtils.logInfo("TopicDragListAdapter","输入完成！！！！"+editText.toString());
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.clearFocus();
	}
}
