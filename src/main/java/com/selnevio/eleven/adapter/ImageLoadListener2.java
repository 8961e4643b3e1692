/*
 * Receives Universal Image Loader callbacks for one page of an ImageBrowserAdapter. On success it
 * shows the bitmap in that page's ImageItemView and stores it in the adapter's bitmaps array at
 * the page position. On failure it turns the failure type into a short message and shows it as a
 * toast.
 */
package com.selnevio.eleven.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnevio.eleven.custom.view.gesture.ImageItemView;
import com.selnevio.eleven.utils.ToastUtils;

class ImageLoadListener2 extends SimpleImageLoadingListener {
	  final ImageBrowserAdapter adapter;
	  private final ImageItemView imageView;
	  private final int position;
	 
	  ImageLoadListener2(ImageBrowserAdapter adapter,
			  ImageItemView imageView, int position) {
		this.adapter = adapter;
	    this.imageView = imageView;
	    this.position = position;
	  }
	 
	  @Override
	  public void onLoadingStarted(String imageUri, View view) {
	    // Nothing to do when loading started
	  }
	 
	  @Override
	  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
	    imageView.setImageBitmap(bitmap);
	    // position must index a slot in adapter.bitmaps, or this throws
	    // ArrayIndexOutOfBoundsException.
	    adapter.bitmaps[position] = bitmap;
	  }
	 
	  @Override
	  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	    String message = null;
	    // Each FailReason type maps to one human-readable message, for example DECODING_ERROR
	    // gives "Image can't be decoded".
	    switch (failReason.getType()) {
	      case IO_ERROR:
	        message = "Input/Output error";
	        break;
	      case DECODING_ERROR:
	        message = "Image can't be decoded";
	        break;
	      case NETWORK_DENIED:
	        message = "Downloads are denied";
	        break;
	      case OUT_OF_MEMORY:
	        message = "Out Of Memory error";
	        break;
	      case UNKNOWN:
	        message = "Unknown error";
	        break;
	    }
	    // The adapter's activityRef supplies the Context for the toast.
	    ToastUtils.showToast((Context) adapter.activityRef.get(), message);
	  }
	}
