package com.selnevio.eleven.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.TimeFormatUtils;
import com.selnevio.eleven.utils.ViewGeometryUtils;

import java.util.ArrayList;

/**
 * Fills list rows from a list of ChannelInfo items. getView inflates listview_item_topic only when
 * no recycled row is offered, and caches its child views in a TopicViewHolder through setTag. For
 * every row it then runs bindView to set content and visibility, and applyBackground to pick the
 * background from ElevenApplication.countAC. Rows are reused, so each binding step sets visibility
 * in both branches.
 */
public class TopicListAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;

	/**
	 * The caller's list is kept as given, not copied. It must be non-null because getCount reads
	 * its size.
	 */
	private ArrayList topics = null;
	private DisplayImageOptions displayOptions = null;

	private ImageLoader imageLoader = null; // 图片加载器

	private ThemeColorResolver resourceHelper = null;

	public TopicListAdapter(Context context, DisplayImageOptions options,
			ArrayList topics) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.displayOptions = options;
		this.topics = topics;
		this.imageLoader = ImageLoader.getInstance();
		this.context = context;
		this.resourceHelper = new ThemeColorResolver(context.getResources());
	}

	@SuppressLint("NewApi")
	private void bindView(int position, TopicViewHolder holder) {
		ChannelInfo topic = (ChannelInfo) this.topics.get(position);

		// A null item skips all binding, so a recycled row keeps the previous item's content.
		if (topic != null) {

			if (StringUtils.isNotEmpty(topic.getChannelExtra())) {

				// getChannelExtra is a comma-separated image list. The first entry is the cover
				// and the count is the number of entries, so "a.jpg,b.jpg,c.jpg" shows "3张".
				String[] imgs = topic.getChannelExtra().split(",");

				this.imageLoader.displayImage(imgs[0], holder.cover, this.displayOptions);
				// Both count labels are always filled, so whichever bottom bar ends up visible has
				// the right text.
				holder.counts.setText(new StringBuilder(String.valueOf(imgs.length))
						.append("张").toString());
				holder.countsOnlyViews.setText(new StringBuilder(String.valueOf(imgs.length))
						.append("张").toString());

				holder.cover.setVisibility(View.VISIBLE);
				holder.counts.setVisibility(View.VISIBLE);
				holder.countsOnlyViews.setVisibility(View.VISIBLE);
			} else {
				// Hiding these views matters because a recycled row may still show the previous
				// item's cover and counts.
				holder.cover.setVisibility(View.GONE);
				holder.counts.setVisibility(View.GONE);
				holder.countsOnlyViews.setVisibility(View.GONE);
			}

			if (StringUtils.isNotEmpty(topic.getChannelAuthor())) {
				holder.name.setVisibility(View.VISIBLE);

				holder.name.setText(topic.getChannelAuthor());
			} else {
				holder.name.setVisibility(View.GONE);
			}

			// Values of 0 or below hide both view labels.
			if (topic.getChannelViews() > 0) {

				TimeFormatUtils.setChineseDateText(topic.getChannelViews(),
						holder.views);
				TimeFormatUtils.setChineseDateText(topic.getChannelViews(),
						holder.viewsOnlyViews);

				holder.views.setVisibility(View.VISIBLE);
				holder.viewsOnlyViews.setVisibility(View.VISIBLE);
			} else {
				holder.views.setVisibility(View.GONE);
				holder.viewsOnlyViews.setVisibility(View.GONE);
			}

			// The compact bar is used only when there are views and images but no author; any
			// other combination shows the normal bottom bar.
			if (topic.getChannelViews() > 0
					&& StringUtils.isNotEmpty(topic.getChannelExtra())
					&& !StringUtils.isNotEmpty(topic.getChannelAuthor())) {
				holder.bottomOnlyViews.setVisibility(View.VISIBLE);

				Float deltaX = 0.0F;
				Float deltaY = 0.0F;

				// The offsets from the row layout's own position are 48dp + 25dp = 73dp across and
				// (74dp - 10dp) / 2 = 32dp down, each converted with dipToPx.
				deltaX = holder.layout.getX()
						+ ViewGeometryUtils.dipToPx(this.context, 48.0F)
						+ ViewGeometryUtils.dipToPx(this.context, 25.0F);

				deltaY = holder.layout.getY()
						+ (ViewGeometryUtils.dipToPx(this.context, 74.0F) - ViewGeometryUtils
								.dipToPx(this.context, 10.0F)) / 2;

				// The two bars are exclusive: each branch shows one and hides the other.
				holder.bottom.setVisibility(View.GONE);
				holder.bottomOnlyViews.setX(deltaX);
				holder.bottomOnlyViews.setY(deltaY);
			} else {
				holder.bottom.setVisibility(View.VISIBLE);
				holder.bottomOnlyViews.setVisibility(View.GONE);
			}

		}
	}

	private void applyBackground(TopicViewHolder holder) {
		// A countAC of 0 uses the menu_select colour, and 1 uses the alternate theme drawable. Any
		// other value leaves the background as it was, including on a recycled row.
		if (ElevenApplication.countAC == 0) {
			holder.layout.setBackgroundColor(this.context.getResources().getColor(
					R.color.menu_select));
		} else {
			if (1 == ElevenApplication.countAC) {
				holder.layout.setBackgroundResource(resourceHelper
						.getAltThemeColorId("activity_topic_publish_et_sendmessage_bg"));
			}
		}

	}

	public int getCount() {
		return this.topics.size();
	}

	public Object getItem(int pos) {
		return null;
	}

	public long getItemId(int pos) {
		return 0L;
	}

	public View getView(int pos, View view, ViewGroup parent) {
		TopicViewHolder holder = null;
		View convertView = null;

		if (view == null) {

			// Inflating with a null parent means the root's layout parameters from the XML are not
			// applied against the list.
			holder = new TopicViewHolder(this);

			convertView = inflater.inflate(R.layout.listview_item_topic, null);

			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.item_topic_layout);
			holder.cover = (ImageView) convertView.findViewById(R.id.item_cover);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.bottom = (RelativeLayout) convertView
					.findViewById(R.id.item_bottom);
			holder.counts = (TextView) convertView.findViewById(R.id.item_counts);
			holder.views = (TextView) convertView.findViewById(R.id.item_views);
			holder.bottomOnlyViews = (RelativeLayout) convertView
					.findViewById(R.id.item_bottom_only_views);
			holder.countsOnlyViews = ((TextView) convertView
					.findViewById(R.id.item_counts_only_views));
			holder.viewsOnlyViews = ((TextView) convertView
					.findViewById(R.id.item_views_only_views));

			convertView.setTag(holder);

		} else {

			convertView = view;
			holder = (TopicViewHolder) view.getTag();
		}

		this.bindView(pos, holder);
		this.applyBackground(holder);

		return convertView;
	}

}
