/*
 * A grid item click only asks the activity's adapter to redraw all cells; it changes no selection
 * state.
 */
package com.selnevio.selectphoto;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGridActivity activity;
	
	GridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		activity.adapter.notifyDataSetChanged();
		
	}

}
