/*
 * Keeps emoji images over the emojis of its own editable text. After every text change it runs
 * EmojiconHandler.addEmojis on the editable itself. The emoji size comes from the Emojicon
 * styleable's first attribute, or from the text size.
 */
package com.selnevio.eleven.rockerhieu.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.selnevio.eleven.R;

/**
 * An EditText that shows the emojis typed or put into it as emoji drawables.
 */
public class EmojiconEditText extends EditText {
	private int emojiconSize;

	public EmojiconEditText(Context context) {
		super(context);
		// This constructor skips init, so the size is the text size and no styled attribute is
		// read.
		emojiconSize = (int) getTextSize();
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
		emojiconSize = (int) a.getDimension(0, getTextSize());
		a.recycle();
		// Re-setting the current text fires onTextChanged again now that emojiconSize is known, so
		// text from the layout gets its images.
		setText(getText());
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// addEmojis skips code points that already carry an ImageSpan, so running it on every edit
		// does not stack images.
		if (getText() != null) {
			EmojiconHandler.addEmojis(getContext(), getText(),
					emojiconSize > 0 ? emojiconSize : (int) getTextSize());
		}
	}
}
