/*
 * Backs the message list with an optional banner row. When bannerCount is positive, position 0
 * reports view type 1 and is drawn with the activity's headerView, and each later position shows
 * the message at position minus one. Otherwise every row is a message row of type 0. Message rows
 * inflate message_list_item once, cache their views in a ViewHolder via setTag, and have their
 * title, summary and thumbnail refilled on each bind.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.model.AlbumInfo;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

import java.util.ArrayList;

class MessageListAdapter extends BaseAdapter {
	
	final MessageListActivity activity;
	
	private final String tag; 
	
    private LayoutInflater inflater; 
    
    /**
     * Held by reference, so getCount and getView always read the list's current contents.
     */
    private ArrayList<AlbumInfo> messages; 
    
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    
    private Context context;

    public MessageListAdapter(MessageListActivity activity, Context activityUi, DisplayImageOptions displayOptions, ArrayList<AlbumInfo> messages) {
    	this.activity = activity;
    	this.tag = MessageListAdapter.class.getSimpleName();
        inflater = null; 
        this.messages = null; 
        this.displayOptions = null; 
        this.imageLoader = null;
        inflater = LayoutInflater.from(activityUi); 
        this.context = activityUi;
        this.messages = messages;
        this.displayOptions = displayOptions;
        imageLoader = ImageLoader.getInstance();
    }
      
    @Override 
    public int getCount() { 
    	// Example: 10 messages with a banner gives 11 rows, the first being the banner.
    	if(activity.bannerCount == 0){
    		return messages.size(); 
    	} else {
    		return messages.size() + 1; 
    	}
    } 
  
    @Override 
    public Object getItem(int position) { 
        // Returns nothing useful; MessageItemClickListener reads normalMessages itself instead of
        // asking the adapter.
        return null; 
    } 
  
    @Override 
    public long getItemId(int position) { 
        return 0; 
    } 
  
    @Override 
    public int getItemViewType(int position) {
    	if(activity.bannerCount == 0){
    		return 0;
    	} else {
    		// Type 1 marks the banner row; getViewTypeCount returns 2 in that case so this value
    		// stays in range.
    		if(position == 0) {
    			return 1;
    		} else {
    			return 0;
    		}
    	}
    } 
  
    @Override 
    public int getViewTypeCount() { 
    	// One type without a banner and two with it, matching the values getItemViewType can
    	// return.
    	if(activity.bannerCount == 0){
    		return 1;
    	} else {
    		return 2; 
    	}
    } 
  
    @Override 
    public View getView(int position, View convertView, ViewGroup parent) { 
          
        int type = getItemViewType(position); 
          
        LogUtils.logInfo(tag,"Position：" + position + ",type：" + type);
        
        ViewHolder myHolder; 
          
        // ListView recycles views only within the same type, so a reused view's tag holds a holder
        // of the matching kind. For the banner, the holder's fields stay null.
        if(convertView == null) {
            LogUtils.logInfo(tag,"convertView为空");
            
            myHolder = new ViewHolder(this); 
            if(type == 1){
            	// The banner row is the activity's shared headerView, not an inflated layout.
            	convertView = activity.headerView;
	            LogUtils.logInfo(tag,activity.bannerPager.getWidth() + "," + activity.bannerPager.getHeight());
	            LogUtils.logInfo(tag,activity.headerView.getWidth() + "," + activity.headerView.getHeight());
            } else {
            	convertView = inflater.inflate(R.layout.message_list_item, null);
	       
            	myHolder.thumbnail = (ImageView) convertView.findViewById(R.id.albumthumbnail);
	            myHolder.titleView = (TextView) convertView.findViewById(R.id.tvselectedtitle);
	            myHolder.summaryView = (TextView) convertView.findViewById(R.id.tvselectedsummary);
            }
            convertView.setTag(myHolder); 
        } else { 
            LogUtils.logInfo(tag,"convertView不为空");
            myHolder = (ViewHolder)convertView.getTag();     
        } 
          
        // Banner rows need no binding, because their content lives in headerView.
        if(type == 0){
        	
        	int newPosition = position;
        	
        	if(activity.bannerCount > 0){
        		// Example: with a banner, row 1 shows messages.get(0).
        		newPosition = newPosition - 1;
        	}
        	
        	AlbumInfo o = messages.get(newPosition);
        	LogUtils.logInfo(tag,"时间--756------------" + o.getAlbumSize());
        	LogUtils.logInfo(tag,"标题------" + o.getAlbumTitle());
	            myHolder.titleView.setText(o.getAlbumTitle());
	            myHolder.summaryView.setText(o.getAlbumArtist());
	      
	            // Both branches call the loader for this thumbnail, so a recycled view is always
	            // handed this row's value, even an empty one.
	            if(StringUtils.isNotEmpty(o.getAlbumYear())){
	            	imageLoader.displayImage(o.getAlbumYear(),myHolder.thumbnail, displayOptions);
	            } else {
	            	imageLoader.displayImage("",myHolder.thumbnail, displayOptions);
	            }
        }
          
        return convertView; 
    }
}
