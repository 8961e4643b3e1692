/*
 * Backs a list of icon-and-label cells from a list of HashMaps. getView reads the map at the given
 * position and inflates icon_text_cell only when no recycled view is given. It then caches the
 * icon and label views in an IconTextViewHolder, set as the view's tag, so later calls skip
 * findViewById.
 */
package com.selnevio.eleven.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.ThemeColorResolver;

import java.util.ArrayList;
import java.util.HashMap;

public class IconTextAdapter extends BaseAdapter {	
    	private ThemeColorResolver resourceHelper = null;
    	private LayoutInflater inflater = null;
	private ArrayList items = null;
	public IconTextAdapter(Context context,ArrayList list, boolean b){
	    inflater = LayoutInflater.from(context);
	    this.items = list;
	    this.resourceHelper = new ThemeColorResolver(context.getResources());
	 }
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must identify rows by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextViewHolder holder;
		HashMap map = (HashMap)getItem(position);
		// Each map needs an Integer drawable id under "ItemImage" and a non-null value under
		// "ItemText". A missing image entry makes the unboxing throw NullPointerException, and a
		// missing text entry fails on toString.
		int imageId = (Integer) map.get("ItemImage");
		String labelText = map.get("ItemText").toString();
	
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.icon_text_cell, null);
			holder = new IconTextViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_image);
			holder.label = (TextView) convertView.findViewById(R.id.icon_label);
			convertView.setTag(holder);
		}
		else {
			// A recycled view already carries its holder as its tag, so only the icon and label
			// are reset below.
			holder = (IconTextViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(imageId);
		holder.label.setText(labelText);
		
		return convertView;
	}

}
