/*
 * Declares no methods; TopicDetailAdapter.setListener accepts one without storing it.
 */
package com.selnevio.eleven.adapter;

public interface TopicCommentListener {
}
