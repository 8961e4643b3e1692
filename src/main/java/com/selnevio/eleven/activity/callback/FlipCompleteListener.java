/*
 * Handles the end of the second half of a card flip. After a flip to the back, it marks the
 * position as state 2 and posts a what-10 message for 1500 ms later, which AnimationHandler turns
 * into the return flip. After the return flip, it makes both faces clickable again and sets the
 * state to 0. A forced end continues only if mShowTipBack for the position is 1, as in
 * FlipBackListener.
 */
package com.selnevio.eleven.activity.callback;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;

import com.selnevio.eleven.utils.LogUtils;

@SuppressLint("NewApi")
class FlipCompleteListener implements Animator.AnimatorListener {
	final YoListAdapter adapter;
	private int index;
    private Boolean showBack;
    private int position;
    private ViewHolder holder;
    
	public FlipCompleteListener(YoListAdapter adapter, int rotationId, Boolean isShowBack, int pos, final ViewHolder holder) {
    	this.adapter = adapter;
        index = rotationId;
        showBack = isShowBack;
        position = pos;
        this.holder = holder;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
	public void onAnimationEnd(Animator animation) {
        if (adapter.mForceEndPosition == position) {
        	// 被强制结束时，只有标志位为1才继续，否则还原
    		if (adapter.mShowTipBack.length > position) {
    			if (adapter.mShowTipBack[position] == 1) {
    				adapter.mShowTipBack[position] = 0;
    				adapter.mForceEndPosition = -1;
    			} else {
    				adapter.resetRotation(index);
    				return;
    			}
    		} else {
    			adapter.resetRotation(index);
    			return;
    		}
        }
    	
    	if (showBack) {
    		adapter.backViews.get(index).setClickable(true);
    		Message msg = new Message();
        	msg.what = 10;
        	Bundle data = new Bundle();
        	data.putInt("arrNum", index);
        	data.putInt("position", position);
        	data.putSerializable("viewHolder", holder);
        	msg.setData(data);
			// State 2 is what AnimationHandler checks before it starts the return flip, so a reset
			// during the 1.5 s wait cancels it.
			if (adapter.mAnimPosition.length > position) {
				adapter.mAnimPosition[position] = 2;
			}
			// 1.5秒后翻回正面
			adapter.mHandler.sendMessageDelayed(msg, 1500);
    	} else {
    		adapter.backViews.get(index).setClickable(true);
    		adapter.frontViews.get(index).setClickable(true);
			if (adapter.mAnimPosition.length > position) {
				adapter.mAnimPosition[position] = 0;
			}
    		// When the return flip finishes on the last entry of frontViews, all view lists,
    		// animator maps and animation states are cleared, as resetAll does, but face
    		// visibility is left unchanged.
    		if (index == adapter.frontViews.size() - 1) {
    			// 清空所有
    			adapter.frontAnimators.clear();
    			adapter.backAnimators.clear();
    			adapter.frontViews.clear();
    			adapter.backViews.clear();
    			adapter.flipViews.clear();
    			// 对动画状态的记录数值的重新初始化
    			for (int i = 0; i < adapter.mAnimPosition.length; i++) {
    				adapter.mAnimPosition[i] = 0;
    			}
    	    	LogUtils.logInfo("YoMyYoAdapter", "清空所有的list");
    	    	return;
    		}
    	}
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
    @Override
    public void onAnimationStart(Animator animation) {
    }
}
