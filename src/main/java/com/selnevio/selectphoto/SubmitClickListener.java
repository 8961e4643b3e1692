/*
 * Copies the grid's picked paths from selectedMap into the shared PhotoPicker.selectedPaths,
 * adding only while that list holds fewer than 9, then closes the grid. HashMap order is
 * unspecified, so when the limit cuts the list, which paths are kept is arbitrary.
 */
package com.selnevio.selectphoto;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

class SubmitClickListener implements View.OnClickListener {

	final ImageGridActivity activity;
	
	SubmitClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		ArrayList list = new ArrayList();
		for(Object s:activity.adapter.selectedMap.values()){
			list.add(s);
		}
		
		Log.v("ImageGridActivity", "判断布尔值---------》"+PhotoPicker.flag);
		Log.v("ImageGridActivity", "list.size()---------》"+list.size());
		
		for (int i = 0; i < list.size(); i++) {
			if (PhotoPicker.selectedPaths.size() < 9) {
				PhotoPicker.selectedPaths.add((String) list.get(i));
			}
		}
		
		activity.finish();
	}

}
