/*
 * Shows the forum's boards from the local database in a pull-to-refresh XListView, with a header
 * row that opens the user's own messages and a dot that marks unread ones. onCreate loads the
 * boards, may clear every board's red-dot flag and reload, then registers a receiver for three
 * broadcast actions and starts BbsListRefreshTask. The adapter, the receiver and the click and
 * refresh listeners are all handed this activity, and bbsModels is the one list the adapter reads
 * to draw rows.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.model.PlaybackState;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.util.ArrayList;

/**
 * 论坛版块列表：下拉同步版块、帖子和评论，点版块进入该版块的帖子列表，"我的消息" 进入 BbsSelfListActivity。
 */
public class BbsListActivity extends BaseActivity {
	Context context = this;
	UserProfile2 currentUser = null;
	XListView bbsList = null;
	/**
	 * Raw list of PlaybackState, one per board: getPlayMode holds the bbs_id, getTitle the name
	 * and isActive the has_new flag. Change it on the UI thread and then notify the adapter,
	 * because the adapter reads it directly.
	 */
	ArrayList bbsModels = new ArrayList();
	TextView badgeText = null;
	View unreadDot = null;
	int pendingCount = 0;
	private BbsListAdapter adapter = null;
	private BbsBroadcastReceiver receiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_list);
		currentUser = ElevenApplication.getUserProfile();

		((TextView) findViewById(R.id.include_title_layout_middle_text)).setText("论坛");
		badgeText = (TextView) findViewById(R.id.include_title_layout_yo_chat_unread_message);
		badgeText.setVisibility(View.GONE);
		bbsList = (XListView) findViewById(R.id.activity_bbs_list_listview);
		bbsList.setPullRefreshEnable(true);
		bbsList.setPullLoadEnable(false);
		bbsList.setXListViewListener(new BbsRefreshListener(this));

		// 列表头：我的消息(位置 1，XListView 的下拉头占位置 0)
		View header = LayoutInflater.from(this).inflate(R.layout.header_bbs_list, null);
		unreadDot = header.findViewById(R.id.activity_bbs_list_my_message_alert);
		header.findViewById(R.id.activity_bbs_list_rl_my_message).setOnClickListener(
				new OpenSelfListClickListener(this));
		bbsList.addHeaderView(header);
		bbsList.setOnItemClickListener(new BbsItemClickListener(this));

		// This first load must come before the cleanAll loop, since that loop walks bbsModels to
		// get each board id.
		loadBbsModels();
		// cleanAll: 清除所有版块的红点
		if (getIntent().getBooleanExtra("cleanAll", false)) {
			for (Object bbs : bbsModels) {
				ElevenApplication.database.clearBbsRedDot(ElevenApplication.userId,
						((PlaybackState) bbs).getPlayMode());
			}
			// Reload so that the has_new flags just cleared in the database show up in the rows.
			loadBbsModels();
		}
		// With false, the dot shows only if the profile's school flag is set.
		refreshHeader(false);

		receiver = new BbsBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.bbs.main");
		filter.addAction("com.selnevio.eleven.yo.chat");
		filter.addAction("com.selnevio.eleven.yo.friend");
		// Registered here and unregistered in onDestroy, so each registration has a matching
		// removal.
		registerReceiver(receiver, filter);

		// Starts a refresh as soon as the screen opens, so the first update does not wait for a
		// pull.
		new BbsListRefreshTask(this).execute("");
	}

	/**
	 * 从本地 bbs 表按 display_order 读出版块
	 */
	void loadBbsModels() {
		// Clearing first keeps rows from the previous load out of the list; an empty cursor leaves
		// the list empty.
		bbsModels.clear();
		Cursor cursor = ElevenApplication.database.queryRecent(ElevenApplication.userId);
		while (cursor.moveToNext()) {
			PlaybackState bbs = new PlaybackState();
			bbs.setPlayMode(cursor.getInt(cursor.getColumnIndex("bbs_id")));
			bbs.setTitle(cursor.getString(cursor.getColumnIndex("name")));
			// Only has_new == 1 counts as new; any other value, such as 0 or 2, clears the flag.
			bbs.setActive(cursor.getInt(cursor.getColumnIndex("has_new")) == 1);
			bbsModels.add(bbs);
		}
		cursor.close();
		// The adapter is created on the first call only; later calls just notify it, because it
		// reads bbsModels on every call.
		if (adapter == null) {
			adapter = new BbsListAdapter(this);
			bbsList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 我的消息红点：收到新消息广播或本校有新帖时显示
	 */
	void refreshHeader(boolean hasNew) {
		// The profile is read again on each call, so a school flag changed since onCreate is
		// picked up.
		currentUser = ElevenApplication.getUserProfile();
		if (hasNew || currentUser.isSchoolHasNew()) {
			unreadDot.setVisibility(View.VISIBLE);
		} else {
			unreadDot.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This check skips unregistering when onCreate did not get as far as registering.
		if (receiver != null)
			unregisterReceiver(receiver);
	}
}
