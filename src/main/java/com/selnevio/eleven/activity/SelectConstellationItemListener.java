/*
 * Toggles one constellation when its view is tapped. The view id is matched against
 * constellationViewIds, and the flag and image at that index flip between the selected and
 * unselected resources.
 */
package com.selnevio.eleven.activity;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

class SelectConstellationItemListener implements OnClickListener {

	final SelectConstellationActivity activity;

	SelectConstellationItemListener(
			SelectConstellationActivity selectConstellationActivity) {
		this.activity = selectConstellationActivity;
	}

	/**
	 * 注释：12个星座的点击事件监听器的实现
	 */
	@Override
	public void onClick(View view) {
		Log.v("SelectConstellationActivity", "触发点击事件");

		// All twelve ids are checked even after a match; if no id matches, nothing changes.
		for (int i = 0; i < 12; i++) {
			if (view.getId() == activity.constellationViewIds[i]) {
				Log.v("SelectConstellationActivity", "ID为" + (i + 1) + "的星座被点击");

				if (activity.selectedFlags[i]) {
					activity.selectedFlags[i] = false;
					((ImageView) activity.constellationViews.get(i)).setImageResource(
							activity.unselectedImageIds[i]);

				} else {
					activity.selectedFlags[i] = true;
					((ImageView) activity.constellationViews.get(i)).setImageResource(
							activity.selectedImageIds[i]);

				}
			}
		}
	}
}
