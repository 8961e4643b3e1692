/*
 * Keeps the activity's tab bar and lists in step with the pager. When a page is selected, it
 * checks the matching radio button and stores the page in the activity's currentView and lastPage
 * fields. It then marks that kind of request read in the shared database and refreshes the list
 * shown on that page. The scroll callbacks do nothing.
 */
package com.selnevio.eleven.activity.callback;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.RadioButton;

import com.selnevio.eleven.application.ElevenApplication;

public class NewYoMyRequestAndFriendRequestActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
final NewYoMyRequestAndFriendRequestActivity activity;

	/*
	 * 当当前页面被滑动时调用 position:当前页面，及你点击滑动的页面 positionOffset:当前页面偏移的百分比
	 * positionOffsetPixels:当前页面偏移的像素位置
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/* 当新的页面被选中时调用 */
	@Override
	public void onPageSelected(int position) {

		// Only positions 0 and 1 are handled, which matches the two pages the activity builds. Any
		// other position only updates lastPage.
		switch (position) {
		case 0:
		{
			Log.v("NewYoMyRequestAndFriendRequestActivity", (new StringBuilder()).append("00000000------------")
		.append(activity.lastPage).toString());
			((RadioButton)activity.tabGroup.getChildAt(position)).setChecked(true);
			// The activity's onResult reads currentView to decide which list to refresh after a
			// sync.
			activity.currentView = 0;
			ElevenApplication.database.markFriendRequestsRead(ElevenApplication.userId);
			activity.refreshMyRequestList();
			break;
		}
		case 1:
			Log.v("NewYoMyRequestAndFriendRequestActivity", (new StringBuilder()).append("111111111------------").append(activity.lastPage).toString());
			RadioButton radiobutton = (RadioButton)activity.tabGroup.getChildAt(position);
			radiobutton.setChecked(true);
			activity.currentView = 1;
			ElevenApplication.database.markMyRequestsRead(ElevenApplication.userId);
			activity.refreshFriendRequestList();
			break;
		}
		activity.lastPage = position;
	}

	/*
	 * 当滑动状态改变时调用
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public NewYoMyRequestAndFriendRequestActivity$MyOnPageChangeListener(NewYoMyRequestAndFriendRequestActivity activity) {
		this.activity = activity;
	}

}
