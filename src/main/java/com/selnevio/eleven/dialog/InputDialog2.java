/*
 * Text input dialog with confirm and cancel buttons. Taps on them go through
 * InputConfirmClickListener and InputCancelClickListener to an optional InputListener. The views
 * exist only after onCreate inflates dialog_input2, so inputField stays null until the dialog is
 * first shown.
 */
package com.selnevio.eleven.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.selnevio.eleven.R;

public class InputDialog2 extends Dialog{
	
	Context context;
	InputListener listener;
	private Button confirmButton = null;
	private Button cancelButton = null;
	public EditText inputField = null;

	private String confirmText = "确定";
	private String cancelText = "取消";
	private String initialText = "";
	private String hint = "";
	
	public InputDialog2(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	private void initViews(){
		this.confirmButton = (Button) findViewById(R.id.input_confirm);
		this.confirmButton.setText(this.confirmText);
		this.confirmButton.setOnClickListener(new InputConfirmClickListener(this));
		
		this.cancelButton = (Button) findViewById(R.id.input_cancel);
		this.cancelButton.setOnClickListener(new InputCancelClickListener(this));
		this.cancelButton.setText(this.cancelText);
		
		this.inputField = (EditText) findViewById(R.id.editText);
		// Non-empty initial text takes precedence, and the hint is applied only when there is
		// none.
		if((this.initialText != null)&&(!this.initialText.equals(""))){
			this.inputField.setText(this.initialText);
		}else{
			this.inputField.setHint(this.hint);
		}
		
		// Taps outside the window do not close the dialog, but cancelable is left unchanged, so
		// the back key still can.
		this.setCanceledOnTouchOutside(false);
	}
	
	public void setListener(InputListener listener){
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input2);
		
		// Must follow setContentView, because findViewById searches the inflated layout.
		initViews();
	}
}
