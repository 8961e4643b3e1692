/*
 * Holds one set of list view, adapter and topic list for each of the first, second and third
 * sub-tabs, plus a default set. When bbsId is 0, the default set is used whatever the sub-tab;
 * otherwise subTabIndex 0, 1 or 2 picks first, second or third. findListView takes both values as
 * arguments, but the topic-list and adapter accessors read them from the activity at call time, so
 * their answer follows any change to those fields.
 */
package com.selnevio.eleven.topic;

import android.view.View;

import com.selnevio.eleven.adapter.TopicListAdapter2;
import com.selnevio.eleven.xlistview.utils.XListViewForTopicList;

import java.util.ArrayList;

class TopicViewHolder {
	final TopicListActivity activity;
	public View firstView = null;
	public View secondView = null;
	public View thirdView = null;
	public XListViewForTopicList firstListView = null;
	public XListViewForTopicList secondListView = null;
	public XListViewForTopicList thirdListView = null;
	public XListViewForTopicList defaultListView = null;
	public TopicListAdapter2 firstAdapter = null;
	public TopicListAdapter2 secondAdapter = null;
	public TopicListAdapter2 thirdAdapter = null;
	public TopicListAdapter2 defaultAdapter = null;
	public ArrayList firstTopics = null;
	public ArrayList secondTopics = null;
	public ArrayList thirdTopics = null;
	public ArrayList defaultTopics = null;
	/**
	 * Id lists kept alongside the topic lists; TopicRefreshListener clears and refills them from
	 * the database on each refresh.
	 */
	public ArrayList verifiedTopicIds = null;
	public ArrayList markedTopicIds = null;
	public View pageView = null;
	public View headerView = null;
	public View subjectBar = null;

	TopicViewHolder(final TopicListActivity topicListActivity) {
		this.activity = topicListActivity;
	}

	/**
	 *
	 * @param subTabPosition this.subTabIndex
	 * @param bbsId  this.bbsId
	 */
	public XListViewForTopicList findListView(int subTabPosition, int bbsId) {
		// For example, (1, 5) gives secondListView, (1, 0) gives defaultListView, and (3, 5)
		// matches no branch and returns null.
		XListViewForTopicList listView;

		if (subTabPosition == 0 && bbsId != 0)  {
			listView = this.firstListView;
		} else if (subTabPosition == 1 && bbsId != 0)  {
			listView = this.secondListView;
		} else if (subTabPosition == 2 && bbsId != 0)  {
			listView = this.thirdListView;
		} else if (bbsId == 0) {
			listView = this.defaultListView;
		} else {
			listView = null;
		}

		return listView;
	}

	/**
	 * Returns null for a sub-tab outside 0 to 2 with a nonzero bbsId, and also when the chosen
	 * list is still unset; TopicItemClickListener checks for null.
	 */
	public ArrayList getTopicList()  {
		ArrayList topicList;

		if (activity.subTabIndex == 0 && activity.bbsId != 0)  {
			topicList = this.firstTopics;
		} else if (activity.subTabIndex == 1 && activity.bbsId != 0)  {
			topicList = this.secondTopics;
		} else if (activity.subTabIndex == 2 && activity.bbsId != 0)  {
			topicList = this.thirdTopics;
		} else if (activity.bbsId == 0) {
			topicList = this.defaultTopics;
		} else {
			topicList = null;
		}

		return topicList;
	}

	/**
	 * Stores the list, by reference, in the slot getTopicList reads under the same activity state;
	 * if no slot matches, the list is not stored.
	 */
	public void setTopicList(ArrayList list)  {
		if (activity.subTabIndex == 0 && activity.bbsId != 0)  {
			this.firstTopics = list;
		} else if (activity.subTabIndex == 1 && activity.bbsId != 0)  {
			this.secondTopics = list;
		} else if (activity.subTabIndex == 2 && activity.bbsId != 0)  {
			this.thirdTopics = list;
		} else if (activity.bbsId == 0) {
			this.defaultTopics = list;
		}
	}

	/**
	 * Picks the slot the same way as setTopicList; if no slot matches, every adapter field stays
	 * as it was.
	 */
	public void setAdapter(TopicListAdapter2 adapter)  {
		if (activity.subTabIndex == 0 && activity.bbsId != 0)  {
			this.firstAdapter = adapter;
		} else if (activity.subTabIndex == 1 && activity.bbsId != 0)  {
			this.secondAdapter = adapter;
		} else if (activity.subTabIndex == 2 && activity.bbsId != 0)  {
			this.thirdAdapter = adapter;
		} else if (activity.bbsId == 0) {
			this.defaultAdapter = adapter;
		}
	}

	/**
	 * Mirrors getTopicList for adapters and gives null when no slot matches or the slot is unset.
	 */
	public TopicListAdapter2 getAdapter()  {
		TopicListAdapter2 adapter = null;

		if (activity.subTabIndex == 0 && activity.bbsId != 0)  {
			adapter = this.firstAdapter;
		} else if (activity.subTabIndex == 1 && activity.bbsId != 0)  {
			adapter = this.secondAdapter;
		} else if (activity.subTabIndex == 2 && activity.bbsId != 0)  {
			adapter = this.thirdAdapter;
		} else if (activity.bbsId == 0) {
			adapter = this.defaultAdapter;
		}

		return adapter;
	}
}
