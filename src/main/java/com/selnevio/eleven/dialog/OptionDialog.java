/*
 * Two-option dialog that inflates dialog_options and shares one OptionClickListener between both
 * option views. That listener passes the tapped index to the OptionListener given to the
 * constructor.
 */
package com.selnevio.eleven.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.selnevio.eleven.R;

public class OptionDialog extends Dialog{

	private Context context;
	/**
	 * Package-visible so OptionClickListener can call it.
	 */
	OptionListener listener = null;
	private OptionClickListener clickListener = null;
	private RelativeLayout firstOption = null;
	private RelativeLayout secondOption = null;
	
	public OptionDialog(Context context, int theme, OptionListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}
	
	private void initViews(){
		this.firstOption = (RelativeLayout) findViewById(R.id.option1);
		this.secondOption = (RelativeLayout) findViewById(R.id.option2);
	}
	
	private void setListeners(){
		this.clickListener = new OptionClickListener(this);
		this.firstOption.setOnClickListener(clickListener);
		this.secondOption.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_options);
		initViews();
		// Must run after initViews, because it attaches the listener to the views that initViews
		// looked up.
		setListeners();
	}
}
