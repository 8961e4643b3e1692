/*
 * Draws an adapter's items as a vertical wheel whose rows are twice the text size.
 * WheelGestureListener feeds drags into scrollBy and flings into the Scroller. computeScroll
 * passes the Scroller's movement for each frame to scrollBy. justify snaps the leftover offset
 * when a gesture ends. scrollBy is the only place that turns a pixel offset into item changes, and
 * it makes them through setCurrentItem, which notifies the listeners.
 */
package com.selnevio.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * A wheel showing visibleItems items of its adapter around the current one. Dragging or flinging
 * turns it item by item (past either end when cyclic); each change of the current item is reported
 * to the changing listeners.
 */
public class WheelView extends View {
	private static final int TEXT_SIZE_SP = 20;
	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean cyclic = false;
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * Pixels per item: twice the text size, for example 80 at scaledDensity 2.
	 */
	private int itemHeight;
	/** Pixels the items are moved by, less than one item either way once settled. */
	private int scrollingOffset = 0;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * The Scroller's y that has already been applied, so each frame scrolls only by the new
	 * distance.
	 */
	private int lastScrollY;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		textPaint.setTextSize(TEXT_SIZE_SP * scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.GRAY);
		itemHeight = (int) (TEXT_SIZE_SP * scaledDensity * 2);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		scroller = new Scroller(context);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		invalidate();
	}

	public ArrayWheelAdapter<?> getAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item and reports the change. Out of range, a cyclic wheel wraps it
	 * round; any other wheel ignores it.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic)
				return;
			// Wraps in both directions: -1 with 5 items gives (-1 % 5 + 5) % 5 = 4, and 7 gives 2.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners)
				listener.onWheelChanged(this, old, index);
			invalidate();
		}
	}

	/** Moves the items by delta pixels, turning the wheel by the whole items that makes. */
	void scrollBy(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		scrollingOffset += delta;
		// Division truncates toward zero, so the leftover keeps its sign. With itemHeight 80,
		// currentItem 3 and offset 170, steps is 2, the target is 1 and 10 px remain. With -170
		// and enough items, the target is 5 and -10 px remain.
		int steps = scrollingOffset / itemHeight;
		int target = currentItem - steps;
		int count = adapter.getItemsCount();
		if (!cyclic) {
			// At the first item the offset is capped at the items left to pass. With currentItem 1
			// and offset 250, steps becomes 1 and the offset 80, then 0, so the wheel cannot be
			// dragged past the top. The last item mirrors this.
			if (target < 0) {
				steps = currentItem;
				target = 0;
				scrollingOffset = Math.min(scrollingOffset, steps * itemHeight);
			} else if (target >= count) {
				steps = currentItem - count + 1;
				target = count - 1;
				scrollingOffset = Math.max(scrollingOffset, steps * itemHeight);
			}
		}
		scrollingOffset -= steps * itemHeight;
		setCurrentItem(target);
		invalidate();
	}

	void fling(float velocityY) {
		lastScrollY = 0;
		// Starts from y 0 with bounds spanning the int range, so only the slowing of the fling
		// ends it.
		scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
		invalidate();
	}

	/** Settles the wheel on the nearest item. */
	private void justify() {
		// Beyond half an item, scrolls the rest of the way to the next item: offset 50 with
		// itemHeight 80 scrolls 30 more and completes one step. Smaller offsets are simply
		// dropped.
		if (Math.abs(scrollingOffset) > itemHeight / 2)
			scrollBy(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
		scrollingOffset = 0;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Each frame applies the Scroller's movement since the last frame. postInvalidate asks
			// for further frames until the fling ends, and then the wheel snaps.
			scrollBy(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished())
				justify();
			else
				postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null)
			return true;
		// Snaps only on an up that the detector did not handle, and only while no fling is
		// running; a fling snaps from computeScroll when it ends.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP
				&& scroller.isFinished())
			justify();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Leaves room for visibleItems rows unless the parent fixes the height exactly; the width
		// is the spec's size whatever its mode.
		int height = itemHeight * visibleItems;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
			height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		float centerY = getHeight() / 2f;
		// Half of ascent plus descent; subtracting it centers the text vertically on its row.
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		// Draws one more item on each side than half the visible count (7 for 5), so rows sliding
		// in at the edges are drawn while the offset is not zero.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic)
				index = (index % count + count) % count;
			// Past either end of a non-cyclic wheel, getItem returns null and that slot stays
			// empty.
			String text = adapter.getItem(index);
			if (text == null)
				continue;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + scrollingOffset - textOffset, textPaint);
		}
		// The two lines frame the current item's row.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}
}
