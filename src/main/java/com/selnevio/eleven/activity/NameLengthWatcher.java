/*
 * Caps the rename dialog's input at 10 characters, trimming longer text and telling the user the
 * limit is reached.
 */
package com.selnevio.eleven.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnevio.eleven.utils.ToastUtils;

/**
 * 控制字数
 * 
 */
class NameLengthWatcher implements TextWatcher {

	final ChatMenuListener menuListener;

	NameLengthWatcher(ChatMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() > 10) {
			// Setting the trimmed text fires this method again, but at 10 characters the check
			// fails, so it does not loop. The cursor then moves to the end; e.g. after pasting 13
			// characters the field keeps 10, with the cursor at 10.
			menuListener.chatActivity.pendingModelA.inputField.setText(menuListener.chatActivity.pendingModelA.inputField
					.getText().toString().substring(0, 10));
			ToastUtils.showToast(menuListener.chatActivity.context, "字数已达上限");
			menuListener.chatActivity.pendingModelA.inputField.setSelection(menuListener.chatActivity.pendingModelA.inputField
					.getText().toString().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {

	}
}
