/*
 * Clickable span over a topic tag. A click hides the soft keyboard for the focused view and opens
 * SubjectTopicListActivity for that topic. It uses the Context held by its EmojiconHelper, so it
 * acts on whichever activity last built text through the helper.
 */
package com.selnevio.eleven.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconTextView;
import com.selnevio.eleven.topic.SubjectTopicListActivity;

class SubjectTagSpan extends ClickableSpan { // 可点击的话题span

	final EmojiconHelper helper;
	private String subjectName;
	private boolean useActivityTransition;
	private String curSubjectName;

	public SubjectTagSpan(EmojiconHelper helper, String str, boolean offlineMessageStatus,
			String curSubjectName) {
		this.helper = helper;
		// str is the tag text exactly as matched; it is sent on as the "subject_name" extra.
		subjectName = str;
		// The flag named offlineMessageStatus here decides which activity applies the slide
		// transition.
		this.useActivityTransition = offlineMessageStatus;
		this.curSubjectName = curSubjectName;
	}

	@Override
	public void onClick(View widget) { // 点击事件，跳转到其他主题
		// helper.context is the Context stored by the most recent buildEmojiText call. It is cast
		// to Activity, so it must be one.
		InputMethodManager inputMethodManager = (InputMethodManager) helper.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = ((Activity) helper.context).getCurrentFocus();
		if (focusView != null) {
			inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 2);
		}
		LogUtils.logInfo("wdd", "str======" + subjectName);
		LogUtils.logInfo("wdd", "curSubjectName======" + curSubjectName);
		// Tapping the topic the current list already shows finishes that activity. A new list
		// activity is still started below, so the new one takes its place.
		if (subjectName.equals(curSubjectName)) {
			((Activity) helper.context).finish();
		}
		if (widget instanceof EmojiconTextView) {
			// 返回正常颜色
			LogUtils.logInfo("zxl","按下阴影----------------------------");
			((EmojiconTextView) widget).setHighlightColor(helper.context.getResources().getColor(R.color.transparent));
		}
		Intent intent = new Intent(helper.context, SubjectTopicListActivity.class);
		intent.putExtra("subject_name", subjectName);
		helper.context.startActivity(intent);
		// When false, the transition is applied through ElevenApplication.mainSlidingMenu rather
		// than the helper's context.
		if (useActivityTransition) {
			((Activity) helper.context).overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else {
			ElevenApplication.mainSlidingMenu.overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
