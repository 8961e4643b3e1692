/*
 * Returns from the like list to MainActivity and finishes the list screen.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;

/**
 * 返回到主界面
 *
 */
class ReturnToMainListener implements View.OnClickListener {
	final ChatListLikeActivity likeListActivity;

	ReturnToMainListener(ChatListLikeActivity likeListActivity) {
		this.likeListActivity = likeListActivity;
	}

	@Override
	public void onClick(View v) {
        Intent i = new Intent(likeListActivity.context, MainActivity.class);
        likeListActivity.startActivity(i);
        likeListActivity.finish();
        // The transition override follows startActivity and finish, so the slide-from-left and
        // slide-to-right animations replace the default ones.
        likeListActivity.overridePendingTransition(R.anim.in_translate_from_left, R.anim.out_translate_to_right);
	}

	
}
