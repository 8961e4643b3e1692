/*
 * Handles a long press on the topic row or a comment row. Row 1 re-renders the topic text with
 * emoji and opens the action menu. A comment row whose getTotalPages() equals the current user id
 * goes to the delete path, and any other comment goes to the report path. Both paths need a
 * campus-verified account.
 */
package com.selnevio.eleven.topic;

import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.utils.EmojiconHelper;
import com.selnevio.eleven.utils.ToastUtils;

// 评论长按事件
class ReplyItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final TopicDetailActivity activity;

	ReplyItemLongClickListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// Row 1 is the topic itself; comment rows start at 2, so a comment's index is position -
		// 2.
		if (position == 1) {
			EmojiconHelper.setEmojiText(activity.context, activity.contentView.getText()
					.toString(), activity.contentView, true, "");
			activity.showActionMenu(0, 1, true, position, 0);
		} else {
			BookInfo comment = activity.comments.get(position - 2);
			if (comment.getTotalPages() == ElevenApplication.userId) {
				if (activity.authInfo.isCampusVerified()) {
					// Own comments reach handleCommentAction with true as the third argument, and
					// only when isEnabled() is false; others get false.
					if (!comment.isEnabled()) {
						activity.handleCommentAction(comment.getPriority(), 1, true,
								position, activity.topic.getLevel());
					}
				} else {
					ToastUtils.showToast(activity.context, "请在设置中认证校区才能删除哦~");
					return true;
				}
			} else if (activity.authInfo.isCampusVerified()) {
				activity.handleCommentAction(comment.getPriority(), 1, false, position,
						activity.topic.getLevel());
			} else {
				ToastUtils.showToast(activity.context, "请在设置中认证校区才能举报哦~");
				return true;
			}
		}
		// Returning true consumes the long press, so no item click fires after it, even after a
		// toast.
		return true;
	}
}
