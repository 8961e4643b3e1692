/*
 * Feeds a photo grid from the shared static PhotoPicker.selectedBitmaps list, plus one extra cell
 * after the photos that shows the add-picture icon. Nothing is cached here, so the list is read
 * again on each getCount and getView call. After that list changes, the caller must refresh the
 * grid for new counts to show. Cells are recycled through PhotoViewHolder, which is stored as the
 * view tag.
 */
package com.selnevio.eleven.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.selectphoto.PhotoPicker;

public class PhotoGridAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater;
	private int selectedPosition = -1;
	private ThemeColorResolver resourceUtil = null;

	public PhotoGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		resourceUtil = new ThemeColorResolver(this.context.getResources());
	}

	@Override
	public int getCount() {
		// One cell per selected bitmap plus the trailing add cell; for example, 3 photos give 4
		// cells at positions 0 to 3.
		return PhotoPicker.selectedBitmaps.size() + 1;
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
	public View getView(int position, View view, ViewGroup parent) {
		PhotoViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.publish_topic_photo_item, parent, false);
			holder = new PhotoViewHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.publish_photo_image);
		    holder.hintText = (TextView) view.findViewById(R.id.publish_photo_hint);
		    holder.publishText = (TextView) view.findViewById(R.id.publish_photo_text);
			view.setTag(holder);
		} else {
			holder = (PhotoViewHolder) view.getTag();
		}
		if (position == (PhotoPicker.selectedBitmaps.size()+1)) {
			holder.publishText.setTextColor(resourceUtil.getAltThemeColor("bbs_topic_publish_text_color"));
			holder.publishText.setVisibility(View.VISIBLE);
			if(position >= 8){
				holder.publishText.setVisibility(View.GONE);
			}
		}
		// Reset on every bind, because a recycled cell may have been hidden at position 9.
		holder.image.setVisibility(View.VISIBLE);
		// The cell right after the last photo shows the add icon, looked up through
		// ThemeColorResolver.
		if (position == PhotoPicker.selectedBitmaps.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), 
					resourceUtil.getAltThemeColorId("icon_topic_publish_add_pic")));
			// With 9 photos already chosen, the add cell sits at position 9 and is hidden.
			if (position == 9) {
				holder.image.setVisibility(View.GONE);
			}
		}
		if (position < PhotoPicker.selectedBitmaps.size()) {
			holder.image.setImageBitmap((Bitmap) PhotoPicker.selectedBitmaps.get(position));
		}
		// The hint appears only on the first cell, and only when at least one photo exists. Both
		// branches set it so recycled cells never keep a stale state.
		if (position == 0 && PhotoPicker.selectedBitmaps.size() > 0) {
			holder.hintText.setVisibility(View.VISIBLE);
		} else {
			holder.hintText.setVisibility(View.GONE);
		}
		return view;
	}
	
}
