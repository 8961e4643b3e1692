/*
 * Reports a comment delete's outcome with the parsed type and comment id.
 */
package com.selnevio.eleven.topic;

public interface TopicCommentDeleteCallback {
	void onDeleteResult(boolean isSuccess, int type, int bcid);
}
