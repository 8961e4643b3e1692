/*
 * Text watcher that swaps the search screen's buttons as the field changes: real text shows search
 * and clear and hides cancel, anything else does the opposite.
 */
package com.selnevio.eleven.topic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selnevio.eleven.utils.StringUtils;

class SearchTextWatcher implements TextWatcher {
	final BBSSubjectSearchActivity activity;

	SearchTextWatcher(BBSSubjectSearchActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {

	}

	public void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
		// Input of only whitespace or newlines, such as "\n ", counts as empty and keeps cancel
		// visible; "a" shows search and clear.
		if (sequence.length() > 0
				&& !StringUtils.removeAll(sequence.toString().trim(), "\n").equals("")) {
			this.activity.searchButton.setVisibility(View.VISIBLE);
			this.activity.clearButton.setVisibility(View.VISIBLE);
			this.activity.cancelButton.setVisibility(View.GONE);
		} else {
			this.activity.searchButton.setVisibility(View.GONE);
			this.activity.clearButton.setVisibility(View.GONE);
			this.activity.cancelButton.setVisibility(View.VISIBLE);
		}
	}

}
