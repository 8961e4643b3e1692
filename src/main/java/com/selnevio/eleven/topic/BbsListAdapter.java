/*
 * Binds the owning BbsListActivity's bbsModels to list rows. It reads the activity's field on
 * every call and keeps no list of its own, so a notifyDataSetChanged after the activity edits the
 * list is enough. Rows are recycled through convertView, and each row shows the board title and
 * shows or hides the new-topic label.
 */
package com.selnevio.eleven.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.PlaybackState;

import java.util.ArrayList;

/**
 * 版块列表：每行显示版块名称，有新帖时显示 "有新帖"。
 */
class BbsListAdapter extends BaseAdapter {
	private final BbsListActivity activity;
	private final LayoutInflater inflater;

	BbsListAdapter(BbsListActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// The null check covers the list itself; an empty list gives zero rows.
		return activity.bbsModels == null ? 0 : activity.bbsModels.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.bbsModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id. ListView offsets positions for header views, so these
		// start at the first board.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_bbs_list, null);
		PlaybackState bbs = (PlaybackState) activity.bbsModels.get(position);
		((TextView) convertView.findViewById(R.id.bbs_list_upper_first_title)).setText(bbs.getTitle());
		TextView newText = (TextView) convertView.findViewById(R.id.bbs_list_upper_second_title);
		// Both branches set visibility because a recycled row keeps the previous board's state.
		newText.setVisibility(bbs.isActive() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
