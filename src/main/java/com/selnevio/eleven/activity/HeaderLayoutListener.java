/*
 * Layout listener that waits until the avatar layout is visible and measured, then derives a
 * header offset from the screen width and the layout's height. It passes that offset to the list
 * view and sets the avatar image's height to the layout's height.
 */
package com.selnevio.eleven.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.selnevio.eleven.utils.ViewGeometryUtils;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final PersonalInformationActivity activity;

	HeaderLayoutListener( PersonalInformationActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if ( activity.avatarLayout.getVisibility() == View.VISIBLE ) {
			// Applied only when the screen is at least as wide as the layout is tall; for example,
			// width 1080 and height 400 give tagRowCount 680 and tagTotal 400.
			if ( ViewGeometryUtils.getScreenWidth(activity.activity) >= activity.avatarLayout.getHeight() ) {
				activity.tagRowCount = ViewGeometryUtils.getScreenWidth(activity.activity) - activity.avatarLayout.getHeight();
				activity.tagTotal = activity.avatarLayout.getHeight();
				activity.listView.setHeaderOffset( activity.tagRowCount, activity.tagTotal );
				Log.v( "PersonalInformationActivity", "mHeaderView.getY()========================================" + activity.headerView.getY() );
				Log.v( "PersonalInformationActivity", "mOffsetOfTopRL========================================" + activity.tagRowCount );
				Log.v( "PersonalInformationActivity", "mTopRLHeight========================================" + activity.tagTotal );
				Log.v( "PersonalInformationActivity", "mHeaderViewTopImg.getHeight()========================================" + activity.avatarImage.getY() );
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.avatarImage.getLayoutParams();
				lp.height = activity.tagTotal;
				activity.avatarImage.setLayoutParams( lp );
			}
			// Removed after the first pass in which the layout is visible, whether or not the
			// offset was applied; while the layout is hidden the listener stays registered and
			// runs again on later layouts.
			activity.avatarLayout.getViewTreeObserver().removeOnGlobalLayoutListener( this );
		}
	}

}
