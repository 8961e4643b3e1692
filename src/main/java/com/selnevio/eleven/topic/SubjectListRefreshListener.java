/*
 * Handles pull gestures on the subject list. Only load-more does anything; pull-to-refresh has no
 * effect here.
 */
package com.selnevio.eleven.topic;

import android.util.Log;

import com.selnevio.eleven.model.SelectionInfo;
import com.selnevio.eleven.xlistview.utils.XListViewListener;

class SubjectListRefreshListener
	implements XListViewListener
{
	final BBSSubjectChooseActivity activity;
	
	SubjectListRefreshListener(BBSSubjectChooseActivity bbssubjectchooseactivity)
	{
		super();
		activity = bbssubjectchooseactivity;
	}

	public void onLoadMore()
	{
		String s = "BBSSubjectChooseActivity";
		 int startTime=0;
		 Log.v(s,"话题列表上拉刷新加载更多");
	        if (activity.selectedList != null && activity.selectedList.size() > 0) {
	        	// The next page starts at the item count of the last entry, so a last entry
	        	// reporting 20 gives startTime 20. A null or empty list starts at 0.
	        	startTime=((SelectionInfo)activity.selectedList.get(-1 + activity.selectedList.size())).getItemCount();
		    	Log.v(s,"SubjectListListener========onLoadMore======startTime==========="+startTime);
	        } else {
	           startTime = 0;
	        }
	        // needUpdate false and trigger 2 mark this as a load-more, so the result listener
	        // stops the load-more indicator.
	        TopicFetchTask task = new TopicFetchTask(activity.activity, startTime, false,2,new SubjectListResultListener(activity));
	        task.execute(new String[0]);
	}

	public void onRefresh()
	{
	}
}
