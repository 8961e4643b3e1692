/*
 * Shows the locally stored news messages for the current user: rows of type 3 fill an
 * auto-scrolling banner pager placed as a list header, and rows of type 2 fill the XListView below
 * it. onCreate builds the image options and, only when ElevenApplication.userId is positive, sets
 * up views, loads from the database, starts RefreshMessagesTask and registers the match-success
 * receiver. loadMessages can run again to rebuild from the database, reusing the same lists and
 * adapters and creating adapters only on the first load that has data. goBack marks the messages
 * read and starts MainSlidingMenu when it is not already on the activity stack.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.custom.view.CustomTabIndicator;
import com.selnevio.eleven.custom.view.CustomViewPager;
import com.selnevio.eleven.custom.view.ResizableImageView;
import com.selnevio.eleven.model.AlbumInfo;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.ActionLogUtils;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MessageListActivity extends BaseActivity {
	Context context = this;
	private final String TAG = "MessageListActivity";
	private MessageListAdapter messageAdapter = null;;
	private ImageView backButton = null;
	private TextView titleText = null;
	private View emptyView = null;
	XListView messageList = null;
	protected LayoutInflater layoutInflater = null;
	
	/**
	 * Created once and then cleared in place by loadMessages, so the same list objects persist
	 * across reloads.
	 */
	ArrayList<AlbumInfo> normalMessages = null;
	ArrayList<AlbumInfo> bannerMessages = null;
	
	protected RelativeLayout headerView = null;
	protected CustomViewPager bannerPager = null;
	protected PagerAdapter bannerAdapter = null;
	/**
	 * Banner page count after padding; 0 means no banner, and onWindowFocusChanged skips the
	 * indicator update in that case.
	 */
	protected int bannerCount = 0;
	protected TextView bannerTitle = null;
	protected CustomTabIndicator bannerIndicator = null;
	protected List<View> bannerViews = new ArrayList<View>();
	
	/**
	 * Pager position, started near 32767 in loadMessages; the indicator shows it modulo
	 * bannerCount.
	 */
	int currentBannerPosition = 0;
	protected DisplayImageOptions bannerImageOptions = null;
	protected DisplayImageOptions listImageOptions = null;
	
	private MatchSuccessReceiver matchReceiver = null;
	private final int normalType = 0;
	private final int bannerType = 1;

	private void registerMatchReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");
		if (matchReceiver == null) {
			matchReceiver = new MatchSuccessReceiver();
		}
		registerReceiver(matchReceiver, filter);
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so both objects
	 * already exist when initViews and loadMessages use them.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new MessageListPageChangeListener(MessageListActivity.this);
	
	Handler autoScrollHandler = new MessageListHandler(MessageListActivity.this);

	private void initViews() {
		initDisplayOptions();
		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText("精选新闻");
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setImageResource(R.drawable.icon_back);
		backButton.setOnClickListener(new MessageListClickListener(MessageListActivity.this));
		emptyView = (View) findViewById(R.id.message_empty);
		emptyView.setVisibility(View.GONE);

		messageList = (XListView) findViewById(R.id.message_news_list);
		messageList.setPullLoadEnable(true);
		messageList.setPullRefreshEnable(true);
		messageList.setOnItemClickListener(new MessageItemClickListener(MessageListActivity.this));
		messageList.setXListViewListener(new MessageListRefreshListener(MessageListActivity.this));
		layoutInflater = (LayoutInflater) LayoutInflater.from(MessageListActivity.this);
		headerView = (RelativeLayout)layoutInflater.inflate(R.layout.message_news_list_header, null);
		bannerTitle = (TextView)headerView.findViewById(R.id.title_theme);
		bannerIndicator = (CustomTabIndicator)headerView.findViewById(R.id.tabIndicator);
		bannerPager = (CustomViewPager)headerView.findViewById(R.id.vp_skinguide);
		bannerPager.setOnPageChangeListener(pageChangeListener);
	}

	
	
	final void loadMessages() {
		if (normalMessages==null) {
			normalMessages = new ArrayList<AlbumInfo>();
		}
		if (bannerMessages==null) {
			bannerMessages = new ArrayList<AlbumInfo>();
		}
		if (normalMessages.size()>0) {
			normalMessages.clear();
		}
		if (bannerMessages.size()>0) {
			bannerMessages.clear();
		}
		AlbumInfo mai = null;
		// Each row maps mid to id, title to title, abst to artist, url to cover, image to year,
		// type to track count and update_time to size; the banner code below treats the image
		// column as the picture address and url as the click target.
		Cursor cursor = ElevenApplication.database.getMessages(ElevenApplication.userId);
		LogUtils.logInfo(TAG, "总个数：" + cursor.getCount());
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					mai = new AlbumInfo();
					mai.setAlbumId(cursor.getInt(cursor.getColumnIndex("mid")));
					mai.setAlbumTitle(cursor.getString(cursor.getColumnIndex("title")));
					mai.setAlbumArtist(cursor.getString(cursor.getColumnIndex("abst")));
					mai.setAlbumCover(cursor.getString(cursor.getColumnIndex("url")));
					mai.setAlbumYear(cursor.getString(cursor.getColumnIndex("image")));
					mai.setAlbumTrackCount(cursor.getInt(cursor.getColumnIndex("type")));
					mai.setAlbumSize(cursor.getInt(cursor.getColumnIndex("update_time")));
					// Rows of any type other than 2 or 3 are dropped.
					if(mai.getAlbumTrackCount()==2)
					{
						normalMessages.add(mai);
						LogUtils.logInfo(TAG, "mMessageModelListNormal个数：" + normalMessages.size());
					}else if(mai.getAlbumTrackCount()==3)//banner
					{
						bannerMessages.add(mai);
					}
					
				}
				}
		} catch (Exception e) {
			// An exception while reading is printed and loading continues with the rows already
			// collected; the finally block closes the cursor either way.
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		if (bannerMessages.size()==0) {
			bannerPager.setVisibility(View.GONE);
		}else{
			bannerPager.setVisibility(View.VISIBLE);
		}
		
		// repeat banner items when there are fewer than three
		if (bannerMessages.size()==1) {
			bannerMessages.add((AlbumInfo) bannerMessages.get(0));
			bannerMessages.add((AlbumInfo) bannerMessages.get(0));
		}else if (bannerMessages.size()==2) {
			bannerMessages.add((AlbumInfo) bannerMessages.get(0));
			bannerMessages.add((AlbumInfo) bannerMessages.get(1));
		}
		// Views are rebuilt on every load, one ResizableImageView per padded item, so a duplicated
		// item gets its own separate view.
		bannerViews.clear();
		for (int i = 0; i < bannerMessages.size(); i++) {
			ResizableImageView img = new ResizableImageView(MessageListActivity.this);
			img.setLayoutParams(new ViewGroup.LayoutParams(
		            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			img.setScaleType(ImageView.ScaleType.CENTER_CROP); 
			if (StringUtils.isNotEmpty(((AlbumInfo) bannerMessages.get(i)).getAlbumYear())) {
				AvatarLoader.displayImage(((AlbumInfo) bannerMessages.get(i)).getAlbumYear(), img,
						bannerImageOptions);
			}else{
				// An empty address makes the banner options show the default picture through
				// showImageForEmptyUri.
				AvatarLoader.displayImage("", img,
						bannerImageOptions);
			}
			
			
			String url = ((AlbumInfo) bannerMessages.get(i)).getAlbumCover();
			// Only banners with a non-empty url column get a click listener; the others do nothing
			// when tapped.
			if (url!=null&&!url.equals("")) {
				img.setOnClickListener(new MessageListNewsClickListener(MessageListActivity.this,url));
			}
			bannerViews.add(img);
		}
		
		
		if (bannerAdapter==null) {
			if (bannerMessages.size()>0) {
				bannerCount = bannerMessages.size();
				bannerIndicator.setTotalCount(bannerCount);
				bannerAdapter = new MessageListPagerAdapter(MessageListActivity.this);
				bannerPager.setAdapter(bannerAdapter);
				// The banner sits above the news rows (MessageItemClickListener counts it).
				messageList.addHeaderView(headerView);
				// start far from the first page, aligned to the first banner item
				int startIndex = 32767 - (32767 % bannerCount);
				// Example: with 3 banners, 32767 % 3 is 1, so the pager starts at 32766, and 32766
				// % 3 is 0, the first item; with 4 banners it starts at 32764.
				bannerPager.setCurrentItem(startIndex);
				currentBannerPosition = startIndex;
				// Removing any queued message 26 before posting keeps a single pending auto-scroll
				// message, delivered 3000 ms later.
				autoScrollHandler.removeMessages(26);
				autoScrollHandler.sendEmptyMessageDelayed(26, 3000L);
			}
		}else{
			// Later loads only refresh the count and the header; removing the header before
			// re-adding it keeps at most one copy in the list.
			bannerCount = bannerMessages.size();
			bannerIndicator.setTotalCount(bannerCount);
			// The banner header is in the list only while there are banner items.
			messageList.removeHeaderView(headerView);
			if (bannerCount > 0) {
				bannerAdapter.notifyDataSetChanged();
				messageList.addHeaderView(headerView);
			} else {
				// With no banners left, the pending auto-scroll message is dropped so it stops.
				autoScrollHandler.removeMessages(26);
			}
		}
		// The list adapter is created only on the first load that has normal rows; after that it
		// is just notified, since normalMessages is the same object refilled in place.
		if (messageAdapter==null) {
			if (normalMessages.size()>0) {
				messageAdapter = new MessageListAdapter(MessageListActivity.this,context,listImageOptions,normalMessages);
				messageList.setAdapter(messageAdapter);
				messageAdapter.notifyDataSetChanged();
				messageList.setSelection(0);
			}
		}else{
			messageAdapter.notifyDataSetChanged();
		}

	}

	final void goBack() {
		// Marks this user's messages read in the database before any navigation happens.
		ElevenApplication.database.markMessagesRead(ElevenApplication.userId);
		boolean hasNextView = false;
		// Scans the whole stack; finding MainSlidingMenu anywhere means it is already open, so it
		// is not started again.
		for (Activity activity : (Stack<Activity>) ActivityStack.getStack()) {
			if (activity.getClass().equals(MainSlidingMenu.class)) {
				hasNextView = true;
			}
		}
		
		LogUtils.logInfo(TAG, "!hasNextView" + !hasNextView);
		if (!hasNextView) {
			LogUtils.logInfo(TAG, "内存中没有BbsListActivity");
			Intent listActivityIntent = new Intent(context,
					MainSlidingMenu.class);
			listActivityIntent.putExtra("fromClass", "YoMyYoActivity");
			startActivity(listActivityIntent);
		}
		finish();
		overridePendingTransition(R.anim.anim_slide_in_left,
				R.anim.anim_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_news_list_all);
		listImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_photo_round)
		.showImageOnLoading(R.drawable.default_photo_round)
		.showImageOnFail(R.drawable.default_photo_round).resetViewBeforeLoading(true)
		.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

		bannerImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_picture).showImageOnFail(R.drawable.default_picture)
		.resetViewBeforeLoading(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true).build();
		initPushAndLogin(context);
		// Without a positive user id none of this runs: bannerCount stays 0 and matchReceiver
		// stays null, which onWindowFocusChanged and onDestroy both check.
		if (ElevenApplication.userId>0) {
			initViews();
			loadMessages();
			new RefreshMessagesTask(MessageListActivity.this).execute("");
			registerMatchReceiver();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (matchReceiver != null) {
			unregisterReceiver(matchReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and routed through goBack, so the messages are marked read on the
		// way out.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The application-wide reference points at this activity only between onResume and onStop.
		ElevenApplication.messageListActivity = this;
		Bundle b = getIntent().getExtras();
		// An action is logged only when both the biType and biValue extras are present.
		if (b != null && b.containsKey("biType") && b.containsKey("biValue")) {
			ActionLogUtils.logAction(b.getInt("biType"), b.getInt("biValue"));
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.messageListActivity = null;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Example: position 32766 with 3 banners shows indicator 0; the guard also prevents an
		// ArithmeticException from modulo by zero when there is no banner.
		if (bannerCount > 0) {
			bannerIndicator.setCurrentPosition(currentBannerPosition
					% bannerCount);
		}
	}

}
