/*
 * Runs the delayed steps of the list adapter's animations on the looper the handler was created
 * on. A message with what 10 starts the return half of a card flip after the back face has been
 * shown, and a message with what 20 runs the Runnable in its obj as the next step of the title-row
 * width animation.
 */
package com.selnevio.eleven.activity.callback;

import android.os.Handler;
import android.os.Message;

import com.selnevio.eleven.utils.LogUtils;

class AnimationHandler extends Handler {
	final YoListAdapter adapter;

    AnimationHandler(YoListAdapter adapter) {
    	this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 第一阶段翻转完成并等待后，禁止点击并开始翻回
        case 10:
            if (msg.getData() != null) {
                int index = msg.getData().getInt("arrNum");
                int position = msg.getData().getInt("position");
                if (adapter.mAnimPosition.length > position) {
                    // The return flip starts only if the position is still in state 2; a reset in
                    // the meantime zeroes the state, and the message is then dropped.
                    if (adapter.mAnimPosition[position] == 2) {
                        ViewHolder holder = (ViewHolder) msg.getData().getSerializable("viewHolder");
                        adapter.frontViews.get(index).setClickable(false);
                        adapter.backViews.get(index).setClickable(false);
                        adapter.startFrontAnimation(index, false, position, holder);
                        adapter.mAnimPosition[position] = 3;
                    }
                }
            }
            break;
        // 执行宽度动画的下一步
        case 20:
            if (msg.obj != null) {
            	LogUtils.logInfo("YoMyYoAdapter", "动画继续进行，msg为" + msg.toString()); 
                ((Runnable) msg.obj).run();
            }
            break;
        default:
            break;
        }
    }
}
