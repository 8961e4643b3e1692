/*
 * List adapter for subject search results. Each row shows a SelectionInfo label as #label#, paints
 * each match of the keyword in a highlight colour, can show a publish icon wired to
 * PublishClickListener2, and hides the divider on the last row. Rows are recycled through a
 * SubjectViewHolder stored as the view tag.
 */
package com.selnevio.eleven.topic;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.SelectionInfo;

import java.util.ArrayList;

class SubjectSearchAdapter extends BaseAdapter {
	final BBSSubjectSearchActivity activity;
	private Activity hostActivity;
	/**
	 * Kept by reference as given; setItems swaps it for another list.
	 */
	private ArrayList items = null;
	private String keyword;
	private boolean showPublishButton = true;
	private LayoutInflater inflater = null;

	public SubjectSearchAdapter(BBSSubjectSearchActivity searchActivity, Activity activity,
			String keyword, boolean showPublishButton, ArrayList items) {
		this.activity = searchActivity;
		this.hostActivity = activity;
		inflater = LayoutInflater.from(activity);
		this.keyword = keyword;
		this.showPublishButton = showPublishButton;
		this.items = items;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call but used only when a new row is inflated; recycled
		// rows use the holder in their tag.
		SubjectViewHolder holder = new SubjectViewHolder(this);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bbs_subject_search, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.activity_item_bbs_subject_search_tv);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.activity_item_bbs_subject_publish_iv);
			holder.divider = convertView
					.findViewById(R.id.activity_item_bbs_subject_divider_view);
			convertView.setTag(holder);
		} else
			holder = (SubjectViewHolder) convertView.getTag();
		// With a null list getCount reports zero, so rows are not normally requested then.
		if (items == null)
			return null;
		SelectionInfo item = (SelectionInfo) items.get(position);

		if (!showPublishButton)
			holder.icon.setVisibility(View.GONE);
		else {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setOnClickListener(new PublishClickListener2(this, item
					.getLabel(), hostActivity));
		}
		// The last row drops its divider; the else branch restores it on a recycled view that was
		// last before.
		if (position == items.size() - 1)
			holder.divider.setVisibility(View.GONE);
		else
			holder.divider.setVisibility(View.VISIBLE);

		String title = "#" + item.getLabel() + "#";

		// The keyword must not be null here; a blank keyword shows the title as plain text.
		if (!keyword.trim().equals("")) {
			SpannableString spanString = new SpannableString(title);

			// Color the text before each keyword match and the match itself
			int j = 0;
			// Example: title "#abab#", keyword "ab": spans [0,1) plain colour and [1,3) highlight,
			// j becomes 3, then [3,5) highlight, j becomes 5, no further match ends the loop; text
			// after the last match keeps no span.
			while (title.indexOf(keyword, j) != -1) {
				spanString.setSpan(
						new ForegroundColorSpan(this.activity.activity
								.getResources().getColor(R.color.bbs_item_content_text_color)),
						j, title.indexOf(this.keyword, j),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString
						.setSpan(
								new ForegroundColorSpan(
										this.activity.activity.getResources()
												.getColor(R.color.subject_hot_title_text_color)),
								title.indexOf(keyword, j),
								title.indexOf(this.keyword, j)
										+ this.keyword.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// j moves past the whole match, so overlapping matches are skipped; the break
				// stops once a match reaches the title's end.
				j = title.indexOf(keyword, j) + keyword.length();
				if (j >= title.length())
					break;
			}

			holder.title.setText(spanString, TextView.BufferType.SPANNABLE);
		} else
			holder.title.setText(title);

		return convertView;
	}

}
