package com.selnevio.eleven.custom.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves a point from start by (dx, dy): in a straight line, or with the vertical offset as the
 * height of a hop that comes back to start's level (arc).
 */
public class PathEvaluator implements TypeEvaluator<PointF> {
	private final PointF start;
	private final float dx;
	private final float dy;
	private final boolean reverse;
	private final boolean arc;

	/**
	 * @param start where the path begins
	 * @param dx horizontal distance
	 * @param reverse run the path from its end back to start
	 * @param dy vertical distance (the hop's height when arc)
	 * @param arc vertical offset rises and falls back instead of going straight
	 */
	public PathEvaluator(PointF start, float dx, boolean reverse, float dy,
			boolean arc) {
		this.start = new PointF(start.x, start.y);
		this.dx = dx;
		this.dy = dy;
		this.reverse = reverse;
		this.arc = arc;
	}

	@Override
	public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
		float t = reverse ? 1.0f - fraction : fraction;
		float x = start.x + dx * t;
		float y = arc ? start.y + dy * 4.0f * t * (1.0f - t) : start.y + dy * t;
		return new PointF(x, y);
	}
}
