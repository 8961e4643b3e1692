/*
 * On start, it first shows the topics the local database already holds, then starts a
 * TopicFetchTask for the first page, whose result goes to SubjectListResultListener. loadSubjects
 * fills the two lists, either a full reload or one more stored page, and refreshAdapter pushes
 * them to the list view. Pull-to-load is on and pull-to-refresh is off, so
 * SubjectListRefreshListener drives the paging. Back returns result code 0.
 */
package com.selnevio.eleven.topic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.TopicSubjectListAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.model.SelectionInfo;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.util.ArrayList;

/**
 * 发帖时选择话题：热门话题(topicList)与更多话题(selectedList)，点选后以 chosen_subject 返回。
 */
public class BBSSubjectChooseActivity extends BaseActivity {
	Activity activity = this;
	XListView listView = null;
	ArrayList<SelectionInfo> selectedList = new ArrayList<>(); // 更多话题
	ArrayList<SelectionInfo> topicList = new ArrayList<>(); // 热门话题
	Handler handler10 = new SubjectChooseHandler(this);
	private TopicSubjectListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_subject_choose);
		TextView titleText = (TextView) findViewById(R.id.include_topic_layout_middle_text);
		titleText.setText("选择话题");
		findViewById(R.id.include_topic_layout_cancle).setOnClickListener(
				new SubjectChooseCancelListener(this));
		findViewById(R.id.include_topic_layout_sure).setOnClickListener(
				new SearchClickListener(this));
		listView = (XListView) findViewById(R.id.activity_bbs_subject_choose_subject_listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new SubjectListRefreshListener(this));

		// 先显示本地的话题，再向服务器请求第一页
		loadSubjects(0, true);
		new TopicFetchTask(activity, 0, true, 0, new SubjectListResultListener(this))
				.execute(new String[0]);
	}

	/**
	 * startTime 0 reloads both lists from the database; otherwise the page stored after startTime
	 * is appended to the "more" list.
	 */
	void loadSubjects(int startTime, boolean needUpdate) {
		if (startTime == 0) {
			selectedList.clear();
			topicList.clear();
			ElevenApplication.database.loadSubjects(topicList, selectedList);
			// With needUpdate false the lists are refilled but the adapter is not told, so the
			// screen keeps its old rows until refreshAdapter runs.
			if (needUpdate)
				refreshAdapter();
		} else {
			ArrayList more = ElevenApplication.database.loadMoreSubjects(startTime, true);
			// A null or empty page leaves both the list and the screen as they were.
			if (more != null && more.size() > 0) {
				// The page is a raw ArrayList, so its elements enter selectedList without a type
				// check.
				selectedList.addAll(more);
				refreshAdapter();
			}
		}
	}

	void refreshAdapter() {
		// The adapter is created on first use. Later calls hand it the same two list objects and
		// redraw.
		if (adapter == null) {
			adapter = new TopicSubjectListAdapter(activity, topicList, selectedList, false,
					new SubjectChosenListener(this));
			listView.setAdapter(adapter);
		} else {
			adapter.setData(topicList, selectedList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 0 is the value of Activity.RESULT_CANCELED. Returning true keeps the base class from
			// handling back again.
			setResult(0);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
