package com.selnevio.eleven.topic;

/**
 * The Class ZoomAnimationRunnable.
 */
class ZoomAnimationRunnable implements Runnable {

	/** The View. */
	final ClipImageView view;
	
	/** The Target scale. */
	private final float targetScale;

	/** The Focal x. */
	private final float focalX;

	/** The Focal y. */
	private final float focalY;

	/** The scale applied on each animation step. */
	private final float step;

	/**
	 * Instantiates a new zoom animation runnable.
	 * 
	 * @param view
	 *            the view
	 * @param currentScale
	 *            the current scale
	 * @param targetScale
	 *            the target scale
	 * @param focalX
	 *            the focal x
	 * @param focalY
	 *            the focal y
	 */
	public ZoomAnimationRunnable(ClipImageView view, float currentScale,
			float targetScale, float focalX, float focalY) {
		this.view = view;
		this.targetScale = targetScale;
		this.focalX = focalX;
		this.focalY = focalY;
		this.step = currentScale < targetScale ? 1.07F : 0.93F;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		view.scaleMatrix.postScale(step, step, focalX, focalY);
		this.view.checkAndDisplayMatrix();
		float currentScale = view.getScale();

		if ((step > 1f && currentScale < targetScale)
				|| (step < 1f && targetScale < currentScale)) {
			this.view.postOnAnimation(view, this);
		} else {
			float tmpScale = targetScale / currentScale;
			view.scaleMatrix.postScale(tmpScale, tmpScale, focalX, focalY);
			this.view.checkAndDisplayMatrix();
		}
	}
}
