/*
 * Click handler that only hands control to the search activity's finishSearch method.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class SearchActionListener implements View.OnClickListener {
	final BBSSubjectSearchActivity activity;

	SearchActionListener(BBSSubjectSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finishSearch();
	}

}
