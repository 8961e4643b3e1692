/*
 * Turns raw touch events on a ClipImageView into image drags and zooms by editing the view's
 * scaleMatrix and then calling checkAndDisplayMatrix. handleTouch is the entry point: each event
 * goes to a GestureDetector first and, only if that detector does not consume it, to a
 * ScaleGestureDetector and then to the drag tracking here. Drag state (last focus point, last
 * pointer count, dragging flag, velocity tracker) lives in fields and carries across the events of
 * one gesture. Pinches arrive at onScale, and double taps at onDoubleTap, which posts a
 * ZoomAnimationRunnable.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Handles drag, pinch and double-tap gestures for a {@link ClipImageView}.
 */
class ClipImageGestureListener extends GestureDetector.SimpleOnGestureListener
		implements ScaleGestureDetector.OnScaleGestureListener {

	/** The View. */
	final ClipImageView view;

	/** The Scale detector. */
	private final ScaleGestureDetector scaleDetector;

	/** The Gesture detector. */
	private final GestureDetector gestureDetector;

	/**
	 * Obtained on ACTION_DOWN and recycled and set to null on ACTION_UP or ACTION_CANCEL, so it is
	 * null between gestures.
	 */
	private VelocityTracker velocityTracker;

	/** The Last pointer count. */
	private float lastPointerCount;

	/** The Last focus x. */
	private float lastFocusX;

	/** The Last focus y. */
	private float lastFocusY;

	/**
	 * Distance in pixels, scaled for screen density, that the focus must travel before movement
	 * counts as a drag.
	 */
	private final float touchSlop;

	private boolean isDragging;

	/**
	 * Instantiates a new clip image gesture listener.
	 * 
	 * @param view
	 *            the view
	 * @param context
	 *            the context
	 */
	public ClipImageGestureListener(ClipImageView view, Context context) {
		this.view = view;
		this.scaleDetector = new ScaleGestureDetector(context, this);
		this.gestureDetector = new GestureDetector(context, this);
		this.gestureDetector.setOnDoubleTapListener(this);

		final ViewConfiguration configuration = ViewConfiguration
				.get(context);
		this.touchSlop = configuration.getScaledTouchSlop();
	}

	/**
	 * Handle touch.
	 * 
	 * @param event
	 *            the event
	 * @return true, if successful
	 */
	public boolean handleTouch(MotionEvent event) {

		// A consumed event, such as a double tap, ends here, so neither scaling nor dragging sees
		// it.
		if (this.gestureDetector.onTouchEvent(event)) {
			return true;
		} else {
			this.scaleDetector.onTouchEvent(event);

			// The focus is the mean of all pointers; fingers at (100, 200) and (300, 400) give
			// (200, 300).
			int pointerCount = event.getPointerCount();
			float x = 0;
			float y = 0;

			for (int i = 0; i < pointerCount; i++) {
				x += event.getX(i);
				y += event.getY(i);
			}

			x = x / pointerCount;
			y = y / pointerCount;

			// Adding or lifting a finger moves the mean at once; resetting the drag and the focus
			// here keeps that jump from being applied as a translation.
			if (lastPointerCount != pointerCount) {
				isDragging = false;
				if (velocityTracker != null) {
					velocityTracker.clear();
				}
				lastFocusX = x;
				lastFocusY = y;
			}
			lastPointerCount = pointerCount;

			// getAction is not masked, so secondary-pointer down and up events match no case; the
			// pointer-count check above covers them.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				} else {
					velocityTracker.clear();
				}
				velocityTracker.addMovement(event);

				lastFocusX = x;
				lastFocusY = y;
				isDragging = false;
				break;

			case MotionEvent.ACTION_MOVE:
				final float dx = x - lastFocusX;
				final float dy = y - lastFocusY;

				// Until dragging starts, lastFocus keeps the down point, so the distance is
				// measured from there; with touchSlop 16, a move of (9, 12) gives 15 and is
				// ignored, while (12, 16) gives 20 and starts the drag.
				if (!isDragging) {
					// Use Pythagoras to see if drag length is larger than
					// touch slop
					isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (isDragging) {
					if (view.getDrawable() != null) {
						view.scaleMatrix.postTranslate(dx, dy);
						view.checkAndDisplayMatrix();
					}
					// Advancing the focus makes the next dx and dy only the increment, so no
					// movement is applied twice.
					lastFocusX = x;
					lastFocusY = y;

					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Zeroing the count makes the next gesture's first event register as a
				// pointer-count change.
				lastPointerCount = 0;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}

				break;
			}

			return true;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.SimpleOnGestureListener#onDoubleTap(android.
	 * view.MotionEvent)
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		try {
			float scale = view.getScale();
			float x = view.getWidth() / 2;
			float y = view.getHeight() / 2;

			// Taps cycle the levels: below midScale goes to midScale, from midScale up to below
			// maxScale goes to maxScale, otherwise back to minScale, always centered on the view.
			if (scale < view.midScale) {
				view.post(new ZoomAnimationRunnable(view, scale, view.midScale, x, y));
			} else if (scale >= view.midScale && scale < view.maxScale) {
				view.post(new ZoomAnimationRunnable(view, scale, view.maxScale, x, y));
			} else {
				view.post(new ZoomAnimationRunnable(view, scale, view.minScale, x, y));
			}
		} catch (Exception e1) {

		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.ScaleGestureDetector.OnScaleGestureListener#onScale(android
	 * .view.ScaleGestureDetector)
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		final float scale = view.getScale();
		float scaleFactor = detector.getScaleFactor();

		if (view.getDrawable() != null) {
			// Zooms only toward a bound not yet reached, then clamps so the result lands on it; at
			// scale 2.8 with maxScale 3, a factor of 1.2 would give 3.36, so it becomes 3 / 2.8,
			// about 1.071.
			if ((scale < view.maxScale && scaleFactor > 1.0f)
					|| (scale > view.minScale && scaleFactor < 1.0f)) {
				if (scaleFactor * scale < view.minScale) {
					scaleFactor = view.minScale / scale;
				}
				if (scaleFactor * scale > view.maxScale) {
					scaleFactor = view.maxScale / scale;
				}
				view.scaleMatrix.postScale(scaleFactor, scaleFactor, view.getWidth() / 2,
						view.getHeight() / 2);
				view.checkAndDisplayMatrix();
			}
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.ScaleGestureDetector.OnScaleGestureListener#onScaleBegin(
	 * android.view.ScaleGestureDetector)
	 */
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on to deliver onScale calls for this pinch.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.ScaleGestureDetector.OnScaleGestureListener#onScaleEnd(android
	 * .view.ScaleGestureDetector)
	 */
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}
}
