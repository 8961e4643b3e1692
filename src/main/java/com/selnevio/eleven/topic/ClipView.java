/*
 * Darkens everything outside a centred square and outlines that square in white. The square's side
 * is the view width minus 100, which leaves 50-pixel margins on the left and right.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
    private Paint paint = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // radius holds the square's side, not a radius. For width 700 and height 1000 it is 600,
        // so the square spans x 50 to 650 and y 200 to 800.
        int radius = width - 100;
        paint.setColor(0xaa000000);

        // dim the areas above, below, left and right of the clip square
        canvas.drawRect(0, 0, width, (height - radius) / 2, paint);
        canvas.drawRect(0, (height + radius) / 2, width, height, paint);
        canvas.drawRect(0, (height - radius) / 2, 50, (height + radius) / 2, paint);
        canvas.drawRect(radius + 50, (height - radius) / 2, width,
                (height + radius) / 2, paint);

        // Draws a white 2-pixel border; width - 50 equals radius + 50, so the lines sit exactly on
        // the dimmed edges.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);

        // top, bottom, left and right borders of the clip square
        canvas.drawLine(50, (height - radius) / 2, width - 50, (height - radius) / 2,
                paint);
        canvas.drawLine(50, (height + radius) / 2, width - 50, (height + radius) / 2,
                paint);
        canvas.drawLine(50, (height - radius) / 2, 50, (height + radius) / 2, paint);
        canvas.drawLine(width - 50, (height - radius) / 2, width - 50, (height + radius) / 2,
                paint);
    }
}
