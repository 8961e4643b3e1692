/*
 * Moves dragImage (the x value) and headerLayout (the y value) by one thirtieth of their travel
 * per run, toward limits stored on TopicListActivity. Until done, it posts itself as message 8 on
 * handler12 after 1 ms. axis 0 moves both views, 1 moves only the header and 2 moves only
 * dragImage; reverse flips the direction. The activity's dragging and headerHidden flags mark
 * arrival and are cleared once every selected move has arrived.
 */
package com.selnevio.eleven.topic;

import android.annotation.SuppressLint;
import android.os.Message;

@SuppressLint("NewApi")
class HeaderScrollRunnable implements Runnable {
	final TopicListActivity activity;
	private float x;
	private float y;
	private int axis;
	private boolean reverse;

	public HeaderScrollRunnable(final TopicListActivity topicListActivity, float x, float y, boolean reverse, int axis) {
		super();
		this.activity=topicListActivity;
		this.axis = 0;
		this.x = x;
		this.y = y;
		this.reverse = reverse;
		this.axis = axis;
	}

	@Override
	public void run() {
		if (this.reverse) {
			// 反向
			if (this.axis == 0 || this.axis == 2)  {
				if (this.x <= activity.touchStartY) {
					activity.dragging = true;
				} else {
					// The step is (touchStartX - touchStartY) / 30; for example, limits of 300 and
					// 0 give 10 px per run, so the move takes about 30 runs.
					this.x -= (activity.touchStartX - activity.touchStartY) / 30F;
				}
			}
			if (this.axis == 0 || this.axis == 1)  {
				if (this.y >= activity.headerTopY) {
					activity.headerHidden = true;
				} else {
					this.y += (activity.headerTopY - activity.headerBaseY) / 30F;
				}
			}
		} else {
			// 正向
			if (this.axis == 0 || this.axis == 2)  {
				if (this.x >= activity.touchStartX) {
					// 如果移动完成
					activity.dragging = true;
				} else {
					this.x += (activity.touchStartX - activity.touchStartY) / 30F;
				}
			}
			if (this.axis == 0 || this.axis == 1)  {
				if (this.y <= activity.headerBaseY) {
					// 如果完成移动
					activity.headerHidden = true;
				} else {
					this.y -= (activity.headerTopY - activity.headerBaseY) / 30F;
				}
			}
		}
		if (!activity.dragging && (this.axis == 0 || this.axis == 2))  {
			activity.dragImage.setY(this.x);
		}
		if (!activity.headerHidden && (this.axis == 0 || this.axis == 1))  {
			activity.headerLayout.setY(this.y);
		}
		// With axis 0, both flags must be set before either is cleared; clearing them leaves the
		// shared flags ready for the next animation.
		if (activity.dragging && activity.headerHidden && this.axis == 0)  {
			activity.dragging = false;
			activity.headerHidden = false;
		} else if (activity.dragging && this.axis == 2)  {
			activity.dragging = false;
		} else if (activity.headerHidden && this.axis == 1)  {
			activity.headerHidden = false;
		} else {
			// Not finished yet: queue the next step and carry this instance in obj for the
			// handler.
			Message message = new Message();
			message.what = 8;
			message.obj = this;
			activity.handler12.sendMessageDelayed(message, 1);
		}
	}
}
