/*
 * Reacts to a result callback for one clicked TopicViewHolder2 by undoing a like or bad mark
 * through the adapter. Only a false result triggers anything.
 */
package com.selnevio.eleven.adapter;

import com.selnevio.eleven.topic.TopicCommentDeleteCallback;
import com.selnevio.eleven.utils.LogUtils;

/**
 * 局部刷新回调。
 */
class TopicListRefreshListener implements TopicCommentDeleteCallback {
	final TopicListAdapter2 adapter;
	private TopicViewHolder2 holder;
	private int topicType;

	/**
	 * 构造函数
	 * 
	 * @param holder
	 *            当前点击的那组元素
	 */
	public TopicListRefreshListener(TopicListAdapter2 owner, int topicType,
			TopicViewHolder2 holder) {
		this.adapter = owner;
		this.topicType = topicType;
		this.holder = holder;
	}

	@Override
	public void onDeleteResult(boolean type, int cid, int bCid) {
		LogUtils.logInfo("TopicListViewAdapter", "type========================" + cid);
		LogUtils.logInfo("TopicListViewAdapter", "bCid========================" + bCid);
		// Only two combinations act, both requiring bCid 0: cid 2 calls toggleLike and cid 4 calls
		// toggleBad, each with true, false. Every other input is ignored.
		if (!type) {
			if (cid == 2) {
				if (bCid == 0) {
					adapter.toggleLike(topicType, true, false, holder);
				}
			} else if (cid == 4) {
				if (bCid == 0) {
					adapter.toggleBad(topicType, true, false, holder);
				}
			}
		}
	}

}
