/*
 * Click handler that starts a topic search: it runs a TopicPostTask on the cleaned query, then
 * hides the keyboard, the search and cancel buttons, and clears the field.
 */
package com.selnevio.eleven.topic;

import android.view.View;

import com.selnevio.eleven.utils.StringUtils;

class SearchButtonListener implements View.OnClickListener {
	final BBSSubjectSearchActivity activity;

	SearchButtonListener(BBSSubjectSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {

		// The callback is created on the first search and kept on the activity for later ones.
		if (activity.extraHelper == null)
			activity.extraHelper = new SearchResultCallback(activity);

		// The trimmed text with "\n" passed through StringUtils.removeAll is sent as the query.
		new TopicPostTask(activity.activity, StringUtils.removeAll(
				activity.searchInput.getText().toString().trim(), "\n"),
				activity.extraHelper).execute();
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.searchInput.getWindowToken(), 0);
		activity.searchButton.setVisibility(View.GONE);
		activity.cancelButton.setVisibility(View.GONE);
		// Clearing happens after the task has been given the text, since the string was read
		// above.
		activity.searchInput.setText("");
	}

}
