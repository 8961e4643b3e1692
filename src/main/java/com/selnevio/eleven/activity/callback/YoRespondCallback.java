/*
 * Receives OnUserYoRespondTask's code, and for code 203 the first request id; every other code
 * passes "0".
 */
package com.selnevio.eleven.activity.callback;

public interface YoRespondCallback {

	void onRespondResult(int resultCode, String firstYrid);

}
