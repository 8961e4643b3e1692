package com.selnevio.selectphoto;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives a bitmap that ImageLoader decoded; params[0] is the image's full path.
 */
public interface ImageLoadCallback {
	public void onImageLoaded(ImageView iv, Bitmap bmp, Object... params);
}
