/*
 * After a layout pass in which the row's front face is visible, sets the title bar's height to the
 * front face's measured height and then unregisters itself. Passes where the front is hidden leave
 * it registered.
 */
package com.selnevio.eleven.activity.callback;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class ItemHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final YoListAdapter adapter;
	private final ViewHolder holder;
    
    ItemHeightListener(YoListAdapter adapter, ViewHolder holder){
    	this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onGlobalLayout() {
        // 布局完成后使标题行与正面同高
        if(holder.rootView.getVisibility() == View.VISIBLE){	
        	ViewGroup.LayoutParams layoutParams = holder.titleBar.getLayoutParams();
        	layoutParams.height = holder.rootView.getHeight();
        	holder.titleBar.setLayoutParams(layoutParams);
            holder.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
