/*
 * Drives pull-to-refresh and load-more for the subject topic list. Both first check the network;
 * when offline they show a toast and hand the list view to a ListViewUtils helper without
 * fetching. Refresh passes getFirstUpdateTime of the list to fetchTopicList. Load-more first reads
 * topics from the local database, using the addHashes form of the subject name and the last item's
 * getScore() value. It appends any it finds and rebuilds the adapter; only when the database
 * returns nothing does it call fetchTopicPage with getLastUpdateTime.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import com.selnevio.eleven.adapter.SubjectTopicListAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.ListViewUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;
import com.selnevio.eleven.xlistview.utils.XListViewListener;

import java.util.ArrayList;

/**
 * ClassName:SubjectTopicListLoadListener
 * 
 * @function 帖子列表的下拉刷新与加载更多
 */
class SubjectTopicListLoadListener
  implements XListViewListener
{
  SubjectTopicListLoadListener(SubjectTopicListActivity activity)
  {
      this.activity = activity;
  }
  
  final SubjectTopicListActivity activity;
  
  public void onRefresh()
  {
    if (!WebUtils.isNetworkAvailable(activity.activity))
    {
      ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.network_unavailable));
      // Offline, no fetch is made; the list view is only passed to ListViewUtils.startRefresh.
      ListViewUtils.startRefresh(activity.topicListView);
    }
    else
    {
      // Sets the activity's shared loadingMore flag before the fetch starts.
      activity.loadingMore = true;
      int updateTime = activity.getFirstUpdateTime(activity.topicList);
      activity.fetchTopicList(activity.subjectName, updateTime);
    }
  }
  
  public void onLoadMore()
  {
    if (!WebUtils.isNetworkAvailable(activity.activity))
    {
      ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.network_unavailable));
      ListViewUtils.startLoadMore(activity.topicListView);
    }
    else
    {
      // The database cursor is 0 when the list is null or empty, and otherwise the last item's
      // getScore(). For example, a last item scoring 1500 passes 1500 to selectOlderSubjectTopics.
      int updateTime = 0;
      if (activity.topicList != null) {
        if (activity.topicList.size() > 0) {
          updateTime = ((UserProfile)activity.topicList.get(activity.topicList.size() - 1)).getScore();
        } else {
          updateTime = 0;
        }
      }
      // 先从本地取更早的帖子,没有时再向服务器请求
      ArrayList<UserProfile> userProfiles = ElevenApplication.database.selectOlderSubjectTopics(ElevenApplication.userId, activity.addHashes(activity.subjectName), updateTime);
      if ((userProfiles != null) && (userProfiles.size() > 0))
      {
        ListViewUtils.startLoadMore(activity.topicListView);
        // The old size is kept so the list can be scrolled to the first appended row. With 20
        // items and 10 added, selection moves to index 20.
        int tempTopicSize = activity.topicList.size();
        activity.topicList.addAll(userProfiles);
        activity.topicAdapter = new SubjectTopicListAdapter(
            activity.activity,
            activity.topicList,
            activity.displayOptions,
            activity.imageLoader,
            activity.topicListView,
            activity.handler,
            activity.inputMethodManager,
            activity.addHashes(activity.subjectName));
        activity.topicListView.setAdapter(activity.topicAdapter);
        activity.topicAdapter.notifyDataSetChanged();
        activity.topicListView.setSelection(tempTopicSize);
      }
      else
      {
        // The server fallback uses getLastUpdateTime rather than the getScore() cursor used for
        // the database.
        updateTime = activity.getLastUpdateTime(activity.topicList);
        activity.fetchTopicPage(activity.subjectName, updateTime);
      }
    }
  }
}
