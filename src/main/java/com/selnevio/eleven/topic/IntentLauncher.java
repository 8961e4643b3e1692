package com.selnevio.eleven.topic;

import android.content.Intent;

/**
 * TopicItemClickListener starts topic detail with request code 2.
 */
public interface IntentLauncher {
	/**
	 * Start activity for result.
	 */
	void startForResult(Intent intent, int requestCode);
}
