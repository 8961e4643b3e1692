/*
 * Opens the chat screen for a tapped row of the activity's chatList. It packs the row's fields
 * into Intent extras and starts the screen for a result with request code 2 and a slide-from-right
 * transition.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.application.ElevenApplication;

class ChatListItemClickListener implements AdapterView.OnItemClickListener {
	final ChatListLikeActivity activity;
	
	ChatListItemClickListener(ChatListLikeActivity chatListLikeActivity) {
		this.activity = chatListLikeActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, final View view, int position,
			long id) {
		Intent intent = new Intent(activity.context, ChatActivity.class);
		// Row 0 is handled apart: its chat id is fixed at 0, and its uid extra is the current
		// user's own id rather than a value from the row; only the username comes from the list.
		if (position == 0) {
			intent.putExtra("chatid", 0);
			intent.putExtra("uid", ElevenApplication.userId);
			intent.putExtra("username", activity.chatList.get(0).getTrackArtist());
			intent.putExtra("noChatCountDown", "no");
		} else {
			// Other rows map getTrackId to chatid and getBitrate to uid; position must be a valid
			// index into chatList.
			intent.putExtra("chatid", activity.chatList.get(position).getTrackId());
			intent.putExtra("uid", activity.chatList.get(position).getBitrate());
			intent.putExtra("username", activity.chatList.get(position).getTrackArtist());
			intent.putExtra("noChatCountDown", "no");
		}
		activity.startActivityForResult(intent, 2);
		activity.overridePendingTransition(R.anim.pushin_fromright,
				R.anim.pushout_toleft);
	}
}
