/*
 * Fades in the activity's header shadow as the list scrolls the header upward. The current alpha
 * is kept on the activity in headerAlpha.
 */
package com.selnevio.eleven.activity;

import android.view.View;
import android.widget.AbsListView;

import com.selnevio.eleven.utils.ViewGeometryUtils;
import com.selnevio.eleven.xlistview.utils.ScrollListener;

class HeaderScrollListener implements ScrollListener {
	final PersonalInformationActivity activity;

	HeaderScrollListener(PersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderClick(View view) {
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.activity.headerView.getY() <= 0.0F) {
			// 标题栏阴影随头部上移逐渐显现
			this.activity.headerAlpha = (-this.activity.headerView.getY() / (this.activity.tagTotal - ViewGeometryUtils.dipToPx(this.activity.activity, 45.0F)));
			if (this.activity.headerAlpha >= 1.0F) {
				this.activity.headerAlpha = 1.0F;
			}
			this.activity.headerShadow.setAlpha(this.activity.headerAlpha);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {}
}
