package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current one filled.
 */
public class CustomTabIndicator extends View {
	private int totalCount = 0;
	private int currentPosition = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomTabIndicator(Context context) {
		super(context);
	}

	public CustomTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
		invalidate();
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (totalCount <= 0)
			return;
		float radius = getHeight() / 4f;
		float gap = radius * 3;
		float startX = (getWidth() - (totalCount - 1) * gap) / 2f;
		for (int i = 0; i < totalCount; i++) {
			paint.setColor(i == currentPosition ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(startX + i * gap, getHeight() / 2f, radius, paint);
		}
	}
}
