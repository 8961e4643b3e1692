/*
 * Modal message dialog with an icon, title, content, footer and up to two buttons, which report
 * BUTTON_POSITIVE or BUTTON_NEGATIVE to an OnMessageDialogResultListener and then cancel it.
 * Setters only store values, and bindViews copies them into the views during onCreate, so they
 * must be called before the dialog is first shown. The icon is a bundled drawable for four fixed
 * keys, chosen by type, and is otherwise loaded through BitmapUtils with the loader and options
 * from the constructor.
 */
package com.selnevio.eleven.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.BitmapUtils;

public class MessageDialog extends Dialog {

	Context context = null;

	private Button confirmButton = null;
	private Button cancelButton = null;

	private TextView contentView = null;
	private TextView footerView = null;
	private TextView titleView = null;

	private ImageView iconView = null;

	OnMessageDialogResultListener listener;

	private String iconKey = "";
	private String content = "";
	private String footer = "";
	private String title = "";
	private String positiveText = "yo一下";
	private String negativeText = "算了吧";

	private ImageLoader imageLoader = null;
	/**
	 * The DisplayImageOptions from the constructor, passed on to BitmapUtils with imageLoader.
	 */
	private DisplayImageOptions loadCallback = null;

	// 图标类型，取 TYPE_TOPIC 或 TYPE_COMMENT
	private int type = 0;
	/**
	 * Public static but not final; type is compared with these two, and any other type leaves the
	 * icon view as the layout has it.
	 */
	public static int TYPE_TOPIC = 1;
	public static int TYPE_COMMENT = 2;

	public MessageDialog(Context context, int theme, ImageLoader imageLoader,
			DisplayImageOptions options, int type) {
		super(context, theme);
		this.context = context;
		this.imageLoader = imageLoader;
		this.loadCallback = options;
		this.type = type;
	}

	private void bindViews() {
		iconView = (ImageView) findViewById(R.id.message_dialog_icon);
		// A null or empty key skips the icon step entirely.
		if (iconKey != null && !iconKey.equals("")) {
			// With no braces, the else if on type below belongs to this check only because the
			// inner chain ends in its own else; dropping that inner else would pair it with the
			// inner key check instead.
			if (type == TYPE_TOPIC)
				if (iconKey.equals("topic_girl")) {
					iconView.setImageResource(R.drawable.topic_girl_icon);
				} else if (iconKey.equals("topic_boy")) {
					iconView.setImageResource(R.drawable.topic_boy_icon);
				} else {
					// Any other key is passed to BitmapUtils.displayProcessedImage as the image
					// source.
					BitmapUtils.displayProcessedImage(iconKey, iconView,
							imageLoader, loadCallback);
				}
			else if (type == TYPE_COMMENT) {
				if (iconKey.equals("topic_comment_girl")) {
					iconView.setImageResource(R.drawable.topic_comment_girl);
				} else if (iconKey.equals("topic_comment_boy")) {
					iconView.setImageResource(R.drawable.topic_comment_boy);
				} else {
					BitmapUtils.displayProcessedImage(iconKey, iconView,
							imageLoader, loadCallback);
				}
			}
		}

		titleView = (TextView) findViewById(R.id.message_dialog_title);
		titleView.setText(title);
		contentView = (TextView) findViewById(R.id.message_dialog_content);
		contentView.setText(content);
		footerView = (TextView) findViewById(R.id.message_dialog_footer);
		footerView.setText(footer);

		confirmButton = (Button) findViewById(R.id.message_dialog_confirm_button);
		confirmButton.setText(positiveText);
		confirmButton.setOnClickListener(new MessageDialogConfirmListener(this));
		// A null or empty label hides its button; with both hidden and the dialog not cancelable,
		// only code can close it.
		if (positiveText == null || positiveText.equals("")) {
			confirmButton.setVisibility(View.GONE);
		}

		cancelButton = (Button) findViewById(R.id.message_dialog_cancel_button);
		cancelButton.setText(negativeText);
		cancelButton.setOnClickListener(new MessageDialogCancelListener(this));
		if (negativeText == null || negativeText.equals("")) {
			cancelButton.setVisibility(View.GONE);
		}

		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	public void setListener(OnMessageDialogResultListener listener) {
		this.listener = listener;
	}

	public void setContent(String text) {
		this.content = text;
	}

	public void setFooter(String text) {
		this.footer = text;
	}

	public void setTitle(String text) {
		this.title = text;
	}

	public void setIconKey(String text) {
		this.iconKey = text;
	}

	public void setPositiveText(String text) {
		this.positiveText = text;
	}

	public void setNegativeText(String text) {
		this.negativeText = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.message_dialog);
		bindViews();
	}

}
