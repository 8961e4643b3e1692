/*
 * Modal input dialog with a title, one text field prefilled with the constructor's text, and
 * confirm and cancel buttons that report to an OnInputDialogResultListener and then cancel the
 * dialog. Setters only store strings, and bindViews copies them into the views during onCreate, so
 * they take effect only when called before the dialog is first shown.
 */
package com.selnevio.eleven.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevio.eleven.R;

public class InputDialog extends Dialog {

	Context context = null;

	private Button positiveButton = null;
	private Button negativeButton = null;

	private TextView titleView = null;

	/**
	 * Null until onCreate runs; it holds the user's edited text while a button callback runs.
	 */
	public EditText inputField = null;

	private String title = "";
	private String text = "";
	private String positiveText = "确定";
	private String negativeText = "取消";

	OnInputDialogResultListener listener;

	public InputDialog(Context context, int theme, String text) {
		super(context, theme);
		this.context = context;
		this.text = text;
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.messagedialogtitle);
		titleView.setText(title);
		inputField = (EditText) findViewById(R.id.messagedialogcontent);
		inputField.setText(text);

		positiveButton = (Button) findViewById(R.id.messagedialogConfirmButton);
		positiveButton.setText(positiveText);
		positiveButton
				.setOnClickListener(new InputDialogConfirmListener(this));

		negativeButton = (Button) findViewById(R.id.messagedialogCancelButton);
		negativeButton.setText(negativeText);
		negativeButton.setOnClickListener(new InputDialogCancelListener(this));

		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	public void setListener(OnInputDialogResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Overloads, not overrides, Dialog.setTitle: a String argument picks this method, which only
	 * stores text for the custom title view.
	 */
	public void setTitle(String text) {
		this.title = text;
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
		this.setContentView(R.layout.messagedialog);
		bindViews();
	}

}
