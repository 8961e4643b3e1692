/*
 * Receives the result of a like or dislike request for one topic row. When the request fails, it
 * tells the owning TopicListAdapter2 to flip that row's like state (type 2) or dislike state (type
 * 4) back. It uses the position and holder captured when the callback was built.
 */
package com.selnevio.eleven.adapter;

import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.topic.TopicCommentAddCallback;
import com.selnevio.eleven.utils.LogUtils;

class CommentActionCallback implements TopicCommentAddCallback {
	final TopicListAdapter2 owner;
	private int position;
	private TopicViewHolder2 holder;
	
	public CommentActionCallback(TopicListAdapter2 adapter, int position,
			TopicViewHolder2 holder) {
		super();
		this.owner = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onCommentResult(boolean isSuc, int type, int param,
			BookInfo topicCommentModel) {
		LogUtils.logInfo("TopicListViewAdapter", "type========================"
				+ type);
		LogUtils.logInfo("TopicListViewAdapter",
				"topicCommentModel========================" + topicCommentModel);
		// 请求不成功
		if (!isSuc) {
			// 对赞的
			if (type == 2) {
				// On failure the toggle is repeated with both flags false, while the click
				// listeners call the same methods with true as the third argument.
				owner.toggleLike(position, false, false,
						holder);
			}
			// 对踩的
			else if (type == 4) {

				owner.toggleBad(position, false, false,
						holder);
			}
		} else {
			if (topicCommentModel != null) {
				// 对赞的
				if (type == 2) {
					topicCommentModel.getPageCount();
				}
				// 对踩的
				else if (type == 4) {
					topicCommentModel.getPageCount();
				}
			}
		}
	}
}
