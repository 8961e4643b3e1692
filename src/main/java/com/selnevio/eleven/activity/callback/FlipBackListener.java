/*
 * Finishes the first half of a card flip and starts the second. When the 0-to-90 degree rotation
 * from startFrontAnimation ends, it swaps which face is visible and rotates the same view from -90
 * back to 0 over 500 ms, stores that animator under the list position, and hands control to
 * FlipCompleteListener. If the adapter force-ended this position, the flip continues only when
 * mShowTipFront for it is 1; otherwise the rotation is reset and the flip stops.
 */
package com.selnevio.eleven.activity.callback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import com.selnevio.eleven.utils.LogUtils;

@SuppressLint("NewApi")
class FlipBackListener implements Animator.AnimatorListener {
	final YoListAdapter adapter;
	private int index;
    private Boolean showBack;
    private int position;
    private ViewHolder holder;

    /**
     * index addresses the frontViews, backViews and flipViews lists, while pos is the adapter
     * position that keys the animator maps and state arrays.
     */
    public FlipBackListener(YoListAdapter adapter, int rotationId, Boolean isShowBack, int pos, final ViewHolder holder) {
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
        // Animator.end() calls this method at once, so when resetHolder or resetAll ends the
        // animation, the forced position is already set here. A flag of 1 is consumed and the
        // forced marker is cleared, letting the flip run on.
        if (adapter.mForceEndPosition == position) {
        	LogUtils.logInfo("YoMyYoAdapter", "该AnimatorListenerRotateXToBack类中的mPosition为" + position);
        	// 被强制结束时，只有标志位为1才继续翻转，否则还原
    		if (adapter.mShowTipFront.length > position) {
    			if (adapter.mShowTipFront[position] == 1) {
    				adapter.mShowTipFront[position] = 0;
    				adapter.mForceEndPosition = -1;
    			} else {
    				adapter.resetRotation(index);
    				LogUtils.logInfo("YoMyYoAdapter", "ToBack的动画已经结束,位置mPosition为" + position);
    				return;
    			}
    		} else {
    			adapter.resetRotation(index);
    			LogUtils.logInfo("YoMyYoAdapter", "ToBack的动画已经结束,位置mPosition为" + position);
    			return;
    		}
        }
        // showBack true reveals the back face; false is the return flip that brings the front face
        // back.
        if (showBack) {
        	// 针对每一个被复用的Front、Back VIEWS，将它们正反面逆反控制
    		adapter.frontViews.get(index).setVisibility(View.GONE);
    		adapter.backViews.get(index).setVisibility(View.VISIBLE);
        } else {
        	adapter.frontViews.get(index).setVisibility(View.VISIBLE);
        	adapter.backViews.get(index).setVisibility(View.GONE);
        }
        ObjectAnimator o2 = ObjectAnimator.ofFloat(
        		adapter.flipViews.get(index),
				"rotationX", -90, 0).setDuration(500);
        // A fresh animator is stored each time, so it carries only the listener added below and
        // none from an earlier flip at this position.
        if (adapter.backAnimators.get(position) == null) {
        	adapter.backAnimators.put(position, o2);
        } else {
        	// 删除该position的动画键值对
        	adapter.backAnimators.remove(position);
        	// 重新put该position的动画键值对
        	adapter.backAnimators.put(position, o2);
        }
        adapter.backAnimators.get(position).addListener(new FlipCompleteListener(adapter, index, showBack, position, holder));
        adapter.backAnimators.get(position).start();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
    @Override
    public void onAnimationStart(Animator animation) {
    }
}
