/*
 * Flip animation for a rollable text view. Each frame rotates around the X axis through a Camera
 * while sliding vertically, about the view's center. The camera and pivot are set in initialize,
 * which must run before applyTransformation.
 */
package com.selnevio.eleven.custom.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FlipAnimation extends Animation {
	final RollableTextView view;
	private final float fromDegrees;
	private final float toDegrees;
	private Camera camera; 
	private float pivotY;
	private float pivotX;
	private final boolean reverseDirection;
	private final boolean upward;

	public FlipAnimation(RollableTextView rollableTextView, float fromDegrees, float toDegrees, 
			boolean reverseDirection, boolean upward) {
		this.view = rollableTextView;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.reverseDirection = reverseDirection;
		this.upward = upward;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear interpolation: from 0 to 90 degrees at time 0.25 gives 22.5.
		final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		final float cX = pivotX;
		final float cY = pivotY;
		final Camera camera = this.camera;
		final int directionY = upward ? 1 : -1;

		final Matrix matrix = t.getMatrix();

		camera.save();
		
		// With a half height of 40, the reverse case slides from -40 at time 0 to 0 at time 1, and
		// the other case from 0 to 40; both are scaled by directionY.
		if (reverseDirection) {

			camera.translate(0.0f, directionY*pivotY*(interpolatedTime-1.0f),0.0f);
		}else{
			
			camera.translate(0.0f, directionY*pivotY*interpolatedTime,0.0f);
		}
		
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Translating the center to the origin before the rotation, and back after, makes the turn
		// happen about the view center rather than the top-left corner.
		matrix.preTranslate(-cX, -cY);
		matrix.postTranslate(cX, cY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
		// Integer halves of the view's current size, taken when the animation starts.
		pivotY = view.getHeight()/2;
		pivotX = view.getWidth()/2;
	}
}
