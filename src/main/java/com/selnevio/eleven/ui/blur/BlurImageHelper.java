package com.selnevio.eleven.ui.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.selnevio.eleven.R;

/**
 * Shows a blurred default head where no avatar is known.
 */
public class BlurImageHelper {
	/** Side of the drawn head, and how much it is shrunk to blur it. */
	private static final int SIZE = 160;
	private static final int BLUR_FACTOR = 8;

	public static void setBlurredImage(Context context, ImageView imageView) {
		Drawable head = context.getResources().getDrawable(R.drawable.default_head);
		int width = head.getIntrinsicWidth() > 0 ? head.getIntrinsicWidth() : SIZE;
		int height = head.getIntrinsicHeight() > 0 ? head.getIntrinsicHeight() : SIZE;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		head.setBounds(0, 0, width, height);
		head.draw(canvas);
		imageView.setImageBitmap(blur(bitmap, BLUR_FACTOR));
	}

	/** The bitmap blurred by shrinking it factor times and growing it back, both filtered. */
	static Bitmap blur(Bitmap bitmap, int factor) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / factor),
				Math.max(1, height / factor), true);
		return Bitmap.createScaledBitmap(small, width, height, true);
	}
}
