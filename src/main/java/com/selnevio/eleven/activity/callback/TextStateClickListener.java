/*
 * Click handler for the title row that starts or resumes its width animation by passing the
 * adapter's current mTextState to startTextAnimation.
 */
package com.selnevio.eleven.activity.callback;

import android.view.View;

class TextStateClickListener implements View.OnClickListener {
    final YoListAdapter adapter;
	private ViewHolder holder;
    
	public TextStateClickListener(YoListAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
    @Override
    public void onClick(View arg0) {
        adapter.startTextAnimation(holder, adapter.mTextState);
    }
}
