/*
 * Remove handler for the drag-sort option list that keeps at least two options.
 */
package com.selnevio.eleven.topic;

import android.view.View;

import com.mobeta.android.dslv.DragSortListView;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

class PublishRemoveListener implements DragSortListView.RemoveListener
{

	final TopicPublishActivity activity;

	PublishRemoveListener(TopicPublishActivity topicpublishactivity)
	{
		activity = topicpublishactivity;
	}

	@Override
	public void remove(int i)
	{
		// With 2 or fewer options nothing is removed. With 3, a removal leaves 2, shows the
		// keep-two toast and turns off further removal.
		if(activity.optionAdapter.getCount() <= 2)
		{
			ToastUtils.showToast(activity.context, "不能再删除了");
		} else
		{
			activity.optionAdapter.removeItem(i);
			LogUtils.logInfo("TopicPublishActivity", (new StringBuilder()).append("---------onRemove-----------").append(activity.gridAdapter.getItem(i)).append("-----").append(i).toString());
			if(activity.optionAdapter.getCount() <= 2)
			{
				ToastUtils.showToast(activity.context, "至少要保留两个选项哦~");
				activity.optionController.setRemoveEnabled(false);
			}
			// Going below 5 options brings back the add-option button.
			if(activity.optionAdapter.getCount() < 5)
				activity.addOptionButton.setVisibility(View.VISIBLE);
			activity.optionAdapter.notifyDataSetChanged();
		}
	}
}
