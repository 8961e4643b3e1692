/*
 * Puts a loaded thumbnail on its ImageView only when the first extra parameter equals the view's
 * tag. On a null view or bitmap, or a path that no longer matches, it logs and leaves the view
 * unchanged.
 */
package com.selnevio.selectphoto;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BucketImageCallback implements ImageLoadCallback {

	final BucketAdapter adapter;
	
	BucketImageCallback(BucketAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(ImageView iv, Bitmap bmp, Object... params) {
		if(iv!=null && bmp!=null){
			String path = (String) params[0];
			if(path!=null && path.equals((String)iv.getTag())){
				iv.setImageBitmap(bmp);
			}else{
				Log.e(adapter.logTag, "callback, bmp not match");
			}
		}else{
			Log.e(adapter.logTag, "callback, bmp null");
		}
		
	}

}
