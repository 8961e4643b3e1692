/*
 * Rebuilds the content field's text with highlighted topic tags after each edit, keeping the
 * cursor where the user typed.
 */
package com.selnevio.eleven.topic;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnevio.eleven.utils.StringUtils;

import java.util.regex.Pattern;

class MentionTextWatcher implements TextWatcher {

	private int cursorPosition;
	private Pattern pattern;

	/**
	 * 最大输入字符长度
	 */
	private int maxLength;

	public MentionTextWatcher(TopicPublishActivity topicPubliActivity, int maxLength) {
		this.activity = topicPubliActivity;
		this.maxLength = maxLength;

		// Compiled once here and reused on every edit instead of on each keystroke.
		pattern = Pattern.compile(StringUtils.topicTagRegex);

	}

	final TopicPublishActivity activity;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Records where the cursor lands after the edit; typing one character at index 5 gives
		// start 5 and after 1, so 6.
		if (activity.spanApplied == false) {
			// 没有选择话题标签
			cursorPosition = start + after;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// When spanApplied is set, the text is left alone: the flag is cleared and the cursor goes
		// back to the position recorded before the edit.
		if (activity.spanApplied == false) {
			// 没有选择话题标签
			activity.contentEditText.setText(activity.buildHighlightedText(s.toString(), maxLength, pattern));
		} else {
			activity.spanApplied = false;
			activity.contentEditText.setSelection(cursorPosition);
		}
	}
}
