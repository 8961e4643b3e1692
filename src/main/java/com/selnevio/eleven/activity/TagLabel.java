/*
 * Builds a TextView for one interest tag. The text comes from InterestTags.interestTags at the
 * given index, the color is picked at random from the first five tagIconIds, and the view's id is
 * set to the index. getWidth estimates the horizontal space the label needs.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.widget.TextView;

import com.selnevio.eleven.config.InterestTags;
import com.selnevio.eleven.utils.ViewGeometryUtils;

class TagLabel {
	final PersonalInformationActivity activity;
	private Context context;
	private int index;
	private int colorIndex;
	private String text;
	private TextView textView;

	public TagLabel(PersonalInformationActivity activity, Context context, int index) {
		this.activity = activity;
		this.context = context;
		// index must be within interestTags or the constructor throws.
		this.text = InterestTags.interestTags[index];
		this.index = index;
		this.textView = new TextView(this.context);
		initView();
	}

	private void initView() {
		this.textView.setText(this.text);
		// 随机选取五种颜色之一
		this.colorIndex = ((int) (1000.0D * Math.random() % 5.0D));
		this.textView.setTextColor(this.context.getResources().getColor(InterestTags.tagIconIds[this.colorIndex]));
		// Converts 15dp to px and back, which yields about 15. setTextSize reads that value as sp.
		this.textView.setTextSize(ViewGeometryUtils.pxToDip(this.context, ViewGeometryUtils.dipToPx(this.context, 15.0F)));
		// 17 is the value of Gravity.CENTER.
		this.textView.setGravity(17);
		this.textView.setPadding(0, 0, ViewGeometryUtils.dipToPx(this.context, 13.0F),
				ViewGeometryUtils.dipToPx(this.context, 9.0F));
		this.textView.setId(this.index);
	}

	public int getIndex() {
		return this.index;
	}

	public int getWidth() {
		// Assumes each character is 15dp wide plus the 13dp right padding. For example, 4
		// characters at density 2 give 4*30+26 = 146px.
		return this.text.length() * ViewGeometryUtils.dipToPx(this.context, 15.0F)
				+ ViewGeometryUtils.dipToPx(this.context, 13.0F);
	}

	public TextView getTextView() {
		return this.textView;
	}
}
