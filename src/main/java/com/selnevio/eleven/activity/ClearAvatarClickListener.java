/*
 * Click handler for a popup option that closes the popup, resets the activity's avatar image to a
 * bundled default drawable and sets avatarChanged on the activity.
 */
package com.selnevio.eleven.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.R;

class ClearAvatarClickListener implements View.OnClickListener {

	final PersonalInformationActivity activity;
	private final PopupWindow window;

	ClearAvatarClickListener( PersonalInformationActivity activity, PopupWindow window ) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick( View v ) {
		window.dismiss();
		activity.avatarImage.setImageDrawable( activity.activity.getResources().getDrawable( R.drawable.icon_me_info ) );
		// The hint is shown again only when viewMode is 0; in other modes its visibility is left
		// as it was.
		if ( activity.viewMode == 0 ) {
			activity.avatarHint.setVisibility( View.VISIBLE );
		}
		activity.avatarChanged = true;
	}
}
