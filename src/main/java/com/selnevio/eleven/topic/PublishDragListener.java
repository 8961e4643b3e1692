/*
 * Drop handler for the drag-sort option list. It moves the dragged item from position from to
 * position to in the option adapter, then redraws the list.
 */
package com.selnevio.eleven.topic;

import com.mobeta.android.dslv.DragSortListView;

/**
 * 拖拽排序
 */
class PublishDragListener implements DragSortListView.DropListener
{

	final TopicPublishActivity activity;

	PublishDragListener(TopicPublishActivity topicpublishactivity)
	{
		activity = topicpublishactivity;
	}

	@Override
	public void drop(int from, int to)
	{
		activity.optionAdapter.moveItem(from, to);
		activity.optionAdapter.notifyDataSetChanged();
	}
}
