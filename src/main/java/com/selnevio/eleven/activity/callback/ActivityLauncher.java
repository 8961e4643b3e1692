/*
 * Abstraction for starting an activity for a result from an intent and a request code.
 */
package com.selnevio.eleven.activity.callback;

import android.content.Intent;

public interface ActivityLauncher {

	void startActivityForResult(Intent intent, int requestCode);
}
