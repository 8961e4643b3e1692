/*
 * Declares one callback receiving a JSON result with a count, an end flag and a last time.
 */
package com.selnevio.eleven.topic;

import org.json.JSONObject;

public interface TopicResultCallback {
	void onResult(JSONObject result, int resultCount, boolean isEnd, int lastTime);
}
