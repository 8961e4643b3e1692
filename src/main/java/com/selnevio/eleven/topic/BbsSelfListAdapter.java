/*
 * Binds a list of ChannelInfo items to item_bbs_self_list rows for BbsSelfListActivity. getView
 * inflates a row once and keeps its child views in a BbsSelfItemHolder stored as the view tag. On
 * every call it fills them through bindItem and then applyTextColors, so recycled rows are fully
 * rewritten. Images go through the shared ImageLoader instance with the options passed in.
 */
package com.selnevio.eleven.topic;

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
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;

import java.util.ArrayList;

/**
 * List adapter for the user's own BBS messages.
 */
class BbsSelfListAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Held by reference, not copied, so changes the activity makes to its list show after
	 * notifyDataSetChanged; every element must be a ChannelInfo because getView casts it.
	 */
	private ArrayList items = null;
	private DisplayImageOptions displayOptions = null;
	private ImageLoader imageLoader = null;
	private ThemeColorResolver resourceUtil = null;

    private final String TAG = "BbsSelfListAdapter";

    /**
     * Source of the resources used for text colours in applyTextColors.
     */
    final BbsSelfListActivity activity;

    /**
     * @param activity  the host activity
     * @param context   the context used to build row views
     * @param options   the image display options
     * @param items     the displayed items
     */
	public BbsSelfListAdapter(
            BbsSelfListActivity activity, Context context, DisplayImageOptions options,
            ArrayList items) {

        this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.displayOptions = options;
		imageLoader = ImageLoader.getInstance();
		resourceUtil = new ThemeColorResolver(this.context.getResources());
	}

    /**
     * Colours the texts depending on the item's state.
     */
    private void applyTextColors(BbsSelfItemHolder holder, ChannelInfo item) {

        // Enabled items use the title colour on all four texts. Other items switch the title to
        // the content colour and the author to 6d6d6d, leaving extra and description as in the
        // enabled case. Both branches set every view, which a recycled row needs.
        if(item.isChannelEnabled()) {
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.bbs_item_title_text_color));
            holder.authorView.setTextColor(activity.getResources().getColor(R.color.bbs_item_title_text_color));
            holder.extraView.setTextColor(activity.getResources().getColor(R.color.bbs_item_title_text_color));
            holder.descView.setTextColor(activity.getResources().getColor(R.color.bbs_item_title_text_color));
        } else {
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.bbs_item_content_text_color));
            holder.authorView.setTextColor(activity.getResources().getColor(R.color.text_color_6d6d6d));
            holder.extraView.setTextColor(activity.getResources().getColor(R.color.bbs_item_title_text_color));
            holder.descView.setTextColor(activity.getResources().getColor(R.color.bbs_item_title_text_color));
        }
    }

    // Shows the URL text if present, else the first extra picture, else the link text.
    private void bindItem(BbsSelfItemHolder holder, ChannelInfo item) {
        // Title, description and author are set on every bind, overwriting whatever a recycled row
        // showed.
        holder.titleView.setText(item.getChannelCover());
		holder.descView.setText(item.getChannelDesc());
		holder.authorView.setText(item.getChannelAuthor());
		// An empty value still goes through displayImage with an empty URI, so each bind issues an
		// avatar request for this row's view.
		if(StringUtils.isNotEmpty(item.getCommentCount())) {
			imageLoader.displayImage(item.getCommentCount(), holder.avatarView, displayOptions);
		} else {
			imageLoader.displayImage("", holder.avatarView, displayOptions);
		}

		// Each branch sets both visibilities, so exactly one of the text and picture views is
		// visible afterwards.
		if(StringUtils.isNotEmpty(item.getChannelUrl())){
			holder.extraView.setText(item.getChannelUrl());
			holder.extraView.setVisibility(View.VISIBLE);
			holder.pictureView.setVisibility(View.GONE);
		} else if(StringUtils.isNotEmpty(item.getChannelExtra())){
			// Only the first comma-separated entry is shown: "a.jpg,b.jpg" loads a.jpg.
			String extra[] = item.getChannelExtra().split(",");
			imageLoader.displayImage(extra[0], holder.pictureView, displayOptions);

			holder.extraView.setVisibility(View.GONE);
			holder.pictureView.setVisibility(View.VISIBLE);
		} else {
			holder.extraView.setText(item.getChannelLink());
			holder.extraView.setVisibility(View.VISIBLE);
			holder.pictureView.setVisibility(View.GONE);
		}
    }

	@Override
	public int getCount() {
		return items.size();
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
        BbsSelfItemHolder itemHolder;
        // A null convertView means there is no row to recycle, so one is inflated, its child views
        // are looked up once and cached in the tag; otherwise the cached holder is reused.
        if (convertView == null) {
            LogUtils.logInfo("BbsSelfListAdapter", "convertView为空");
            itemHolder = new BbsSelfItemHolder(this);

            // Inflated without a parent, so the root's layout parameters are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.item_bbs_self_list, null);
            itemHolder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_timeline_item);
            itemHolder.avatarView = (ImageView) convertView
                    .findViewById(R.id.iv_avatar);
            itemHolder.pictureView = (ImageView) convertView
                    .findViewById(R.id.iv_picture);
            itemHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);
            itemHolder.descView = (TextView) convertView
                    .findViewById(R.id.tv_desc);
            itemHolder.authorView = (TextView) convertView
                    .findViewById(R.id.tv_author);
            itemHolder.extraView = (TextView) convertView
                    .findViewById(R.id.tv_detail);
            itemHolder.badgeView = (ImageView) convertView.findViewById(R.id.iv_badge);

            convertView.setTag(itemHolder);

        } else {
            LogUtils.logInfo("BbsSelfListAdapter", "convertView不为空");
            itemHolder = (BbsSelfItemHolder) convertView.getTag();
        }

		// The position indexes items directly, matching getCount; there is no header offset here.
		ChannelInfo item = (ChannelInfo)items.get(position);
        bindItem(itemHolder, item);
        applyTextColors(itemHolder, item);

		return convertView;
	}
}
