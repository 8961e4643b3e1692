/*
 * Reports a comment post's outcome, its type, its reply target and the parsed comment.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.model.BookInfo;

public interface TopicCommentAddCallback {
	void onCommentResult(boolean isSuccess, int type, int toBcid, BookInfo comment);
}
