/*
 * Message handler for the search screen: what 0 refreshes the result adapter, what 1 focuses the
 * search field and shows the keyboard; other codes are ignored.
 */
package com.selnevio.eleven.topic;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
	final BBSSubjectSearchActivity activity;

	SearchHandler(BBSSubjectSearchActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			activity.refreshAdapter();
			break;
		}
		case 1:
			activity.searchInput.requestFocus();
			activity.inputMethodManager.showSoftInput(activity.searchInput, 0);
			break;
		}
	}

}
