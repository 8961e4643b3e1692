/*
 * Builds a loading dialog from R.layout.common_loading_dialog: an image running the
 * loading_small_rotate animation and a text view showing msg. The two factories differ only in
 * dialog style, customDialog or customDialog_alt. Each returns the dialog without showing it, so
 * the caller shows it and later dismisses it.
 */
package com.selnevio.eleven.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;

/**
 * 自定义dialog页面
 */

public class LoadingDialogUtils {

	public static Dialog createLoadingDialog(Context context, String msg) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.common_loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView imgv = (ImageView) v.findViewById(R.id.img);
		TextView ftv = (TextView) v.findViewById(R.id.fill_username);
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.loading_small_rotate);
		imgv.startAnimation(anim);
		ftv.setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.customDialog);
		// The back key and outside touches cannot cancel it; only an explicit dismiss closes it.
		loadingDialog.setCancelable(false);
		// The dialog_view layout, not the inflated root, becomes the content, filling the window
		// in both dimensions.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}

	public static Dialog createLoadingDialogAlt(Context context, String msg) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.common_loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView imgv = (ImageView) v.findViewById(R.id.img);
		TextView ftv = (TextView) v.findViewById(R.id.fill_username);
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.loading_small_rotate);
		imgv.startAnimation(anim);
		ftv.setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.customDialog_alt);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}

}
