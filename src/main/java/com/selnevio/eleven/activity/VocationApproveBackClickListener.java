/*
 * Back handler for VocationApproveCheckActivity. It pops the ActivityStack down to this activity,
 * then scans for a MainSlidingMenu and launches one if none is found. Finally it finishes this
 * screen with a left-in, right-out slide.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.LogUtils;

/**
 * 返回按钮的点击事件监听器
 */
class VocationApproveBackClickListener implements View.OnClickListener {

	final VocationApproveCheckActivity activity;

	VocationApproveBackClickListener(VocationApproveCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This runs before the scan, so the scan sees the stack as popUntil leaves it.
		ActivityStack.popUntil(VocationApproveCheckActivity.class);
		boolean hasNextView = false;
		// The loop does not stop at a match; one match anywhere in the stack is enough to skip the
		// launch.
		for (Activity stackActivity : ActivityStack.getActivities()) {
			if (stackActivity.getClass().equals(MainSlidingMenu.class)) {
				hasNextView = true;
			}
		}
		LogUtils.logInfo("VocationApproveCheckActivity", "!hasNextView" + !hasNextView);
		if (!hasNextView) {
			LogUtils.logInfo("VocationApproveCheckActivity", "内存中没有BbsListActivity");

			// 跳转到首页
			Intent iPublishTopic = new Intent(activity.context, MainSlidingMenu.class);
			// The fromClass extra is set so the launched MainSlidingMenu can see where the launch
			// came from.
			iPublishTopic.putExtra("fromClass", "YoMyYoActivity");
			activity.startActivity(iPublishTopic);
		}
		// Finish comes after the possible launch, so MainSlidingMenu is started before this screen
		// closes; the animation override follows finish and applies to the closing transition.
		activity.finish();
		activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
}
