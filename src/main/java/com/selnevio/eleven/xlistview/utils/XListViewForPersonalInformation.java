/*
 * Adds a stretching picture to XListView: on each move at the list's top it resizes the picture by
 * half the finger travel, held between its resting height and that height plus the offset, and any
 * other action puts it back to rest. Both touch paths run, since every event is passed on to
 * XListView afterwards. Taps on the picture go to the caller's scroll listener when it is a
 * ScrollListener; other taps fall through to XListView's footer handling.
 */
package com.selnevio.eleven.xlistview.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The profile list: an XListView whose header picture stretches (by up to the offset) while the
 * list is pulled down at its top, and springs back on release.
 */
public class XListViewForPersonalInformation extends XListView implements View.OnClickListener {
	private ImageView personalHeader;
	private int headerOffset;
	private int headerHeight;
	private float lastTouchY = -1;
	private OnScrollListener clientScrollListener;

	public XListViewForPersonalInformation(Context context) {
		super(context);
	}

	public XListViewForPersonalInformation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmListViewListenerForPersonalInformation(RefreshListener listener) {
		setXListViewListener(listener);
	}

	public void setPersonalHeader(ImageView header) {
		personalHeader = header;
		header.setOnClickListener(this);
	}

	/** offset: how far the picture may stretch; height: its resting height. */
	public void setHeaderOffset(int offset, int height) {
		headerOffset = offset;
		headerHeight = height;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		clientScrollListener = l;
		// Keeps its own copy because XListView's field is private; the superclass still gets the
		// listener so it can forward scroll events.
		super.setOnScrollListener(l);
	}

	@Override
	public void onClick(View v) {
		if (v != personalHeader) {
			super.onClick(v);
			return;
		}
		if (clientScrollListener instanceof ScrollListener)
			((ScrollListener) clientScrollListener).onHeaderClick(v);
	}

	private void setPictureHeight(int height) {
		ViewGroup.LayoutParams lp = personalHeader.getLayoutParams();
		lp.height = height;
		personalHeader.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Until setPersonalHeader and setHeaderOffset have run with a positive height, only
		// XListView handles touches.
		if (personalHeader == null || headerHeight <= 0 || personalHeader.getLayoutParams() == null)
			return super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastTouchY == -1)
				lastTouchY = ev.getRawY();
			float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();
			int height = personalHeader.getLayoutParams().height;
			if (getFirstVisiblePosition() == 0 && (deltaY > 0 || height > headerHeight)) {
				// For example, with rest 300, offset 150 and current 300, an 80 px drag gives 340;
				// the height never leaves the range 300 to 450.
				setPictureHeight(Math.max(headerHeight,
						Math.min(headerHeight + headerOffset, height + (int) (deltaY / 2))));
			}
			break;
		default:
			lastTouchY = -1;
			setPictureHeight(headerHeight);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
