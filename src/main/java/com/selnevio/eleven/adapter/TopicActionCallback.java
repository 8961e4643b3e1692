package com.selnevio.eleven.adapter;

import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.topic.TopicCommentAddCallback;

/**
 * Receives the result of a favorite (type 2) or "bad" (type 4) request for one row.
 */
class TopicActionCallback implements
	TopicCommentAddCallback {
    
    /**
     * 主题适配器对象
     */
    final SubjectTopicListAdapter owner;
    /**
     * 主题在列表中的位置
     */
    private int position;
    /**
     * 适配器中主题的缓存对象viewholder主题视图
     */
    private ViewHolder holder;

    /**
     * 构造函数，并初始化当前主题的位置和缓存viewholder主题视图
     * 
     * @param wrapped
     *            主题适配器
     * @param pos
     *            当前位置
     * @param holder
     *            缓存viewholder主题视图
     */

    public TopicActionCallback(SubjectTopicListAdapter wrapped, int pos,
	    ViewHolder holder) {
	this.owner = wrapped;
	this.position = pos;
	this.holder = holder;
    }

    /**
     * 处理操作结果，失败时恢复按钮状态
     * 
     * @param isAddSuccess
     *            是否操作成功,true 为成功,false为失败
     * @param type
     *            操作类型,2 或 4
     * @param bCid
     *            结果标识
     * @param bookInfo
     *            返回的信息
     */

    @Override
    public void onCommentResult(boolean isAddSuccess, int type, int bCid,
	    BookInfo bookInfo) {
	// On failure the optimistic change is undone by toggling with false as both the second and
	// third arguments.
	if (!isAddSuccess) {
	    // Other types are ignored, and bCid is not used in this callback.
	    if (type == 2) {
		owner.togglePraise(position, false, false, holder);
	    } else if (type == 4) {
		owner.toggleBad(position, false, false, holder);
	    }
	} else if (bookInfo != null) {
	    if (type == 2) {
		bookInfo.getPageCount();
	    } else if (type == 4) {
		bookInfo.getPageCount();
	    }
	}
    }
}
