/*
 * Animates a view's Y position by counting steps rather than measuring elapsed time. The
 * constructor converts the dp acceleration to px and, unless end equals target, works out how many
 * steps the move takes. Each run computes current, then either snaps the view to end and calls
 * AnimationEndListener, or reports current through PositionUpdateListener and posts itself as
 * message 81 on handler12 10 ms later.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selnevio.eleven.utils.ViewGeometryUtils;

class SpringScrollRunnable implements Runnable {
	final TopicListActivity activity;
	private PositionUpdateListener positionListener;
	private AnimationEndListener endListener;
	private View view = null;
	private float accel; // Acceleration
	private float start = 0;
	private float end = 0;
	private float target = 0;
	private float current = 0;
	private Context context;
	private boolean moving;
	private float remaining = 0;
	private float friction;
	private final float step = 0.01F;

	/**
	 * @param friction 反弹系数
	 */
	public SpringScrollRunnable(final TopicListActivity topicListActivity, Context context, View animatedView, float start, float end, float target,
			float dpAccelPerUpdateSq, float friction, PositionUpdateListener positionListener,
			AnimationEndListener endListener) {
		super();
		this.activity = topicListActivity;
		this.context = context;
		this.view = animatedView;
		this.start = start;
		this.current = start;
		this.end = end;
		this.target = target;
		this.friction = friction;
		this.positionListener = positionListener;
		this.endListener = endListener;
		this.accel = ViewGeometryUtils.dipToPx(context, dpAccelPerUpdateSq);
		if (end == target) {
			this.moving = false;
			this.remaining = 0;
		} else {
			this.moving = true;
			// The step count makes remaining² · accel · step² equal the distance: 100 px at an
			// accel of 1 gives sqrt(100) / 0.01 = 1000 steps. It uses the magnitude, before accel
			// takes the sign of end - start.
			this.remaining = (float)(Math.sqrt(Math.abs(start - end) / accel) / this.step);
		}
		if (this.end < this.start) {
			this.accel = -this.accel;
		}
	}

	@Override
	public void run() {
		if (this.moving) {
			this.remaining -= 1;
			// remaining counts down, so each step is shorter as current nears end. In the example
			// above, the first run puts current at 100 - 999² · 0.0001 ≈ 0.2.
			this.current = end - (this.remaining * this.remaining * this.accel * this.step * this.step);
			if (this.remaining < 0) {
				this.view.setY(end);
				this.current = end;
				this.end = this.start;
				// end has just been set back to start, so the listener receives start as its end
				// argument.
				this.endListener.onAnimationEnd(start, current, end, target);
				return;
			}
		} else {
			this.remaining += 1;
			this.current = start
					+ (this.remaining * this.remaining * this.accel * this.step * this.step);
		}
		if (this.moving && Math.abs(this.current - this.target) >= Math.abs(this.end - this.target)) {
			this.view.setY(this.end);
			this.current = end;
			this.end = start;
			this.endListener.onAnimationEnd(start, current, end, target);
		} else if (!this.moving && this.start > this.target && this.current <= this.target
				|| this.start < this.target && this.current >= this.target) {
			this.view.setY(this.end);
			this.current = this.end;
			// Each bounce shrinks the span by friction squared: start 0, end 100 and friction 0.5
			// give a new end of 75.
			this.end = this.end - (this.friction * this.friction * (this.end - this.start));
			this.endListener.onAnimationEnd(this.start, this.current, this.end, this.target);
		} else {
			this.positionListener.updatePosition(view, start, current, end, target);
			Message message = new Message();
			message.what = 81;
			message.obj = this;
			this.activity.handler12.sendMessageDelayed(message, 10);
		}
	}
}
