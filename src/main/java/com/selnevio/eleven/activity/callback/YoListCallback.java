/*
 * Receives GetUserYoListTask's outcome: 200 after a successful sync, 201 on a failed state or no
 * reply.
 */
package com.selnevio.eleven.activity.callback;

public interface YoListCallback {

	void onResult(int resultCode);

}
