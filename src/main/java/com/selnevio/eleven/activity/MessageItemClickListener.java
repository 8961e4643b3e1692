/*
 * Opens a tapped message in WebviewActivity. The list position is mapped back to an index in
 * normalMessages, and only messages with a non-empty getAlbumCover value are opened. That value is
 * passed as the url, together with title, image, summary and id extras for sharing.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.R;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	
	final MessageListActivity activity;
	
	MessageItemClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		// When a banner is shown, position 1 is the banner row, and tapping it does nothing.
		if (position == 1 && activity.bannerCount > 0)
			return;

		// Positions are shifted by one, and by one more when a banner exists. Example: with a
		// banner, position 3 maps to pos 1.
		int pos = position - 1;
		if(activity.bannerCount > 0){
			pos = pos - 1;
		}
		
		// Rejects taps that map outside normalMessages, such as position 0 or trailing rows.
		if(pos >= 0 && pos <= activity.normalMessages.size()-1){
			if(activity.normalMessages.get(pos).getAlbumCover() != null && !activity.normalMessages.get(pos).getAlbumCover().equals("")){//跳转到web页面
				Intent intent = new Intent(activity.context,WebviewActivity.class);
				intent.putExtra("title","精选新闻");
				intent.putExtra("url",activity.normalMessages.get(pos).getAlbumCover());
				intent.putExtra("share_title",activity.normalMessages.get(pos).getAlbumTitle());
				intent.putExtra("share_img",activity.normalMessages.get(pos).getAlbumYear());
				intent.putExtra("share_content",activity.normalMessages.get(pos).getAlbumArtist());
				intent.putExtra("mid",activity.normalMessages.get(pos).getAlbumId());
				intent.putExtra("has_share","true");
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}
}
