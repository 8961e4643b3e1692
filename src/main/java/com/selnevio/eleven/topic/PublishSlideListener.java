/*
 * Gives the scroll speed used while dragging an option near the list edge.
 */
package com.selnevio.eleven.topic;

import com.mobeta.android.dslv.DragSortListView;

class PublishSlideListener implements DragSortListView.DragScrollProfile
{

	final TopicPublishActivity activity;

	PublishSlideListener(TopicPublishActivity topicpublishactivity)
	{
		activity = topicpublishactivity;
	}

	@Override
	public float getSpeed(float f, long l)
	{
		// Up to 0.8 the speed grows linearly, so 0.5 gives 5. Above 0.8 it becomes the option
		// count divided by 0.001, so 4 options give 4000.
		if(f > 0.8F)
			return (float)activity.optionAdapter.getCount() / 0.001F;
		else
			return 10F * f;
	}
}
