package com.selnevio.eleven.custom.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Swings a view around a pivot that lies (radius + halfHeight) away from its center, along the
 * view's own vertical axis. Evaluates to {centerX, centerY, rotation in degrees}, which
 * ViewGeometryUtils.rotateViewAround applies.
 */
public class OrbitEvaluator implements TypeEvaluator<float[]> {
	private final PointF center;
	private final PointF pivot;
	private final float startDegree;
	private final float sweepDegree;

	/**
	 * @param radius distance from the view's edge to the pivot
	 * @param halfHeight half the view's height (edge to center)
	 * @param center the view's rotated center at the start
	 * @param startDegree the view's rotation at the start
	 * @param sweepDegree how far it swings
	 * @param pivotAbove the pivot lies above the view (else below it)
	 * @param clockwise swing clockwise (else counter-clockwise)
	 */
	public OrbitEvaluator(float radius, float halfHeight, PointF center,
			float startDegree, float sweepDegree, boolean pivotAbove,
			boolean clockwise) {
		this.center = new PointF(center.x, center.y);
		this.startDegree = startDegree;
		this.sweepDegree = clockwise ? sweepDegree : -sweepDegree;
		double rad = Math.toRadians(startDegree);
		float distance = (radius + halfHeight) * (pivotAbove ? -1 : 1);
		// the view's "down" axis after rotation is (-sin, cos)
		this.pivot = new PointF((float) (center.x - distance * Math.sin(rad)),
				(float) (center.y + distance * Math.cos(rad)));
	}

	@Override
	public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
		float delta = sweepDegree * fraction;
		double rad = Math.toRadians(delta);
		float dx = center.x - pivot.x;
		float dy = center.y - pivot.y;
		float x = (float) (pivot.x + dx * Math.cos(rad) - dy * Math.sin(rad));
		float y = (float) (pivot.y + dx * Math.sin(rad) + dy * Math.cos(rad));
		return new float[] { x, y, startDegree + delta };
	}
}
