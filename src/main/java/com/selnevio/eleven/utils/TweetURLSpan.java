/*
 * URL span that draws its link text in the default_orange colour without an underline, keeping
 * URLSpan's click behaviour.
 */
package com.selnevio.eleven.utils;

import com.selnevio.eleven.R;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class TweetURLSpan extends URLSpan {

	private Context context;

	public TweetURLSpan(Context context, String url) {
		super(url);
		this.context = context;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.default_orange));
		ds.setUnderlineText(false);
	}
}
