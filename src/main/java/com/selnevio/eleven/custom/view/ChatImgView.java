package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a chat message: a set image is scaled down to the thumbnail size and shown with
 * rounded corners (on the handler's thread).
 */
public class ChatImgView extends ImageView {
	/** The longest side of a shown thumbnail, in dp. */
	private static final int MAX_SIDE_DP = 120;

	/** The picture as set. */
	Bitmap image;
	/** The picture as shown. */
	Bitmap bitmap;
	Handler handler = new ChatImageHandler(this);

	public ChatImgView(Context context) {
		super(context);
	}

	public ChatImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImage(Bitmap image) {
		this.image = image;
		handler.sendEmptyMessage(0);
	}

	/** Makes bitmap the picture scaled to fit the thumbnail size. */
	void prepareImage(Bitmap source) {
		if (source == null) {
			bitmap = null;
			return;
		}
		int maxSide = (int) (MAX_SIDE_DP * getResources().getDisplayMetrics().density);
		int width = source.getWidth();
		int height = source.getHeight();
		int longest = Math.max(width, height);
		if (longest > maxSide) {
			width = Math.max(1, width * maxSide / longest);
			height = Math.max(1, height * maxSide / longest);
			bitmap = Bitmap.createScaledBitmap(source, width, height, true);
		} else {
			bitmap = source;
		}
	}

	/** The bitmap with its corners rounded by radius pixels. */
	public static Bitmap processBitmap(Bitmap source, int radius) {
		if (source == null)
			return null;
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);
		return output;
	}
}
