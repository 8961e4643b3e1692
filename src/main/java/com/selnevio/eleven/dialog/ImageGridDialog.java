package com.selnevio.eleven.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnevio.eleven.R;

/**
 * Non-cancelable dialog of fixed images. Close it with releaseImages to clear the drawables as
 * well.
 */
public class ImageGridDialog extends Dialog {

	Context context = null;

	public RelativeLayout containerLayout = null;

	public ImageView imageOne = null;
	public ImageView imageTwo = null;
	public ImageView imageThree = null;
	public RelativeLayout backgroundLayout = null;
	public ImageView imageFour = null;
	public ImageView imageFive = null;
	/** The dark mask over the grid; tapping a side target hides it and shows the hint. */
	public RelativeLayout overlay = null;
	/** The reply target, hidden until the mask goes. */
	public ImageView hint = null;

	/**
	 * The text argument is not used.
	 */
	public ImageGridDialog(Context context, int theme, String text) {
		super(context, theme);
		this.context = context;
	}

	private void bindViews() {
		containerLayout = (RelativeLayout) findViewById(R.id.image_grid_container);
		imageOne = (ImageView) findViewById(R.id.image_grid_imgOne);
		imageTwo = (ImageView) findViewById(R.id.image_grid_imgTwo);
		imageThree = (ImageView) findViewById(R.id.image_grid_imgThree);
		backgroundLayout = (RelativeLayout) findViewById(R.id.image_grid_bg_layout);
		imageFour = (ImageView) findViewById(R.id.image_grid_imgFour);
		imageFive = (ImageView) findViewById(R.id.image_grid_imgFive);
		overlay = backgroundLayout;
		hint = imageFour;

		imageOne.setImageResource(R.drawable.level0_utaa);
		imageTwo.setImageResource(R.drawable.level0_utag);
		imageThree.setImageResource(R.drawable.level0_utak);
		backgroundLayout.setBackgroundResource(R.drawable.level0_utac);
		imageFour.setImageResource(R.drawable.level0_utae);
		imageFive.setImageResource(R.drawable.level0_utaj);
	}

	/**
	 * Dismisses, then sets resource 0 on every view so they drop their drawables, then asks for a
	 * collection. Calling this before onCreate throws NullPointerException, because the views are
	 * still null.
	 */
	public void releaseImages() {
		this.dismiss();
		imageOne.setImageResource(0);
		imageTwo.setImageResource(0);
		imageThree.setImageResource(0);
		backgroundLayout.setBackgroundResource(0);
		imageFour.setImageResource(0);
		imageFive.setImageResource(0);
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
		if (imageOne != null)
			releaseImages();
		else
			this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.image_grid_dialog);
		// Only releaseImages or dismiss closes it, never touch or back.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		bindViews();
	}

}
