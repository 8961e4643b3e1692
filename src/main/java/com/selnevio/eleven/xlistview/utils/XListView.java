/*
 * A ListView whose header grows as the user drags down at the top and whose footer starts a load
 * at the end. onTouchEvent measures each drag: at the top it feeds a damped delta into the header
 * height, at the end it adds up upward travel. On release a header taller than its content starts
 * a refresh and snaps to content height, otherwise the Scroller with computeScroll slides it back
 * to zero; enough upward travel starts a load. The view is its own scroll listener and forwards to
 * the caller's one after recording the item count that atEnd depends on.
 */
package com.selnevio.eleven.xlistview.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down past its header and loads more when it is scrolled or
 * pulled up to its end, or its footer is tapped. Each runs until stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	/** Pull distance over header growth. */
	private static final float OFFSET_RATIO = 1.8f;
	/**
	 * Milliseconds the header takes to slide back in resetHeaderHeight.
	 */
	private static final int SCROLL_DURATION = 400;

	/**
	 * -1 means no previous position; onTouchEvent then takes the current one, so the first move
	 * has a zero delta.
	 */
	private float lastY = -1;
	/**
	 * Upward drag travel at the list's end during one gesture, in pixels; cleared on down and on
	 * release.
	 */
	private float pullUpDistance = 0;
	private Scroller scroller;
	/**
	 * The caller's listener; setOnScrollListener is overridden to store it here, because the list
	 * registers itself with the superclass.
	 */
	private OnScrollListener scrollListener;
	private XListViewListener listViewListener;

	private LinearLayout headerView;
	private LinearLayout headerContent;
	private TextView headerHintText;
	private TextView headerTimeText;
	/**
	 * Header content height in pixels, 60 dp. It is also the threshold for starting a refresh and,
	 * halved, for a pull-up load: at density 2 it is 120, so a load needs more than 60 px of
	 * upward travel.
	 */
	private int headerContentHeight;
	private boolean pullRefreshEnabled = true;
	private boolean pullRefreshing = false;

	private LinearLayout footerView;
	private TextView footerHintText;
	private boolean pullLoadEnabled = false;
	private boolean pullLoading = false;
	private boolean footerAdded = false;

	private int totalItemCount;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		// Calls super because this class's own setOnScrollListener only records the caller's
		// listener.
		super.setOnScrollListener(this);
		float density = context.getResources().getDisplayMetrics().density;
		headerContentHeight = (int) (60 * density);

		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.BOTTOM);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerHintText = new TextView(context);
		headerHintText.setText("下拉刷新");
		headerTimeText = new TextView(context);
		headerContent.addView(headerHintText);
		headerContent.addView(headerTimeText);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, headerContentHeight));
		// Starts collapsed at height 0; with bottom gravity the content shows from its lower edge
		// as the header grows.
		headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerHintText = new TextView(context);
		footerHintText.setText("查看更多");
		footerHintText.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
		footerView.addView(footerHintText);
		footerView.setOnClickListener(this);
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only on the first setAdapter, before the adapter reaches ListView.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		// INVISIBLE rather than GONE, so the header keeps its layout while pull-to-refresh is off.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			// Enabling also clears an unfinished load and resets the text, so the next load is not
			// blocked by startLoadMore's guard.
			pullLoading = false;
			footerHintText.setText("查看更多");
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headerHintText.setText("下拉刷新");
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerHintText.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		headerTimeText.setText(time);
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	public boolean isRefreshing() {
		return pullRefreshing;
	}

	public boolean isLoadingMore() {
		return pullLoading;
	}

	/** Shows the header refreshing and tells the listener, unless it already refreshes. */
	public void startRefresh() {
		if (pullRefreshing)
			return;
		pullRefreshing = true;
		headerHintText.setText("正在加载...");
		// On release this snaps a taller header straight to content height, so the
		// resetHeaderHeight call that follows finds nothing to animate.
		setHeaderVisibleHeight(headerContentHeight);
		if (listViewListener != null)
			listViewListener.onRefresh();
	}

	/** Shows the footer loading and tells the listener, unless it already loads. */
	public void startLoadMore() {
		if (pullLoading)
			return;
		pullLoading = true;
		footerHintText.setText("正在加载...");
		if (listViewListener != null)
			listViewListener.onLoadMore();
	}

	protected int getHeaderVisibleHeight() {
		return headerView.getLayoutParams().height;
	}

	protected void setHeaderVisibleHeight(int height) {
		if (height < 0)
			height = 0;
		headerView.getLayoutParams().height = height;
		headerView.requestLayout();
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (pullRefreshEnabled && !pullRefreshing) {
			// The hint flips once the header is taller than its content, the same test the release
			// uses to start a refresh.
			headerHintText.setText(getHeaderVisibleHeight() > headerContentHeight ? "松开刷新数据" : "下拉刷新");
		}
		// Keeps the list pinned to its top while the header changes height.
		setSelection(0);
		if (scrollListener instanceof OnXScrollListener)
			((OnXScrollListener) scrollListener).onXScrolling(this);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0)
			return;
		// While refreshing, a header at or below content height is left as it is; only an
		// overshoot is animated away.
		if (pullRefreshing && height <= headerContentHeight)
			return;
		// For example, refreshing with height 200 and content 120 scrolls by -80 to 120; not
		// refreshing, it scrolls by -200 to 0.
		int finalHeight = pullRefreshing ? headerContentHeight : 0;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame applies its current y as the header height and asks
		// for another frame.
		if (scroller.computeScrollOffset()) {
			setHeaderVisibleHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	private boolean atEnd() {
		// totalItemCount includes the header and footer views, so the last position is the
		// footer's whenever one has been added.
		return getLastVisiblePosition() == totalItemCount - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1)
			lastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates, so the delta is not disturbed by the list's own content
			// moving as the header resizes.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnabled && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// Damped, so for example 90 px of finger travel grows the header by 50 px.
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (atEnd() && deltaY < 0) {
				// deltaY is negative when moving up, so subtracting it adds the upward travel.
				pullUpDistance -= deltaY;
			}
			break;
		// Up, cancel and every other action end the gesture.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && getHeaderVisibleHeight() > headerContentHeight)
					startRefresh();
				resetHeaderHeight();
			}
			if (atEnd() && pullLoadEnabled && pullUpDistance > headerContentHeight / 2)
				startLoadMore();
			pullUpDistance = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scrolled to the end: the footer shows, so more is loaded.
		if (scrollState == SCROLL_STATE_IDLE && pullLoadEnabled && !pullRefreshing
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount() && atEnd())
			startLoadMore();
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Recorded before forwarding; atEnd and the auto-load check in onScrollStateChanged both
		// read it.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onClick(View v) {
		// Footer taps load only while pull-load is enabled; startLoadMore ignores them while a
		// load is already running.
		if (v == footerView && pullLoadEnabled)
			startLoadMore();
	}
}
