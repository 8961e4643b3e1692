/*
 * Handles a tap on a comment's head icon in TopicDetailAdapter. It reads the comment at the
 * captured position from the adapter's list, then either shows a toast or opens
 * PersonalInformationActivity with ids taken from that comment.
 */
package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.utils.ToastUtils;

class CommentAvatarClickListener implements OnClickListener {
	final TopicDetailAdapter	adapter;
	private final int			position;

	CommentAvatarClickListener(TopicDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A getRevision() of 0 shows the toast; any other value opens the profile screen.
		if (((BookInfo) adapter.comments.get(position)).getRevision() == 0) {
			ToastUtils.showToast(adapter.context, "匿名用户，无法查看个人信息哦～");
		} else {
			Intent intent = new Intent(adapter.context, PersonalInformationActivity.class);
			// The extras pass getTotalPages as uid, getItemCount as btid and getPriority as bcid,
			// plus the calling screen's name.
			intent.putExtra("fromclass", "TopicDetailActivity");
			intent.putExtra("uid", ((BookInfo) adapter.comments.get(position)).getTotalPages());
			intent.putExtra("btid", ((BookInfo) adapter.comments.get(position)).getItemCount());
			intent.putExtra("bcid", ((BookInfo) adapter.comments.get(position)).getPriority());
			adapter.context.startActivity(intent);
		}
	}
}
