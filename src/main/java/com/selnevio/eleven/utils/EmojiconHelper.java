/*
 * Turns message text into a SpannableString with emoji images and clickable topic tags.
 * buildEmojiText stores the Context and a fresh SpannableString in instance fields. It then
 * replaces bracketed tags such as "[smile]" that map to a drawable with scaled ImageSpans, and
 * adds clickable spans for every match of PathConfig.hashtagPattern. Callers go through one lazily
 * created instance, so each buildEmojiText call overwrites the context and spannable that
 * addClickSpan, applyUrlSpans and SubjectTagSpan read.
 */
package com.selnevio.eleven.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconMovementMethod;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiconHelper {

	/**
	 * Maps a bracketed tag to a drawable resource name. A tag with no entry stays plain text.
	 */
	private HashMap emojiNames = new HashMap();
	/**
	 * densityDpi of the last Context passed to buildEmojiText; it sets the icon size.
	 */
	private int density;
	private static EmojiconHelper instance;

	private EmojiconHelper() {}

	public static EmojiconHelper getInstance() {
		if (instance == null) {
			instance = new EmojiconHelper();
		}
		return instance;
	}

	// 替换之间匹配表达式中的表情文本为表情图标
	private void replaceWithEmoji(Context context, SpannableString text,
			Pattern emojiTagPattern, int replacedCount) {
		// Each call applies at most one span. It takes the first match starting at or after
		// replacedCount, spans it, recurses from that match's end with a new matcher, then breaks.
		// Example: in "[a]x[b]", "[a]" is spanned over 0 to 3, and the recursive call from 3 spans
		// "[b]" from 4. Recursion depth grows with the number of replaced tags.
		Matcher matcher = emojiTagPattern.matcher(text);
		String emotionTag;
		Bitmap icon;
		int resID;
		String imageName;
		int fontSize;
		while (matcher.find()) {
			emotionTag = matcher.group();
			if (matcher.start() < replacedCount)
				continue;
			imageName = (String) emojiNames.get(emotionTag);
			if (TextUtils.isEmpty(imageName))
				continue;
			resID = context.getResources().getIdentifier(imageName, "drawable",
					context.getPackageName());
			// getIdentifier returns 0 when no drawable has that name, and the tag then stays text.
			if (resID == 0)
				continue;
			icon = BitmapFactory.decodeResource(context.getResources(), resID);
			// 表情图标根据屏幕像素密度的不同调整大小
			if (density >= 320) {
				fontSize = 100;
			} else if (density <= 160) {
				fontSize = 30;
			} else {
				fontSize = 65;
			}
			// Icons are square: 100 px at 320 dpi or above, 30 px at 160 dpi or below, 65 px in
			// between.
			icon = Bitmap.createScaledBitmap(icon, fontSize, fontSize, true);
			ImageSpan span = new ImageSpan(icon);
			int end = matcher.start() + emotionTag.length();
			text.setSpan(span, matcher.start(), end,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			// When the tag reaches the end of the text, nothing is left to scan.
			if (end < text.length()) {
				replaceWithEmoji(context, text, emojiTagPattern, end);
			}
			break;
		}
	}

	/*
	 * 供外部Activity调用 使表情文本以表情图标显示
	 */
	public static void setEmojiText(Context context, String message,
			TextView textView, boolean useActivityTransition,
			String curSubjectName) {
		SpannableString spannableString = EmojiconHelper.getInstance()
				.buildEmojiText(context, message, textView,
						useActivityTransition, curSubjectName);
		textView.setText(spannableString);
		textView.setMovementMethod(EmojiconMovementMethod.getInstance());
	}

	public static void setEmojiTextIndented(Context context, String message,
			TextView textView, boolean useActivityTransition,
			String curSubjectName) {
		// Twelve leading spaces are added before building, so every span lands twelve characters
		// further right than in the bare message.
		SpannableString spannableString = EmojiconHelper
				.getInstance()
				.buildEmojiText(context, "            " + message, textView,
						useActivityTransition, curSubjectName);
		textView.setText(spannableString);
		textView.setMovementMethod(EmojiconMovementMethod.getInstance());
	}

	/**
	 * Shared by buildEmojiText, applyUrlSpans and addClickSpan. spannable must be set before
	 * addClickSpan runs.
	 */
	SpannableString spannable = null;
	Context context = null;

	/**
	 * 构建话题span
	 * */
	public void addClickSpan(int start, int end, String message,
			boolean useActivityTransition, String curSubjectName) {
		// start and end index both message and spannable, so message must be the same text the
		// spannable was built from.
		String str = message.substring(start, end);
		spannable.setSpan(new SubjectTagSpan(EmojiconHelper.this, str,
				useActivityTransition, curSubjectName), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 构建连接span
	 * */
	public void applyUrlSpans(String message, TextView textView,
			boolean useActivityTransition, String curSubjectName) {
		// Each match of the topic pattern gets both a SubjectTagSpan and a TweetURLSpan over the
		// same range.
		Pattern p = Pattern.compile(PathConfig.hashtagPattern.pattern());
		Matcher m = p.matcher(message);
		if (spannable == null) {
			spannable = new SpannableString(message);
		}
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			addClickSpan(start, end, message, useActivityTransition,
					curSubjectName);
			TweetURLSpan urlSpan = new TweetURLSpan(context, message);
			spannable.setSpan(urlSpan, start, end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			textView.append(message);
		}
	}

	/**
	 * 创建显示表情的Spannable对象
	 */
	public SpannableString buildEmojiText(final Context context,
			final String message, TextView textView,
			boolean useActivityTransition, String curSubjectName) {
		this.context = context;
		density = context.getResources().getDisplayMetrics().densityDpi;
		spannable = new SpannableString(message);
		// 匹配表情标签
		Pattern pattern = Pattern.compile("\\[[^\\]]+\\]",
				Pattern.CASE_INSENSITIVE);
		try {
			replaceWithEmoji(context, spannable, pattern, 0);
			// Topic spans are added after the emoji pass. An exception in either pass is printed,
			// and the partly built spannable is still returned.
			applyUrlSpans(message, textView, useActivityTransition,
					curSubjectName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spannable;
	}

}
