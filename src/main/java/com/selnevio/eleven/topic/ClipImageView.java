package com.selnevio.eleven.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Image under ClipView's square: drag and pinch move and scale it (ClipImageGestureListener), and
 * getCroppedImage returns what lies inside the square (the width minus 50 px on each side,
 * centred vertically).
 */
public class ClipImageView extends ImageView implements View.OnTouchListener {
	final Matrix scaleMatrix = new Matrix();
	float minScale = 1.0f;
	float midScale = 2.0f;
	float maxScale = 4.0f;
	private final float[] matrixValues = new float[9];
	private final ClipImageGestureListener gestureListener;

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		gestureListener = new ClipImageGestureListener(this, context);
		setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureListener.handleTouch(event);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		resetCrop();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetCrop();
	}

	/**
	 * Scales the image so it covers the clip square and centres it.
	 */
	void resetCrop() {
		Drawable d = getDrawable();
		scaleMatrix.reset();
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			setImageMatrix(scaleMatrix);
			return;
		}
		int side = getWidth() - 100;
		float scale = Math.max((float) side / d.getIntrinsicWidth(),
				(float) side / d.getIntrinsicHeight());
		scaleMatrix.postScale(scale, scale);
		scaleMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2,
				(getHeight() - d.getIntrinsicHeight() * scale) / 2);
		minScale = scale;
		midScale = scale * 2;
		maxScale = scale * 4;
		setImageMatrix(scaleMatrix);
	}

	float getScale() {
		scaleMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Keeps the image over the clip square, then shows the matrix.
	 */
	void checkAndDisplayMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			scaleMatrix.mapRect(rect);
			int side = getWidth() - 100;
			float left = 50, top = (getHeight() - side) / 2f;
			float dx = 0, dy = 0;
			if (rect.left > left)
				dx = left - rect.left;
			else if (rect.right < left + side)
				dx = left + side - rect.right;
			if (rect.top > top)
				dy = top - rect.top;
			else if (rect.bottom < top + side)
				dy = top + side - rect.bottom;
			scaleMatrix.postTranslate(dx, dy);
		}
		setImageMatrix(scaleMatrix);
	}

	void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

	/**
	 * The part of the image inside the clip square, at screen size.
	 */
	Bitmap getCroppedImage() {
		Bitmap screen = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(screen));
		int side = getWidth() - 100;
		return Bitmap.createBitmap(screen, 50, (getHeight() - side) / 2, side, side);
	}
}
