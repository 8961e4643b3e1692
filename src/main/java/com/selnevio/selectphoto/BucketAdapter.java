/*
 * Feeds a list of photo buckets to an adapter view, with each row showing the bucket's name, its
 * count and a thumbnail of its first image. Rows reuse inflated views through a BucketViewHolder
 * kept in the view tag. Thumbnails go through ImageLoader, which reports back to
 * BucketImageCallback.
 */
package com.selnevio.selectphoto;

import com.selnevio.eleven.R;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class BucketAdapter extends BaseAdapter {
	Activity activity;
	List buckets;
	ImageLoader imageLoader;
	final String logTag;
	
	ImageLoadCallback loaderCallback;

	public BucketAdapter(Activity activity, List buckets) {
		logTag = getClass().getSimpleName();
		loaderCallback = new BucketImageCallback(this);
		
		this.activity = activity;
		this.buckets = buckets;
		this.imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		// A null bucket list counts as empty, so no rows are shown.
		return buckets != null ? buckets.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder;

		if(convertView==null){
			holder = new BucketViewHolder(this);
			convertView = View.inflate(activity, R.layout.item_album, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_img);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		}else{
			holder = (BucketViewHolder) convertView.getTag();
		}
		BucketItem item = (BucketItem) buckets.get(position);
		holder.countText.setText(""+item.count);
		holder.nameText.setText(item.name);
		
		// Buckets never show the check icon, and it is hidden on every bind, including recycled
		// rows.
		holder.checkIcon.setVisibility(View.GONE);
		if(item.images!=null && item.images.size()>0){
			String thumbPath = ((ImageItem)item.images.get(0)).thumbnailPath;
			String absPath = ((ImageItem)item.images.get(0)).imagePath;
			// Tagging the view with the full image path lets the callback drop a bitmap that
			// arrives after the row was recycled for another bucket.
			holder.thumbnail.setTag(absPath);
			imageLoader.load(holder.thumbnail, thumbPath, absPath, loaderCallback);
		}else{
			// Clearing the bitmap keeps a recycled row from showing the previous bucket's
			// thumbnail.
			holder.thumbnail.setImageBitmap(null);
			Log.e(logTag, "no images in bucket "+item.name);
		}

		return convertView;
	}

}
