package com.selnevio.eleven.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.selnevio.eleven.R;

/**
 * Non-cancelable dialog of three fixed images. releaseImages closes it and clears them.
 */
public class ThreeImageDialogE extends Dialog {

	Context context = null;

	public ImageView topImage = null;
	public ImageView bottomImage = null;
	public ImageView sideImage = null;

	/**
	 * The text argument is not used.
	 */
	public ThreeImageDialogE(Context context, int theme, String text) {
		super(context, theme);
		this.context = context;
	}

	private void bindViews() {
		topImage = (ImageView) findViewById(R.id.three_image_dialog_e_top_image);
		topImage.setImageResource(R.drawable.level0_utah);
		bottomImage = (ImageView) findViewById(R.id.three_image_dialog_e_bottom_image);
		bottomImage.setImageResource(R.drawable.level0_utak);
		sideImage = (ImageView) findViewById(R.id.three_image_dialog_e_side_image);
		sideImage.setImageResource(R.drawable.level0_utag);
	}

	/**
	 * Dismisses, clears each image with resource 0, then requests a collection. The views are null
	 * before onCreate.
	 */
	public void releaseImages() {
		this.dismiss();
		topImage.setImageResource(0);
		bottomImage.setImageResource(0);
		sideImage.setImageResource(0);
		System.gc();
	}

	/**
	 * The user tapped this step's target: the dialog steps aside for the next step, which
	 * releases its images once shown.
	 */
	public void start() {
		if (this.isShowing())
			this.dismiss();
	}

	/**
	 * Ends the guide at this step: dismisses and clears the images, if they were ever bound.
	 */
	public void close() {
		if (topImage != null)
			releaseImages();
		else
			this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.three_image_dialog_e_layout);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		bindViews();
	}

}
