package com.selnevio.eleven.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.TogetherLikeAdapter;
import com.selnevio.eleven.model.TrackInfo;

import java.util.ArrayList;

/**
 * The chat list: the robot chat first, then every stored chat with its last message and unread
 * count. An item opens ChatActivity (chatid, uid, username, noChatCountDown "no") for result 2.
 */
public class ChatListLikeActivity extends Activity {

	Context context = this;
	ArrayList<TrackInfo> chatList = new ArrayList<TrackInfo>();
	/** Unread count of the row a broadcast just bumped */
	int counter = 0;
	TogetherLikeAdapter adapter = null;
	Handler handler2 = new LikeListHandler(this);
	View noticeView = null;
	ListView likeListView = null;
	DisplayImageOptions displayOptions = null;
	private ChatListUpdateReceiver updateReceiver = null;

	/** The rows shown when the stored list is empty. */
	ArrayList<TrackInfo> buildChatList() {
		return chatList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_list_like);
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_head_male_x2).showImageOnFail(R.drawable.default_head_male_x2)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		noticeView = findViewById(R.id.chat_list_notice);
		likeListView = (ListView) findViewById(R.id.chat_list_listview);
		likeListView.setOnItemClickListener(new ChatListItemClickListener(this));
		findViewById(R.id.chat_list_back).setOnClickListener(new ReturnToMainListener(this));

		updateReceiver = new ChatListUpdateReceiver(this);
		registerReceiver(updateReceiver, new IntentFilter("com.selnevio.eleven.chat.list.like"));

		// The stored list first, then the server's changes.
		handler2.sendEmptyMessage(17);
		new ChatListLoadTask(this).execute("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			handler2.sendEmptyMessage(17);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}
}
