/*
 * Dialog with two radio groups that both report check changes to the listener passed at
 * construction, along with the group and the checked id.
 */
package com.selnevio.eleven.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnevio.eleven.R;

public class RadioChoiceDialog extends Dialog implements RadioGroup.OnCheckedChangeListener{
	
	private OnRadioCheckedListener listener;
	private TextView titleView = null;
	private RadioGroup firstGroup = null;
	private RadioGroup secondGroup = null;
	
	public RadioChoiceDialog(Context context, int theme, OnRadioCheckedListener listener) {
		super(context, theme);
		this.listener = listener;
	}
	
	private void initViews(){
		this.titleView = (TextView) findViewById(R.id.radio_title);
		this.firstGroup = (RadioGroup) findViewById(R.id.group1);
		this.secondGroup = (RadioGroup) findViewById(R.id.group2);
		
		this.firstGroup.setOnCheckedChangeListener(this);
		this.secondGroup.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Returns null until onCreate has run initViews.
	 */
	public RadioGroup getFirstGroup(){
		return this.firstGroup;
	}
	
	/**
	 * The id must belong to a RadioButton in this dialog's layout, or the cast fails.
	 */
	public String getCheckedText(int id){
		return ((RadioButton) findViewById(id)).getText().toString();
	}
	
	public RadioGroup getSecondGroup(){
		return this.secondGroup;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both groups share this method, so the listener tells them apart by the group argument;
		// checkedId can be -1 when a group's selection is cleared.
		this.listener.onRadioChecked(group, checkedId);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_radio);
		initViews();
	}

}
