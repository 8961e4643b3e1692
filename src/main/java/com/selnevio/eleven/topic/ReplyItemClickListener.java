/*
 * Handles a tap on a comment row in the topic's list and opens a reply to that comment. Rows 0 and
 * 1 are ignored, and comments start at row 2, so index = position - 2. A tap first closes an open
 * emoji panel or keyboard; only a tap with both closed starts a reply. Replying needs a
 * campus-verified account.
 */
package com.selnevio.eleven.topic;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

// 评论点击事件
class ReplyItemClickListener implements AdapterView.OnItemClickListener {
	final TopicDetailActivity activity;

	ReplyItemClickListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Example: a tap on row 5 targets comments.get(3).
		if (position > 1) {
			if (activity.emojiPanel.isShown()) {
				activity.emojiPanel.setVisibility(View.GONE);
				activity.keyboardShowing = false;
			} else if (activity.keyboardShowing) {
				activity.keyboardShowing = false;
				LogUtils.logInfo("TopicDetailActivity", "onItemClick--"
						+ activity.keyboardShowing);
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.inputEditText.getWindowToken(), 0);
			} else {
				// Rows past the end of comments, such as footer rows, are ignored.
				if ((activity.comments == null) || (activity.comments.size() == 0)
						|| (position - 2 >= activity.comments.size())) {
					return;
				}

				// Shows the input bar in place of the bottom bar and raises the keyboard.
				if (activity.authInfo.isCampusVerified()) {
					activity.keyboardShowing = true;
					LogUtils.logInfo("TopicDetailActivity", "onItemClick--"
							+ activity.keyboardShowing);
					activity.bottomBar.setVisibility(View.GONE);
					activity.inputLayout.setVisibility(View.VISIBLE);
					activity.inputMethodManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					// The layout listener scrolls the tapped row above the input once the keyboard
					// has resized the window.
					view.getViewTreeObserver().addOnGlobalLayoutListener(
							new KeyboardLayoutListener(this, view, position));
					activity.inputEditText.setFocusable(true);
					activity.inputEditText.setFocusableInTouchMode(true);
					activity.inputMethodManager.showSoftInput(activity.inputEditText, 0);
					activity.inputEditText.requestFocus();
					// The target comment's priority becomes replyTo, and its detail and thumb
					// fields build the hint and the reply prefix.
					activity.replyTo = activity.comments.get(position - 2).getPriority();
					activity.replying = true;
					activity.inputEditText.setHint("回复："
							+ activity.comments.get(position - 2).getDetailUrl());
					activity.replyPrefix = "回复"
							+ activity.comments.get(position - 2).getDetailUrl()
							+ ":" + activity.comments.get(position - 2).getThumbUrl();
				} else {
					ToastUtils.showToast(activity.context, "请在设置中认证校区才能评论哦~");
					return;
				}
			}
		}
	}
}
