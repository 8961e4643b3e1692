/*
 * Builds a list of subject labels in four bands: a header row, the user's topic subjects, a middle
 * separator row, then the recommended subjects. Positions map straight onto these bands, so
 * getView and getCount must agree on the +1 and +2 offsets. Each item row wires its delete icon
 * and its container to click listeners that carry that row's label. No item ids or item objects
 * are exposed, since getItem returns null and getItemId returns 0.
 */
package com.selnevio.eleven.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.SelectionInfo;
import com.selnevio.eleven.utils.ThemeColorResolver;

import java.util.ArrayList;

/**
 * 我的话题列表适配器
 * 
 */
public class TopicSubjectListAdapter extends BaseAdapter {
	
	private final String tag = "TopicSubjectListAdapter";
	
	private Activity activity = null;
	private ThemeColorResolver resourceUtil = null;
	private LayoutInflater inflater  = null;
	
	OnSubjectClickListener itemClickListener = null; // 点击话题回调接口
	PathCallback copyCallback = null;
	private ArrayList topicSubjects = null;
	private ArrayList recommendSubjects = null;
	private boolean deletable; //图标是否可以点击

	/**
	 * itemClickListener 默认为空
	 */
	public TopicSubjectListAdapter(final Activity activity,
			ArrayList topicSubjects, ArrayList recommendSubjects,
			boolean deletable, OnSubjectClickListener subjectClickListener) {
		// Delegates with no PathCallback, so copyCallback stays null.
		this(activity, topicSubjects, recommendSubjects, deletable, subjectClickListener, null);
	}
	
	public TopicSubjectListAdapter(final Activity activity,
			ArrayList topicSubjects, ArrayList recommendSubjects,
			boolean deletable, OnSubjectClickListener subjectClickListener, PathCallback itemClickListener) {
		this.activity = activity;
		this.resourceUtil = new ThemeColorResolver(activity.getResources());
		this.inflater = LayoutInflater.from(activity);
		
		this.deletable = deletable;
		this.topicSubjects = topicSubjects;
		this.recommendSubjects = recommendSubjects;
		
		this.itemClickListener = subjectClickListener;
		this.copyCallback  = itemClickListener;
	}
	
	/**
	 * 设置可显示列表数据
	 */
	public void setData(ArrayList topicSubjects, ArrayList recommendSubjects) {
		this.topicSubjects = topicSubjects;
		this.recommendSubjects = recommendSubjects;
	}

	@Override
	public int getCount() {
		// Two fixed rows (header and middle) are always counted, and a null list counts as empty.
		// For example, 3 topics and 2 recommendations give 7 rows.
		int count = 0;
		if (topicSubjects != null && recommendSubjects != null) {
			count = topicSubjects.size() + recommendSubjects.size() + 2;
		} else if (topicSubjects == null && recommendSubjects != null) {
			count = recommendSubjects.size() + 2;
		} else if (recommendSubjects == null && topicSubjects != null) {
			count = topicSubjects.size() + 2;
		} else {
			count = 2;
		}
		return count;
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
	public View getView(int position, View view, ViewGroup parentView) {
		// Every call inflates a fresh view and ignores the recycled one, so no view state carries
		// over between rows.
		ActionHolder holder = new ActionHolder(this);
		if (position == 0) {
			view = inflater.inflate(R.layout.topic_subject_header, null);
		} else if (position == (topicSubjects.size() + 1)) {
			view = inflater.inflate(R.layout.topic_subject_mid, null);
		} else {
			view = inflater.inflate(R.layout.topic_subject_item, null);
			holder.label = (TextView) view.findViewById(R.id.subject_label);
			holder.icon = (ImageView) view.findViewById(R.id.topic_delete);
			holder.container = (RelativeLayout) view.findViewById(R.id.subject_item);
			holder.divider = (View) view.findViewById(R.id.subject_item_divider);
			SelectionInfo si = null;
			// Topics occupy positions 1 to topicSubjects.size(). Recommendations subtract the
			// header and middle rows, so with 3 topics, position 5 reads recommendSubjects index
			// 0.
			if (position > 0 && position <= topicSubjects.size()) {
				si = (SelectionInfo) topicSubjects.get(position - 1);
			} else if (position > (topicSubjects.size() + 1)) {
				si = (SelectionInfo) recommendSubjects.get(position - topicSubjects.size() - 2);
			}
			// Labels longer than 18 characters are cut to 18 and followed by "...". Either way the
			// label is wrapped in "#".
			if (si.getLabel().length() > 18) {
				StringBuilder label = new StringBuilder(si.getLabel().substring(0, 18));
				label.append("...");
				holder.label.setText("#" + label.toString()  + "#");
			} else {
				holder.label.setText("#" + si.getLabel()  + "#");
			}
			// When not deletable the icon is hidden and gets no listener.
			if (deletable == false) {
				holder.icon.setVisibility(View.GONE);
			} else {
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setOnClickListener(new CopyClickListener(this, si.getLabel()));
			}
			holder.container.setOnClickListener(new FileClickListener(this, si.getLabel()));
			// The divider is hidden on the last row of each band. With 3 topics and 2
			// recommendations, that is positions 3 and 6.
			if (position == topicSubjects.size() || position == (topicSubjects.size() + recommendSubjects.size() + 1)) {
				holder.divider.setVisibility(View.GONE);
			}
		}
		return view;
	}
	
}
