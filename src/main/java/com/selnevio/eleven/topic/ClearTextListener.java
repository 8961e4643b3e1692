/*
 * Click handler that empties the activity's search field, hides the clear button and then shows
 * the soft keyboard on that field again.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
	final BBSSubjectSearchActivity activity;

	ClearTextListener(BBSSubjectSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Null or empty text returns early, so the keyboard is not reopened for nothing.
		if (activity.searchInput.getText() == null
				|| activity.searchInput.getText().toString().length() <= 0)
			return;
		activity.searchInput.setText("");
		activity.clearButton.setVisibility(View.GONE);

		activity.inputMethodManager.showSoftInput(activity.searchInput, 0);
	}

}
