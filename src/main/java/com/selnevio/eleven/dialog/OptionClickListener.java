/*
 * Maps a tap on the OptionDialog's first or second option view to index 0 or 1 for the dialog's
 * listener, then cancels the dialog. Taps from views with any other id are ignored.
 */
package com.selnevio.eleven.dialog;

import android.view.View;

import com.selnevio.eleven.R;

class OptionClickListener implements View.OnClickListener{
	final OptionDialog dialog;

	OptionClickListener(OptionDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.option1:
			dialog.listener.onOptionSelected(0);
			dialog.cancel();
			break;
		case R.id.option2:
			dialog.listener.onOptionSelected(1);
			dialog.cancel();
			break;
		}
	}
}
