/*
 * Focus listener that shows the search field's cursor only while the field has focus and hides it
 * when focus leaves.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
	final BBSSubjectSearchActivity activity;

	SearchFocusListener(BBSSubjectSearchActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View target, boolean hasFocus) {

		if (hasFocus)
			activity.searchInput.setCursorVisible(true);
		else
			activity.searchInput.setCursorVisible(false);

	}

}
