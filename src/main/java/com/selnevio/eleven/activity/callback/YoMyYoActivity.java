/*
 * Shows the current user's chat list, filling it from the local database first and then refreshing
 * it from the server. onCreate reads intent extras and the stored lists, builds the views and
 * header, attaches the adapter, registers two broadcast receivers and starts a YoListTask. The
 * in-memory lists yoModels and chatModels are shared with helper classes, which get this activity.
 * Message 10 on the handler is posted after list data changes. Results from the chat screen
 * (request 11) and the request screen (request 12) update the database, the global unread list and
 * the visible items.
 */
package com.selnevio.eleven.activity.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.MessageRecord;
import com.selnevio.eleven.model.UserBrief;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.xlistview.utils.XListViewForYoList;

import java.util.ArrayList;

public class YoMyYoActivity extends BaseActivity
		implements View.OnClickListener {
	
	private final String tag = "YoMyYoActivity";
	/**
	 * The same object as this, kept as a field so it can be passed where an Activity or Context is
	 * needed.
	 */
	Activity activity = this;
	
	/**
	 * Set in onCreate and cleared in onDestroy only when it still points at this instance, so a
	 * newer instance's reference survives an older one being destroyed.
	 */
	public static YoMyYoActivity instance = null;

	/**
	 * Drops a chat from memory and from the database, then posts message 10 to the handler. Only
	 * the first yoModels entry whose sequence equals yoId is removed, but every chatModels entry
	 * whose type equals yoId is removed.
	 */
	final void removeYo(int yoId) {
		if (yoModels != null) {
			int itemIndex;
			for (itemIndex = 0; itemIndex < yoModels.size(); itemIndex++) {
				LogUtils.logInfo("YoMyYoActivity", "第" + itemIndex + "个元素的yoId为" + ((MessageRecord) yoModels.get(itemIndex)).getSequence());
				if (((MessageRecord) yoModels.get(itemIndex)).getSequence() == yoId) {
					LogUtils.logInfo("YoMyYoActivity", "已经将该yoid对应的数据从内存中删除");
					break;
				}
			}
			// When nothing matched, the loop leaves itemIndex equal to size, so no entry is
			// removed.
			if (itemIndex < yoModels.size()) {
				yoModels.remove(itemIndex);
			}
		}
		
		if (chatModels != null) {
			for(int j = 0; j < chatModels.size(); j++) {
				if(((UserBrief) chatModels.get(j)).getType() == yoId) {
					chatModels.remove(j);
					// Stepping back after a removal rechecks the element that shifted into slot j.
					// For example, types [5, 5, 7] with yoId 5 lose both 5s.
					j--;
				}
			}
		}
		
		LogUtils.logInfo(tag, "开始删除YoId为" + yoId + "的聊天.");
		// hasYoChat is only logged; the three deletes below run whether or not the chat exists
		// locally.
		LogUtils.logInfo(tag, "本地是否有该聊天:" + ElevenApplication.database.hasYoChat(ElevenApplication.userId, yoId));
		ElevenApplication.database.deleteYoChat(ElevenApplication.userId, yoId);
		ElevenApplication.database.deleteYoMessages(ElevenApplication.userId, yoId);
		ElevenApplication.database.deleteYoUsers(ElevenApplication.userId, yoId);
		
		handler.sendEmptyMessage(10);
	}
	
	/**
	 * Opens a bottom popup for one chat with delete, report and cancel actions, and hides the
	 * update button of the shared layout. Each button's listener gets the popup so it can dismiss
	 * it.
	 */
	final void showPopupMenu(int yoId, String chatUnreadCount) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_question_report_update, null);
		
		final PopupWindow mPopupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// A PopupWindow that was just constructed is not showing yet, so this block runs on every
		// call.
		if (!mPopupWindow.isShowing()){
			contentView.findViewById(R.id.updateButton).setVisibility(View.GONE);
			Button deleteButton = (Button) contentView.findViewById(R.id.deleteButton);
			deleteButton.setText("删除");
			deleteButton.setOnClickListener(
					new DeleteFriendClickListener(this, mPopupWindow, yoId));
			Button reportButton = (Button) contentView.findViewById(R.id.reportButton);
			reportButton.setText("举报");
			reportButton.setOnClickListener(
					new ReportClickListener(this, mPopupWindow, yoId, chatUnreadCount));
			
			//取消按钮
	          Button cancelButton = (Button) contentView.findViewById(R.id.cancelButton);
	          cancelButton.setOnClickListener(
	  				new DismissClickListener(this, mPopupWindow));
	          // 设置动画效果
	          mPopupWindow.setAnimationStyle(R.style.MenuAnimationFade);
	          // A background drawable is set so that touches outside the popup can dismiss it.
	          mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation((View) activity.findViewById(R.id.yo_my_yo_layout), Gravity.BOTTOM, 0,
					0);
		}
	}
	
	private RelativeLayout topBar = null;
	private ImageView backButton = null;
	private TextView titleText = null;
	private ImageView rightIcon = null;
	private View emptyView = null;
	private RelativeLayout requestLayout = null;
	private ImageView requestIcon = null;
	private TextView requestText = null;
	private ImageView friendIcon = null;
	private TextView friendText = null;
	XListViewForYoList yoListView = null;

	private ImageView headerAvatar = null;
	private TextView headerName = null;
	private TextView headerSummary = null;
	
	/**
	 * Finds the top bar, request row and list views, then builds the list header. The header is
	 * filled by updateHeader and added to the list before onCreate calls refreshAdapter.
	 */
	private void initViews() {
		topBar = (RelativeLayout) this.findViewById(R.id.mainTopBar);
		backButton = (ImageView) this.findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		titleText = (TextView) this.findViewById(R.id.titleText);
		titleText.setText("我的聊天");
		rightIcon = (ImageView) this.findViewById(R.id.rightIcon);
		rightIcon.setVisibility(View.GONE);
		
		emptyView = (View) findViewById(R.id.emptyView);
		requestLayout = (RelativeLayout) findViewById(R.id.requestLayout);
		requestLayout.setOnClickListener(this);
		requestIcon = (ImageView) findViewById(R.id.requestIcon);
		requestText = (TextView) findViewById(R.id.requestText);
		friendIcon = (ImageView) findViewById(R.id.friendIcon);
		friendText = (TextView) findViewById(R.id.friendText);
		yoListView = (XListViewForYoList) findViewById(R.id.yoListView);
		// The load-more and refresh callbacks of the list go to YoLoadMoreListener, which holds
		// this activity.
		yoListView.setXListViewForYoListListener(new YoLoadMoreListener(this));
		
		//初始化YoList View中的header
		View yoListViewHeader = LayoutInflater.from(activity).inflate(R.layout.yo_view_header, null);
		yoListViewHeader.setOnClickListener(this);
		headerName = (TextView) yoListViewHeader.findViewById(R.id.yoFriendName);
		headerSummary = (TextView) yoListViewHeader.findViewById(R.id.yoSummaryText);
		headerAvatar = (ImageView) yoListViewHeader.findViewById(R.id.yoTopAvatar);
		Drawable yoDe = activity.getResources().getDrawable(R.drawable.icon_avatar);
		headerAvatar.setImageDrawable(yoDe);
		
		updateHeader();
		
		yoListView.addHeaderView(yoListViewHeader);
	}
	
	/**
	 * Three header texts are possible. With no stored name the header says no one has sent a yo.
	 * If another user sent it, the name goes in the name field. Otherwise the name and text are
	 * joined in the summary. getYoUserName must not return null, since equals is called on it.
	 */
	final void updateHeader() {
		String yoUserName = ElevenApplication.database.getYoUserName(ElevenApplication.userId);
		Boolean isYoedbyOther = ElevenApplication.database.isYoedByOther(ElevenApplication.userId);
		if (!yoUserName.equals("")) {
			if (isYoedbyOther) {
				headerName.setText(yoUserName);
				headerSummary.setText(" yo了你");
			} else {
				headerName.setText("");
				headerSummary.setText(yoUserName + " yo了你");
			}
		} else {
			headerName.setText("");
			headerSummary.setText("暂时没有其他人yo你");
		}
	}
	
	InputDialog inputDialog = null;
	MessageDialog2 messageDialog = null;
	private String fromClassName = null;
	Boolean isLoading = false;
	Boolean isLoaded = false;
	/** Set when a sync stored new rows: the list is reloaded (handler 10 clears it) */
	boolean exitFlag = false;
	/** A refresh is waiting for its reply */
	boolean pendingFlag = false;
	/**
	 * Backs the adapter. It is replaced wholesale on reloads from the database and edited in place
	 * by removeYo and handleActivityResult; refreshAdapter pushes it to the adapter.
	 */
	ArrayList<MessageRecord> yoModels = null;
	ArrayList<UserBrief> chatModels = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions = null;
	/**
	 * Besides reading extras, this loads both lists, the user profile and the image options, so it
	 * must run before refreshAdapter, which uses yoModels and displayOptions.
	 */
	private void readIntentExtras() {
		Intent fromIntent = this.getIntent();
		Bundle extras = fromIntent.getExtras();
		if (extras != null) {
			if (extras.containsKey("fromClass")) {
				fromClassName = extras.getString("fromClass");
				LogUtils.logInfo("YoMyYoActivity", "从哪个界面进来的：fromClass" + "为" + fromClassName);
			}
			if (extras.containsKey("implement_yo_list_start_activity_for_result")) {
				resultLauncher = (ActivityLauncher) extras.getSerializable("implement_yo_list_start_activity_for_result");
			}
		}
		yoModels = ElevenApplication.database.getYoList(ElevenApplication.userId);
		chatModels = ElevenApplication.database.getYoUsers(ElevenApplication.userId);
		yoHelper = ElevenApplication.getUserProfile();
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_photo_small)
				.showImageOnFail(R.drawable.no_photo_small)
				.resetViewBeforeLoading(false)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageLoader = ImageLoader.getInstance();
	}
	
	private YoListAdapter yoAdapter =  null;
	
	/**
	 * The first call creates the adapter and attaches it to the list. Later calls recompute the
	 * adapter's maximum and push the current yoModels, so the max is set only from the second call
	 * on.
	 */
	final void refreshAdapter() {
		if (yoAdapter != null) {
			//重新设置最大yo值
			//先计算出活跃的数目
			int activieNum = 0;
			long currentTime = System.currentTimeMillis();
			LogUtils.logInfo(tag, "mArrYoModels的长度为" + yoModels.size());
			// A chat counts as active when its day number is within 4 of today's. Status, when
			// positive, else the timestamp, is read as seconds and divided down to days; the
			// current time in milliseconds is divided by 1000 first. With today as day 19000, day
			// 18996 gives 4 and counts, while day 18995 gives 5 and does not.
			for (int i = 0; i < yoModels.size(); ++i) {
				Long createTime = Long.valueOf(0);
				if (((MessageRecord) yoModels.get(i)).getStatus() > 0) {
					createTime = (long) (((MessageRecord) yoModels.get(i)).getStatus()
							/ 60 / 60 / 24);
				} else {
					createTime = ((MessageRecord) yoModels.get(i)).getTimestamp()
							/ 60L / 60L / 24L;
				}
				long createDate = (long) (currentTime / 1000 / 60 / 60 / 24);
				long liveDay = createDate - createTime;
				if (liveDay <= 4) {
					activieNum++;
				}
			}
			LogUtils.logInfo(tag, "activieNum的值为" + activieNum);
			// 至少为11
			if (activieNum <= 11) {
				activieNum = 11;
			}
			LogUtils.logInfo(tag, "maxnum的值为" + activieNum);
			yoAdapter.setMAXNUM(activieNum);
			
			LogUtils.logInfo(tag,
					"更新mYoMyYoAdapter的数据。");
			yoAdapter.setYoList(yoModels);
			yoAdapter.notifyDataSetChanged();
		} else {
			yoAdapter = new YoListAdapter(activity, yoModels, displayOptions,
					new OpenChatListener(this), new YoActionCallback(this));
			
			yoListView.setAdapter(yoAdapter);
			LogUtils.logInfo(tag, "初始化mYoMyYoAdapter" + ":mYoMyYoAdapter-----" + yoAdapter.toString());
		}
	}
	
	private void initExtras() {
	}
	
	private YoBroadcastReceiver yoReceiver = null;
	private MatchSuccessReceiver matchReceiver = null;
	
	/**
	 * Each receiver object is created once but registered again on every call; both are
	 * unregistered in onDestroy.
	 */
	private void registerReceivers() {
		//注册yo消息的Receiver
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selnevio.eleven.yo.chat");
		intentFilter.addAction("com.selnevio.eleven.yo.friend");
		if (yoReceiver == null) {
			yoReceiver = new YoBroadcastReceiver(this);
		}
		this.registerReceiver(yoReceiver, intentFilter);
		//注册match消息的Receiver
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("com.selnevio.eleven.match.success.tips");
		if (matchReceiver == null) {
			matchReceiver = new MatchSuccessReceiver();
		}
		this.registerReceiver(matchReceiver, intentFilter2);
	}
	
	/**
	 * The stored value is read as "first,second" and both numbers go to YoListTask. "120,30" gives
	 * 120 and 30, "120" gives 120 and 0, and "" splits to one empty item, giving 0 and 0. A
	 * non-numeric part throws NumberFormatException.
	 */
	public void refreshYoList(){
		String localyo = ElevenApplication.database.getYoUpdateTimes(ElevenApplication.userId);
		String[] yoList = localyo.split(",");
		int reqStart = 0;
		int reqLimit = 0;
		if (StringUtils.isNotEmpty(yoList[0])) {
			reqStart = Integer.parseInt(yoList[0]);
		}
		if (yoList.length > 1 && StringUtils.isNotEmpty(yoList[1])) {
			reqLimit = Integer.parseInt(yoList[1]);
		}
		
		new YoListTask(this, reqStart, reqLimit).execute("");
	}
	
	ActivityLauncher resultLauncher = null;
	/**
	 * This class posts message 10 after list data changes and message 1 two seconds after the
	 * first back press.
	 */
	Handler handler = new YoMyYoHandler(this);
	UserProfile2 yoHelper = null;
	
	/**
	 * Request 11 comes back from a chat screen and request 12 from the request screen opened in
	 * onClick.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 11:
			LogUtils.logInfo(tag, "onactivityresult回来");
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.getExtras().containsKey("yoId")) {
						int yoId = data.getIntExtra("yoId", 0);
						LogUtils.logInfo(tag, "从聊天界面返回,传回来的yoId为" + yoId);

						// 超时则删除该聊天，否则将该聊天设置为已读
						if (data.getExtras().containsKey("timeOut")) {
							if (data.getBooleanExtra("timeOut", false)) {
								LogUtils.logInfo(tag, "从聊天界面返回的timeout值为"
												+ data.getBooleanExtra("timeOut",
														false));
								// removeYo already posts message 10, so this path posts it twice.
								removeYo(yoId);
								handler.sendEmptyMessage(10);
							} else {
								ElevenApplication.database.markYoChatRead(
										ElevenApplication.userId, yoId);
								// 将该消息设置为已读
								for (int j = 0; j < ElevenApplication.unreadYoIds
										.size(); j++) {
									// j is an int, so remove(j) removes by index, not by value;
									// the step back rechecks the shifted element.
									if (((Integer) ElevenApplication.unreadYoIds.get(j))
											.intValue() == yoId) {
										ElevenApplication.unreadYoIds.remove(j);
										j--;
									}
								}
								LogUtils.logInfo(tag, "已将该yoid对应的content设置为已读");
							}
						} else {
							ElevenApplication.database.markYoChatRead(
									ElevenApplication.userId, yoId);
							// 将该消息设置为已读
							for (int j = 0; j < ElevenApplication.unreadYoIds.size(); j++) {
								if (((Integer) ElevenApplication.unreadYoIds.get(j)).intValue() == yoId) {
									ElevenApplication.unreadYoIds.remove(j);
									j--;
								}
							}
							LogUtils.logInfo(tag, "已将该yoid对应的content设置为已读");
						}
						if (data != null) {
							if (data.getExtras().containsKey("yoId")) {
								// 有可能是从yo消息通知进来的，有可能是从按钮进来的.
								if (data.getExtras().containsKey("fromPush")) {
									LogUtils.logInfo(tag, "从推送进来的");
									ElevenApplication.needRefreshYoList = false;
									yoModels = ElevenApplication.database.getYoList(ElevenApplication.userId);
									handler.sendEmptyMessage(10);
								} else {
									LogUtils.logInfo(tag, "不是从推送进来的");
									// The shared flag is cleared before the request, so the next
									// return does not trigger another one.
									if (ElevenApplication.needRefreshYoList) {
										LogUtils.logInfo(tag, "从聊天界面返回,需要更新网络");
										// 重置标志变量为false
										ElevenApplication.needRefreshYoList = false;
										// 进行yoList请求
										refreshYoList();
									} else {
										// 不进行网络请求
										// 更新局部的item
										// 获取该item的数据
										MessageRecord yo = ElevenApplication.database.getYo(
												ElevenApplication.userId, yoId);
										LogUtils.logInfo(tag, "更新局部item，该item的yoId为" + yoId);
										handler.sendEmptyMessage(10);
										for (int i = 0; i < yoModels.size(); i++) {
											if (((MessageRecord) yoModels.get(i)).getSequence() == yoId) {
												LogUtils.logInfo(tag, "内存中找到该需要更新的item的yoId" + yoId);
												LogUtils.logInfo(tag, "该item的类型为" + yo.getPageNo());
												// The stored item replaces the in-memory one only if
												// status, flag or note differ; note is compared with
												// !=, not equals.
												if (((MessageRecord) yoModels.get(i)).getStatus() != yo
														.getStatus()
														|| ((MessageRecord) yoModels.get(i)).getFlag() != yo
														.getFlag()
														|| ((MessageRecord) yoModels.get(i)).getNote() != yo
														.getNote()) {
													// If the stored status is newer than the first
													// item's, the chat moves to the top; otherwise it is
													// replaced in place. For example, statuses [500,
													// 300] with item 1 updated to 600 become [600, 500].
													if (yo.getStatus() > ((MessageRecord) yoModels
															.get(0)).getStatus()) {

														// 将该yo插在第一个位置，最近的信息放在前面
														yoModels.remove(i);
														yoModels.add(0, yo);
													} else {
														yoModels.remove(i);
														yoModels.add(i, yo);
													}
													handler.sendEmptyMessage(10);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			break;
		// Friend requests are marked read and the header is redrawn. The list is then reloaded
		// from the network when the shared flag is set, or else from the database.
		case 12:
			if (resultCode == RESULT_OK) {
				LogUtils.logInfo(tag, "YO_LIST_TO_YOREQUEST======================onactivityresult回来");
				ElevenApplication.database.markFriendRequestsRead(ElevenApplication.userId);
				
				updateHeader();
				
				if (ElevenApplication.needRefreshYoList) {
					LogUtils.logInfo(tag, "需要更新网络");
					refreshYoList();
				} else {
					yoModels = ElevenApplication.database.getYoList(ElevenApplication.userId);
					refreshAdapter();
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void handleBackPress() {
		if (!backPressed) {
			backPressed = true;
			ToastUtils.showToast(getApplicationContext(), "再按一次退出程序");
			handler.sendEmptyMessageDelayed(1, 2000);
		} else {
			handler.removeMessages(1);
			ElevenApplication.database.close();
			ActivityStack.getInstance().exitApp(getBaseContext());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.requestLayout:
		// Both the request row and this id open the request screen on its first page with request
		// code 12, which handleActivityResult handles.
		case R.id.yoListViewRequestLayout:
			Intent yoIntent = new Intent();
			yoIntent.setClass(activity, NewYoMyRequestAndFriendRequestActivity.class);
			yoIntent.putExtra("currentView", 0);
			yoIntent.putExtra("fromClass", "YoMyYoActivity");
			LogUtils.logInfo(tag, "进入NewYoMyRequestAndFriendRequestActivity，带过去的fromClass为YoMyYoActivity");
			resultLauncher.startActivityForResult(yoIntent, 12);
			overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_still);
			break;
		default:
			break;
		}
	}
	
	private ThemeColorResolver displayUtil = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.logInfo(tag, "mYoMyYoActivity=======onCreate");
		super.onCreate(savedInstanceState);
		// Setup order matters: the lists and options are loaded, views are built, and the adapter
		// shows the local data before YoListTask starts fetching from the server.
		setContentView(R.layout.activity_my_yo);
		
		ElevenApplication.yoMyYoActivity = this;
		instance = YoMyYoActivity.this;
		
		displayUtil = new ThemeColorResolver(activity.getResources());
		
		readIntentExtras();
		initViews();
		initExtras();
		
		
		refreshAdapter();
		registerReceivers();
		refreshYoList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ElevenApplication.yoMyYoActivity != null) {
			ElevenApplication.yoMyYoActivity = null;
		}
		if (instance == this) {
			instance = null;
		}
		// yoAdapter is assumed set, because onCreate always calls refreshAdapter; its voice player
		// is released here.
		if (yoAdapter.voicePlayer != null) {
			yoAdapter.voicePlayer.release();
		}
		if (yoReceiver != null) {
			unregisterReceiver(yoReceiver);
		}
		if (matchReceiver != null) {
			unregisterReceiver(matchReceiver);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back is always consumed. A pending global back action runs once and clears its flag;
		// otherwise the double-press exit logic runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ElevenApplication.pendingBackAction) {
				LogUtils.logInfo(tag, "1212121212121212");
				ElevenApplication.pendingBackAction = false;
				ElevenApplication.backAction.perform();
			} else {
				handleBackPress();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.logInfo(tag, "mTopicDetailActivity   onPause，不接收推送消息");
		// The global reference is cleared while this screen is paused and again in onStop;
		// onCreate is the only method shown that sets it.
		if (ElevenApplication.yoMyYoActivity != null) {
			ElevenApplication.yoMyYoActivity = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.yoMyYoActivity = null;
	}
}
