/*
 * Receives the praised flag that CommentPraiseTask passes when its request yields no result.
 */
package com.selnevio.eleven.topic;

public interface PraiseCallback {
	void onPraiseResult(boolean result);
}
