/*
 * Message dialog with an optional title and up to two buttons. The setters only store values, and
 * initViews applies them to the views when onCreate runs, so calls made after the dialog is first
 * shown do not change what is displayed. Taps go through MessagePositiveClickListener and
 * MessageNegativeClickListener to an optional MessageDialogListener, and the dialog then cancels
 * itself.
 */
package com.selnevio.eleven.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.StringUtils;

public class MessageDialog2 extends Dialog{
	
	Context context;
	MessageDialogListener listener;
	private Button confirmButton = null;
	private Button cancelButton = null;
	private TextView titleView = null;
	private TextView messageView = null;
	private View divider = null;
	
	private String title = "";
	private String message = "";
	private String confirmText = "确定";
	private String cancelText = "取消";
	
	public MessageDialog2(Context context, int theme, String message) {
		super(context, theme);
		this.context = context;
		this.message = message;
	}
	
	private void initViews(){
		this.titleView = (TextView) findViewById(R.id.title);
		// The title is shown only when it is non-null and non-empty; otherwise it is removed from
		// the layout with GONE.
		if((this.title != null)&&(!this.title.equals(""))){
			this.titleView.setVisibility(View.VISIBLE);
			this.titleView.setText(this.title);
		}else{
			this.titleView.setVisibility(View.GONE);
		}
		this.divider = findViewById(R.id.divider);
		this.messageView = (TextView) findViewById(R.id.message);
		this.messageView.setText(this.message);
		this.confirmButton = (Button) findViewById(R.id.confirm);
		this.confirmButton.setText(this.confirmText);
		this.confirmButton.setOnClickListener(new MessagePositiveClickListener(this));
		// Setting a button's text to null or empty through its setter hides that button.
		if((this.confirmText == null)||(this.confirmText.equals(""))){
			this.confirmButton.setVisibility(View.GONE);
		}
		this.cancelButton = (Button) findViewById(R.id.cancel);
		this.cancelButton.setText(this.cancelText);
		this.cancelButton.setOnClickListener(new MessageNegativeClickListener(this));
		if((this.cancelText == null)||(this.cancelText.equals(""))){
			this.cancelButton.setVisibility(View.GONE);
		}
		// The divider is visible only when both button texts pass isNotEmpty, which is the case
		// where both buttons are meant to be shown side by side.
		if(StringUtils.isNotEmpty(this.confirmText)&&StringUtils.isNotEmpty(this.cancelText)){
			this.divider.setVisibility(View.VISIBLE);
		}else{
			this.divider.setVisibility(View.GONE);
		}
		// The dialog can be closed only through its buttons, not by outside taps or the back key.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}
	
	public void setListener(MessageDialogListener listener){
		this.listener = listener;
	}
	
	/**
	 * Takes effect only if called before the dialog is first shown, because initViews reads it
	 * once in onCreate.
	 */
	public void setTitleText(String text){
		this.title = text;
	}
	
	public void setConfirmText(String text){
		this.confirmText = text;
	}
	
	public void setCancelText(String text){
		this.cancelText = text;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_message);
		
		initViews();
	}
}
