/*
 * Three-button dialog offering stay, leave and cancel actions. Each one is reported to an optional
 * MatchActionListener as BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL, and the dialog then
 * cancels itself. The buttons are looked up and labelled in onCreate, after dialog_match_action is
 * inflated.
 */
package com.selnevio.eleven.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selnevio.eleven.R;

public class MatchActionDialog extends Dialog{
	
	Context context;
	MatchActionListener listener;
	private Button stayButton = null;
	private Button leaveButton = null;
	private Button cancelButton = null;
	
	private String stayText = "踢掉Ta留在匹配界面";
	private String leaveText = "踢掉Ta离开匹配界面";
	private String cancelText = "取消";
	
	public MatchActionDialog(Context context, int theme, String message) {
		super(context, theme);
		this.context = context;
	}
	
	private void initViews(){
		this.stayButton = (Button) findViewById(R.id.btn_stay);
		this.stayButton.setText(this.stayText);
		this.stayButton.setOnClickListener(new MatchStayClickListener(this));
		// A button with null or empty text is hidden with GONE; its click listener is still
		// attached, but it cannot be tapped.
		if((this.stayText == null)||(this.stayText.equals(""))){
			this.stayButton.setVisibility(View.GONE);
		}
		this.leaveButton = (Button) findViewById(R.id.btn_leave);
		this.leaveButton.setText(this.leaveText);
		this.leaveButton.setOnClickListener(new MatchLeaveClickListener(this));
		if((this.leaveText == null)||(this.leaveText.equals(""))){
			this.leaveButton.setVisibility(View.GONE);
		}
		this.cancelButton = (Button) findViewById(R.id.btn_cancel);
		this.cancelButton.setText(this.cancelText);
		this.cancelButton.setOnClickListener(new MatchCancelClickListener(this));
		if((this.cancelText == null)||(this.cancelText.equals(""))){
			this.cancelButton.setVisibility(View.GONE);
		}
		// Neither outside taps nor the back key dismiss the dialog, so the user must use one of
		// the three buttons.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}
	
	public void setListener(MatchActionListener listener){
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_match_action);
		
		// Runs after setContentView so the buttons can be found in the layout.
		initViews();
	}
}
