package com.selnevio.eleven.custom.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves a point round an ellipse (radiusX by radiusY) that passes through start at startDegree,
 * sweeping sweepDegree over the animation.
 */
public class SpinEvaluator implements TypeEvaluator<PointF> {
	private final PointF center;
	private final float radiusX;
	private final float radiusY;
	private final float startDegree;
	private final float sweepDegree;

	public SpinEvaluator(PointF start, float radiusX, float radiusY,
			float startDegree, float sweepDegree, boolean clockwise) {
		this.radiusX = radiusX;
		this.radiusY = radiusY;
		this.startDegree = startDegree;
		// screen y points down, so a growing angle turns clockwise
		this.sweepDegree = clockwise ? sweepDegree : -sweepDegree;
		double rad = Math.toRadians(startDegree);
		this.center = new PointF((float) (start.x - radiusX * Math.cos(rad)),
				(float) (start.y - radiusY * Math.sin(rad)));
	}

	@Override
	public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
		double rad = Math.toRadians(startDegree + sweepDegree * fraction);
		return new PointF((float) (center.x + radiusX * Math.cos(rad)),
				(float) (center.y + radiusY * Math.sin(rad)));
	}
}
