/*
 * Records the height of the first visible front face that is laid out into the adapter's
 * itemHeight, which bindItemVisibility later gives to title bars from mMAXNUM on; the listener
 * unregisters itself only when it stores the height.
 */
package com.selnevio.eleven.activity.callback;

import android.view.View;
import android.view.ViewTreeObserver;

class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final YoListAdapter adapter;
	private final ViewHolder holder;
    
    FirstLayoutListener(YoListAdapter adapter, ViewHolder holder){
    	this.adapter = adapter;
    	this.holder = holder;
    }
    
    @Override
    public void onGlobalLayout() {
        // 布局完成后取得正面的高度
    	if (holder.rootView.getVisibility() == View.VISIBLE) {
        	// 只取第一个高度
        	if (adapter.itemHeight == 0) {
        		adapter.itemHeight = holder.rootView.getHeight();
            	holder.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        	}
        }
    }
}
