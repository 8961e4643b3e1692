/*
 * Copies the text of the long-pressed view to the clipboard when the popup's copy entry is tapped,
 * then confirms with a short toast.
 */
package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class CopyTextListener implements View.OnClickListener {
	
    @Override
    public void onClick(View prompt) {
    	// The popup is the one created by the owning MessageLongClickListener2's onLongClick,
    	// which must run before this click.
    	this.listener.popup.dismiss();
		// The source view must be a TextView, or this cast throws ClassCastException.
		TextView targetText = (TextView) this.sourceView;
		
		// Uses clipboard when the adapter's sdkVersion is above 11 and legacyClipboard otherwise;
		// the toast text reads "copied successfully".
		if (this.listener.adapter.sdkVersion > 11) 
			this.listener.adapter.clipboard.setText(targetText.getText());
		else 
			this.listener.adapter.legacyClipboard.setText(targetText.getText());
		
		Toast.makeText(this.listener.adapter.context, "复制成功", 0).show();
    }

    CopyTextListener(MessageLongClickListener2 listener, View targetView) {
    	this.listener = listener;
        this.sourceView = targetView;
    }
    
    final MessageLongClickListener2 listener;
    private final View sourceView;
}
