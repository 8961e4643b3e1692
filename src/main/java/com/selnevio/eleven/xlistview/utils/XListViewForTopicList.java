package com.selnevio.eleven.xlistview.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The topic board's list: an XListView that, while the finger drags it, slides the board's header
 * (between shownY and hiddenY) and its floating button (between its shown and hidden y) out of the
 * way or back, and tells which way it was last dragged.
 */
public class XListViewForTopicList extends XListView {
	private RelativeLayout headerLayout;
	private float headerShownY;
	private float headerHiddenY;
	private View floatView;
	private float floatHiddenY;
	private float floatShownY;
	private float lastTouchY = -1;
	/** 1: last dragged up (content moves on, header hides); 0: dragged down. */
	private int currentScrollState = 0;

	public XListViewForTopicList(Context context) {
		super(context);
	}

	public XListViewForTopicList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewForTopicListListener(XListViewRefreshListener listener) {
		setXListViewListener(listener);
	}

	public int getCurrentScrollState() {
		return currentScrollState;
	}

	public void setHeaderView(RelativeLayout header, float shownY, float hiddenY) {
		headerLayout = header;
		headerShownY = shownY;
		headerHiddenY = hiddenY;
	}

	public void setFloatView(View view, float hiddenY, float shownY) {
		floatView = view;
		floatHiddenY = hiddenY;
		floatShownY = shownY;
	}

	private static float clamp(float value, float a, float b) {
		return Math.max(Math.min(a, b), Math.min(Math.max(a, b), value));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastTouchY == -1)
				lastTouchY = ev.getRawY();
			float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();
			if (deltaY != 0)
				currentScrollState = deltaY < 0 ? 1 : 0;
			if (headerLayout != null)
				headerLayout.setY(clamp(headerLayout.getY() + deltaY, headerShownY, headerHiddenY));
			if (floatView != null)
				floatView.setY(clamp(floatView.getY() - deltaY, floatShownY, floatHiddenY));
			break;
		default:
			lastTouchY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
