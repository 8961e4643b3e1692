package com.selnevio.eleven.topic;

/**
 * Callback when new topics are fetched successfully from server.
 */
public interface TopicsUpdateListener {
	void onTopicsUpdated();
}
