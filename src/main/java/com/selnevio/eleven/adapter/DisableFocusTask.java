/*
 * Runs one second after a drag-list field loses focus. It turns off focusability on every stored
 * EditText except the focused one, and skips the null slots the adapter keeps for rows not yet
 * bound.
 */
package com.selnevio.eleven.adapter;

import android.widget.EditText;

class DisableFocusTask implements Runnable {
	final TopicFocusListener focusListener;
	
	DisableFocusTask(TopicFocusListener focusListener) {
		this.focusListener = focusListener;
	}
	
	@Override
	public void run() {
		for(int i = 0 ; i<focusListener.adapter.editTexts.size();i++){
			EditText editText = (EditText)focusListener.adapter.editTexts.get(i);
			if(editText!=null&&!editText.isFocused()){
				editText.setFocusable(false);
				editText.setFocusableInTouchMode(false);
			}
		}
	}
}
