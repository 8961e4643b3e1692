/*
 * Loads the next page of comments when the list asks for more. It skips the request while a
 * refresh is running and trims trailing items when the list has grown past 100. It reads a paging
 * value from the last comments and starts a TopicDetailLoader with the last comment's priority and
 * that value.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.xlistview.utils.XListViewListener;

// 列表加载更多监听
class LoadMoreListener implements XListViewListener {
	final TopicDetailActivity activity;

	LoadMoreListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Stops a second request while a load is in flight; TopicDetailLoader clears refreshing
		// when its result arrives.
		if (activity.refreshing)
			return;
		LogUtils.logInfo("TopicDetailActivity", "---------onLoadMore--22---------"
				+ activity.comments.size());
		LogUtils.logInfo("TopicDetailActivity",
				"---------onLoadMore--22--flagPositionInDate-------"
						+ activity.positionInDate);

		// Drops trimCount items from the end only once more than 100 comments are held; trimCount
		// is then reset to 0 below.
		if (activity.comments.size() > 100 && activity.trimCount > 0) {
			for (int i = 0; i < activity.trimCount; i++) {
				activity.comments.remove(activity.comments.size() - 1);
			}
		}

		int flag = 0;

		if (activity.comments.size() > 0) {
			// When positionInDate is already set, the value comes from the last comment, falling
			// back to the one before it when that value is 0 and more than two comments exist.
			if (activity.positionInDate) {
				flag = activity.comments.get(activity.comments.size() - 1).getMaxItems();
				if (flag == 0 && activity.comments.size() > 2) {
					flag = activity.comments.get(activity.comments.size() - 2).getMaxItems();
				}
			} else {
				// Otherwise the last element is skipped and then removed, and positionInDate is
				// set. Example with 5 comments: the value is read from index 3, or from index 2 if
				// index 3 gives 0, and index 4 is removed.
				if (activity.comments.size() - 2 < 0) {
					return;
				}
				flag = activity.comments.get(activity.comments.size() - 2).getMaxItems();
				if (flag == 0) {
					flag = activity.comments.get(activity.comments.size() - 3).getMaxItems();
				}
				activity.comments.remove(activity.comments.size() - 1);
				activity.positionInDate = true;
			}
		}

		activity.trimCount = 0;
		if (activity.comments.size() > 0) {
			// The loader's start position is the last comment's priority, and the paging value
			// travels as the second request parameter; an empty list starts from 0 and "0".
			new TopicDetailLoader(activity,
					activity.comments.get(activity.comments.size() - 1).getPriority(), true)
					.execute(new String[] { activity.topicId + "", flag + "" });
		} else
			new TopicDetailLoader(activity, 0, true).execute(new String[] {
					activity.topicId + "", "0" });
	}
}
