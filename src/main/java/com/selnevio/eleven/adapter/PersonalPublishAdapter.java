/*
 * Lists a user's recent items in recent_publish_list rows. contentType turns the list on or off,
 * and listType chooses the source: 0 reads ChannelInfo objects from publishes, 1 reads UserProfile
 * objects from replies. Each row gets a title, a date and an optional avatar, loaded by Universal
 * Image Loader with the options built in the constructor. getCount and getView must agree on these
 * two flags, because the flags alone decide which list is counted and read.
 */
package com.selnevio.eleven.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.BitmapUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.TimeFormatUtils;

import java.util.ArrayList;

public class PersonalPublishAdapter extends BaseAdapter {

  /*
   *变量声明和定义
   */
  private final String tag = "PersonalRecentPublishAdapter";
  private Activity activity = null;
  private ThemeColorResolver resourceHelper = null;
  private LayoutInflater inflater = null;
  private DisplayImageOptions displayOptions = null;
  private ImageLoader imageLoader = null;
  
  /**
   * Only the list chosen by listType is read, so that list must be non-null. Both flags start at
   * -1 until the constructor sets them.
   */
  private ArrayList publishes = null ;
  private ArrayList replies = null ;
  private int contentType = -1;
  private int listType = -1;
  /*
   *类的构造函数，初始化变量值
   */
  public PersonalPublishAdapter( Activity activity, int contentType,ArrayList subjects,ArrayList posts , int listType) {
    super();
    this.activity = activity;
    this.contentType = contentType;
    this.publishes = subjects;
    this.replies = posts;
    this.listType= listType;
    
    inflater = LayoutInflater.from(activity);
    resourceHelper = new ThemeColorResolver(this.activity.getResources());
    imageLoader = ImageLoader.getInstance();
    
    // Empty or failed URIs fall back to the default head icon, and a placeholder shows while
    // loading. Images are cached on disk, scaled exactly to the view and decoded as RGB_565 to
    // halve memory per pixel.
    displayOptions = new DisplayImageOptions.Builder()
    .showImageForEmptyUri(R.drawable.defalut_head_icon_male)
    .showImageOnLoading(R.drawable.image_loading_placeholder)
    .showImageOnFail(R.drawable.defalut_head_icon_male)
    .resetViewBeforeLoading(false)
    .cacheOnDisk(true)
    .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
    .considerExifParams(true)
    .build();

  }
  
  private void bindHeader(PublishViewHolder holder, int position) {
	  // No header content to bind
	  }
  
 /*
  * 绑定view数据项
  */
 private void bindItem(PublishViewHolder holder, int position){
	 int index = position;
	 String title = "";
	 String avatarInfo = "";
	 long date = 0;
	 // For a listType other than 0 or 1, title and avatar stay empty and date stays 0, so the row
	 // shows a blank title and a hidden avatar.
	 if(listType == 0){
		 
		 ChannelInfo subject = (ChannelInfo)publishes.get(index);
		 // Only the first comma-separated entry is used: "a.jpg,b.jpg" gives "a.jpg", and a value
		 // without a comma is used whole.
		 if(StringUtils.isNotEmpty(subject.getChannelExtra())){
				if(subject.getChannelExtra().contains(",")){
					avatarInfo = subject.getChannelExtra().split(",")[0];
				 }else{
					avatarInfo = subject.getChannelExtra();
				 }
		 }
		 
		 title = subject.getChannelAuthor();
		 date = subject.getChannelViews();
	    }else if(listType == 1){
	    	// Reply rows take the avatar from the cover URL, the title from the signature and the
	    	// date from the weight.
	    	UserProfile post = (UserProfile)replies.get(index);
	    	
	    	 if(StringUtils.isNotEmpty(post.getCoverUrl())){
					if(post.getCoverUrl().contains(",")){
						avatarInfo = post.getCoverUrl().split(",")[0];
					 }else{
						 avatarInfo = post.getCoverUrl();
					 }
			 }
			
	    	title = post.getSignature();
			date = post.getWeight();
	    }
	
	 // The avatar must be set visible again here, because a recycled row may have been hidden by a
	 // previous item without an image.
	 if(StringUtils.isNotEmpty(avatarInfo))
	{
	  holder.avatar.setVisibility(View.VISIBLE);
	  BitmapUtils.displayRawImage(avatarInfo, holder.avatar, imageLoader, displayOptions);
    }
  else
    {
	  holder.avatar.setVisibility(View.GONE);
    }
	 
	 holder.titleText.setText(title);
	 Log.v(tag, "发帖的日期为"+date);
	 // The long date is formatted into the date TextView by TimeFormatUtils.
	 TimeFormatUtils.setChineseDateText(date,holder.dateText);
 }
  /*
   * 获取view的数量
   */
  @Override
  public int getCount() {
	  // contentType 0 yields no rows. Any other value counts the list chosen by listType; the
	  // branches for 1 and other values return the same sizes.
	  if(contentType == 0){
		    return 0 ;
	  }else if(contentType == 1){
		   
		  if(listType == 0){
				 return publishes.size() ;
		  }else{
			  return replies.size() ;
		  }
	  }else{
		  if(listType == 0){
				 return publishes.size() ;
		  }else{
			  return replies.size() ;
		  }
	  }
  }
  /*
   * 获取item的数据项
   */
  @Override
  public Object getItem(int position) {
	  // Items are read straight from the lists inside bindItem, so getItem returns null and
	  // callers must work from the position.
	  return null;
  }
  /*
   * 获取item的id
   */
  @Override
  public long getItemId(int position) {
	    return  0;
  }
  /*
   * 根据数据类别返回view内容
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PublishViewHolder holder = null;
    int currentType = this.contentType;
    // With contentType 0 this returns null, which matches getCount returning 0, so a list asks for
    // no rows in that state.
    if (currentType == 0) {

      convertView = null;

    } else {
      // A new row is inflated and its views are cached in a PublishViewHolder tag. A recycled row
      // reuses the tag it already has.
      if (convertView == null) {
        holder = new PublishViewHolder(this);
        convertView = inflater.inflate(R.layout.recent_publish_list, null);

        holder.container = (RelativeLayout)convertView.findViewById(R.id.recent_publish_container);
        holder.titleText = (TextView)convertView.findViewById(R.id.recent_publish_title);
        holder.avatar = (ImageView)convertView.findViewById(R.id.recent_publish_avatar);
        holder.dateText = (TextView)convertView.findViewById(R.id.recent_publish_date);
       
        convertView.setTag(holder);
        
      } else {
        holder = (PublishViewHolder) convertView.getTag();
      }
      
      // bindHeader binds nothing, so every row's content comes from bindItem.
      bindHeader(holder, position);
      bindItem(holder, position);

    }

    return convertView;
    

  }

}
