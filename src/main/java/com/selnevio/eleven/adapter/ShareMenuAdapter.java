/*
 * Supplies six fixed share-target cells, each an icon and label inflated from share_menu_cell. The
 * count is hard-coded while getView picks each drawable and text by position, so the count and the
 * if-chain must change together. getItem gives null and every id is 0, so click handling must work
 * from the position alone.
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

public class ShareMenuAdapter extends BaseAdapter {
	
    private LayoutInflater inflater = null;
    private Context context = null;
    
    public ShareMenuAdapter(Context context){
    	this.context = context;
    	inflater = LayoutInflater.from(this.context);
    }
	@Override
	public int getCount() {
		// Six matches the positions 0 to 5 handled in getView; a larger count would leave extra
		// cells with whatever a recycled view last showed.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return  0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareMenuViewHolder holder = null;
		// The two child views are found once per inflated cell and kept in a ShareMenuViewHolder
		// tag, which recycled cells reuse.
		if (convertView == null) {
			holder = new ShareMenuViewHolder(this);
			convertView = inflater.inflate(R.layout.share_menu_cell, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.share_menu_icon_image);
			holder.label = (TextView) convertView.findViewById(R.id.share_menu_icon_label);
			convertView.setTag(holder);
		} else {
			holder = (ShareMenuViewHolder)convertView.getTag();
		}
		// Each position sets both icon and label, for example position 2 gets the qzone drawable
		// and its label. This fully overwrites what a recycled cell showed before.
		if (position == 0) {
			holder.icon.setImageResource(R.drawable.share_menu_wechatmoments_icon);
			holder.label.setText("朋友圈");
		} else if (position == 1) {
			holder.icon.setImageResource(R.drawable.share_menu_wechat_icon);
			holder.label.setText("微信");
		} else if (position == 2) {
			holder.icon.setImageResource(R.drawable.share_menu_qzone_icon);
			holder.label.setText("QQ空间");
		} else if (position == 3) {
			holder.icon.setImageResource(R.drawable.share_menu_renren_icon);
			holder.label.setText("人人网");
		} else if (position == 4) {
			holder.icon.setImageResource(R.drawable.share_menu_sina_icon);
			holder.label.setText("新浪微博");
		} else if (position == 5) {
			holder.icon.setImageResource(R.drawable.share_menu_qq_icon);
			holder.label.setText("QQ好友");
		}
		
		return convertView;
	}

}
