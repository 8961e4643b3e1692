/*
 * Receives the outcome of the like request started in TopicDetailAdapter.toggleLike and undoes the
 * optimistic change for the stored position.
 */
package com.selnevio.eleven.adapter;

import android.util.Log;

import com.selnevio.eleven.topic.PraiseCallback;

import java.util.ArrayList;

public class LikeResultCallback implements PraiseCallback {
	final TopicDetailAdapter	adapter;
	private int					position;
	private ArrayList			comments;

	public LikeResultCallback(TopicDetailAdapter adapter, int position, ArrayList comments) {
		this.adapter = adapter;
		this.position = position;
		this.comments = comments;
	}

	@Override
	public void onPraiseResult(boolean wasLikeRequest) {
		// A like request is undone with toggleLike(false) and an unlike with toggleLike(true). The
		// false final argument keeps the undo from sending another request.
		if (wasLikeRequest) {
			Log.v("TopicDetailAdapter","赞失败，取消赞============updateView(mPosition, mArrTopicCommentModels, false)");
			adapter.toggleLike(position, false, false);
		} else {
			Log.v("TopicDetailAdapter","请求取消赞失败，点赞============updateView(mPosition, mArrTopicCommentModels, true)");
			adapter.toggleLike(position, true, false);
		}
	}
}
