/*
 * Opens MatchRegularSetActivity from the main screen unless appState is 3, tagging the intent with
 * fromClass Main.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;

class MatchRegularClickListener implements View.OnClickListener{
	final MainActivity mainActivity;

	MatchRegularClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		if(ElevenApplication.appState != 3){
		Intent intent = new Intent(mainActivity.context,MatchRegularSetActivity.class);
		intent.putExtra("fromClass", "Main");
		// A visible coverImage is hidden on the tap and has_match_set_inform is saved as 1 in the
		// guide preferences, which commit writes synchronously.
		if(mainActivity.coverImage.getVisibility() == View.VISIBLE){
			mainActivity.coverImage.setVisibility(View.INVISIBLE);
			SharedPreferences guide_preferences = mainActivity.getSharedPreferences("guide", Context.MODE_PRIVATE);
			SharedPreferences.Editor guide_editor = guide_preferences.edit();
			guide_editor.putInt("has_match_set_inform", 1);
			guide_editor.commit();
		}
		mainActivity.startActivity(intent);
        // The custom transition must follow startActivity to apply to this launch.
        mainActivity.overridePendingTransition(R.anim.push_left_out, R.anim.push_left_tran_out);
        }
	}
	
}
