/*
 * Holds the three views of one message row, so MessageListAdapter looks them up only once per
 * inflated view. Banner rows get a holder whose fields stay null.
 */
package com.selnevio.eleven.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder { 
	
    ImageView thumbnail; 
    TextView titleView; 
    TextView summaryView; 
    
    /**
     * Adapter that created this holder; it is never read here.
     */
    final MessageListAdapter adapter;
    
    ViewHolder(MessageListAdapter adapter){
    	
    	this.adapter = adapter;
    	
        this.thumbnail = null; 
        this.titleView = null; 
        this.summaryView = null;
    } 
}
