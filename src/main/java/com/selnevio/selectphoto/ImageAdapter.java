/*
 * Backs the photo grid. Each cell shows a thumbnail and, when its ImageItem is marked selected, a
 * check mark and a highlighted name strip. Cells reuse views through an ImageViewHolder kept in
 * the view tag. Each bind attaches a fresh ItemClickListener, which toggles selection, updates
 * selectedCount and selectedMap, reports to the SelectCountListener, and uses the Handler to post
 * the limit message. ImageAdapterCallback applies a loaded bitmap only while the view's tag still
 * holds that path.
 */
package com.selnevio.selectphoto;

import com.selnevio.eleven.R;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageAdapter extends BaseAdapter {
	Activity activity;
	List images;

	ImageLoader imageLoader;
	SelectCountListener countListener = null;
	Handler handler;

	final String logTag;
	Map selectedMap = new HashMap(); // image path -> image path
	/**
	 * Counts the picks made in this grid; it is added to the size of PhotoPicker.selectedPaths to
	 * enforce the limit of 9.
	 */
	int selectedCount = 0;
	
	ImageLoadCallback loaderCallback;

	public ImageAdapter(Activity activity, List images, Handler handler) {
		logTag = getClass().getSimpleName();
		loaderCallback = new ImageAdapterCallback(this);
		
		this.activity = activity;
		this.images = images;
		this.imageLoader = new ImageLoader();
		this.handler = handler;
	}

	public void setCountListener(SelectCountListener countListener) {
		this.countListener = countListener;
	}

	@Override
	public int getCount() {
		return images != null ? images.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder(this);
			convertView = View.inflate(activity, R.layout.item_image, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_img);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		ImageItem item = (ImageItem) images.get(position);
		
		String thumbPath = item.thumbnailPath;
		String absPath = item.imagePath;
		holder.thumbnail.setTag(absPath);
		imageLoader.load(holder.thumbnail, thumbPath, absPath, loaderCallback);

		if (item.selected) {
			holder.checkIcon.setImageResource(R.drawable.ic_addphoto_done_pressed);
			holder.nameText.setBackgroundResource(R.drawable.btn_gridview_item);
		} else {
			// Resource 0 and color 0 clear the mark and highlight, so a recycled cell never keeps
			// another item's selection look.
			holder.checkIcon.setImageResource(0);
			holder.nameText.setBackgroundColor(0);
		}

		ItemClickListener clickListener = new ItemClickListener(this, position, item, holder);
		holder.thumbnail.setOnClickListener(clickListener);

		return convertView;
	}
}
