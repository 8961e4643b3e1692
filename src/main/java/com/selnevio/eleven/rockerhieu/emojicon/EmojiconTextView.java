/*
 * Turns the emojis of any text it is given into images. It copies the text into a
 * SpannableStringBuilder and adds the emoji spans there before TextView stores it. The emoji size
 * is fixed in init from the Emojicon styleable's first attribute, or from the text size.
 */
package com.selnevio.eleven.rockerhieu.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selnevio.eleven.R;

/**
 * A TextView that shows the emojis of its text as emoji drawables (emojiconSize, or the text
 * size).
 */
public class EmojiconTextView extends TextView {
	private int emojiconSize;

	public EmojiconTextView(Context context) {
		super(context);
		init(null);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// Without attributes, as in the context-only constructor, the emoji size is the text size.
		if (attrs == null) {
			emojiconSize = (int) getTextSize();
		} else {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
			emojiconSize = (int) a.getDimension(0, getTextSize());
			a.recycle();
		}
		// TextView's constructor may already have called setText while emojiconSize was still 0,
		// which used the text size. This re-sets the text with the chosen size.
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null becomes empty text. Copying into a builder adds the spans without changing the
		// caller's CharSequence.
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		EmojiconHandler.addEmojis(getContext(), builder,
				emojiconSize > 0 ? emojiconSize : (int) getTextSize());
		super.setText(builder, type);
	}
}
