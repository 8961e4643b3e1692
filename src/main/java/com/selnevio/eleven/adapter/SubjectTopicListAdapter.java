/*
 * Builds and refreshes the rows of a topic list from a shared list of UserProfile items. getView
 * creates or recycles a row, then clears, themes, binds and wires it in that order, keeping the
 * row's views in a ViewHolder set as the view's tag. The praise and bad toggles change flags and
 * counts on the model and record the change in the app database. They then redraw the visible row
 * through updateLikeState or updateBadState, and can start an add or delete task whose callback
 * gets this adapter, the index and the holder. The refresh methods find a row's child view from
 * the list's first visible position and rebind only its counts and content.
 */
package com.selnevio.eleven.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseChatActivity;
import com.selnevio.eleven.custom.view.UnfocusableRelativeLayout;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconTextView;
import com.selnevio.eleven.topic.TopicCommentAddTask;
import com.selnevio.eleven.topic.TopicCommentDeleteTask;
import com.selnevio.eleven.utils.BitmapUtils;
import com.selnevio.eleven.utils.EmojiconHelper;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.ViewGeometryUtils;

import java.io.IOException;
import java.util.ArrayList;

public class SubjectTopicListAdapter extends BaseAdapter {
	private final String TAG = "SubjectTopicListAdapter";
	/**
	 * Holds the caller's list by reference, without a copy. getCount treats null as empty, but
	 * getView and the toggle methods index into it directly and cast each element to UserProfile.
	 */
	ArrayList items = null;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions = null;
	/**
	 * Used only for remote attachment pictures in bindTopicData, while avatars use the caller's
	 * imageOptions. It caches on disk and in memory, scales exactly, decodes as RGB_565 and
	 * honours EXIF orientation.
	 */
	private DisplayImageOptions picOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.ic_local)
	.showImageForEmptyUri(R.drawable.ic_loading_small)
	.showImageOnLoading(R.drawable.ic_failed_small)
	.showImageOnFail(R.drawable.ic_loading_small).resetViewBeforeLoading(false)
	.cacheOnDisk(true).cacheInMemory(true)
	.imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
	Activity activity = null;
	private ThemeColorResolver resources = null;
	private ListView listView = null;
	/**
	 * Scratch value rewritten on each full bind that has an attachment. Because it is an instance
	 * field, its value only reflects the row bound most recently.
	 */
	private String firstPicAddress = null;
	/**
	 * Wrapped by wrapTopicTag and passed to EmojiconHelper on every content bind, whatever the
	 * item's level.
	 */
	private String topicKey = null;
	private Handler handler = null;
	InputMethodManager inputMethodManager = null;
	InputDialog dataModel = null;
	protected MessageDialog2 messageDialog = null;
	/**
	 * The length of this array, three here, sets both how many animation images getView collects
	 * per row and the modulus that rotates praiseIndex.
	 */
	private int[] praiseImageIds = null;
	private int praiseIndex = 0;
	/**
	 * Package-visible one-shot flag: bindTopicData plays the praise animation only while it is
	 * true and then clears it, so each setting gives at most one animation.
	 */
	boolean animatePraise = false;

	public SubjectTopicListAdapter(Activity activity,
			ArrayList bbsSubjectTopicModels,
			DisplayImageOptions mImageOptions,
			ImageLoader mImageLoader, ListView listView, Handler handler,
			InputMethodManager inputMethodManager, String topicKey) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = bbsSubjectTopicModels;
		this.imageLoader = mImageLoader;
		this.imageOptions = mImageOptions;
		this.listView = listView;
		this.handler = handler;
		this.inputMethodManager = inputMethodManager;
		this.praiseImageIds = new int[]{R.id.praise_one, R.id.praise_two,
				R.id.praise_three};
		this.praiseIndex = 0;
		// Every theme lookup in this adapter goes through this resolver, by resource key name.
		this.resources = new ThemeColorResolver(activity.getResources());
		this.topicKey = topicKey;
	}


	/**
	 * Returns "1" only when the stored hide_name value parses to exactly 1. A missing or empty
	 * value, or any other integer such as "2", gives "0". Non-numeric text makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	private String getHideNameFlag() {
		String hideNameSetting = ElevenApplication.database.getValue("hide_name");

		int result = 0;
		if(StringUtils.isNotEmpty(hideNameSetting)) {
			int value = Integer.parseInt(hideNameSetting);
			if(value == 1) {
				result = 1;
			}	
		}
		return String.valueOf(result);
	}


	/**
	 * null becomes "", "abc" becomes "#abc#", and any text that already contains a # anywhere,
	 * such as "a#b", is returned unchanged.
	 */
	private String wrapTopicTag(String tag) {
		String result = tag;
		if(tag == null) {
			result = "";
		} else if(!tag.contains("#")) {
			result = "#" + tag + "#";
		}

		return result;
	}


	@SuppressLint("NewApi") 
	void showItemMenu(int position,boolean selfFlag, int fromUserId, int topicHeight) {
		View menuView = LayoutInflater.from(activity).inflate(R.layout.popup_bbs_sub_menu_group,null);
		// The last argument makes the popup focusable, so it takes key and touch focus while
		// shown.
		final PopupWindow popWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT, true);
		// The window was created on the line above, so it is not showing yet and this branch
		// always runs.
		if (!popWindow.isShowing()) {
			Button shareTo=(Button) menuView.findViewById(R.id.share_to);
			shareTo.setVisibility(View.GONE);
			View lineView=menuView.findViewById(R.id.share_to_line);
			lineView.setVisibility(View.GONE);
			Button shareBy=(Button) menuView.findViewById(R.id.share_by);
			shareBy.setVisibility(View.GONE);
			// The listener is attached although the button is GONE, so it only takes effect if the
			// button is made visible later.
			shareBy.setOnClickListener(new ShareByIndexListener(this, position,fromUserId));
			Button action = (Button) menuView.findViewById(R.id.action);
			// selfFlag picks the action label, delete for the user's own item and report
			// otherwise. The same flag goes to the listener, which gets the popup so it can close
			// it.
			if(selfFlag){
				action.setText("删除");
			}else {
				action.setText("举报");
			}
			action.setOnClickListener(
					new MoreMenuClickListener(this, popWindow, selfFlag,fromUserId,position));
			Button cancelBtn = (Button) menuView
					.findViewById(R.id.cancel);
			cancelBtn.setOnClickListener(new DismissClickListener(this, popWindow));
			// Gives 10 dp of vertical padding, converted to pixels for the device density, to both
			// visible buttons.
			action.setPadding(0, ViewGeometryUtils.dipToPx(activity, 10), 0, ViewGeometryUtils.dipToPx(activity, 10));
			cancelBtn.setPadding(0, ViewGeometryUtils.dipToPx(activity, 10), 0, ViewGeometryUtils.dipToPx(activity, 10));
			shareBy.setBackgroundResource(resources.getAltThemeColorId("change_nickname"));
			action.setTextColor(resources.getAltThemeColor("bbs_list_buttom_popup_text_color"));
			cancelBtn.setTextColor(resources.getAltThemeColor("bbs_list_buttom_popup_text_color"));
			shareBy.setTextColor(resources.getAltThemeColor("bbs_list_buttom_popup_text_color"));

			popWindow.setAnimationStyle(R.anim.slide_push_down_out);
			popWindow.setBackgroundDrawable(new BitmapDrawable());
			// Requires the hosting activity's layout to contain a view with id main_container,
			// which anchors the popup at the bottom.
			popWindow.showAtLocation((View) activity.findViewById(R.id.main_container), Gravity.BOTTOM, 0, 0);
		}
	}


	/**
	 * Flips the praise state of one item. The verified flag and the database change always happen,
	 * and the displayed count comes from the current getPosts. For example, a count of 4 with
	 * changeToFilled true passes 5 to updateLikeState. Note that updateLikeState takes the
	 * opposite boolean, where false marks the item praised. The count is written to the model only
	 * inside updateLikeState, and only when the row's view can be found on screen.
	 */
	void togglePraise(int itemIndex, boolean changeToFilled, 
			boolean needSync, ViewHolder holder) {
		UserProfile bbsSubjectTopicModel = (UserProfile) items.get(itemIndex);
		int praiseCount = bbsSubjectTopicModel.getPosts();
		if (changeToFilled) {
			// 点赞操作
			bbsSubjectTopicModel.setVerified(true);
			// The trailing code 2 marks praise records. toggleBad uses 4 for its own records with
			// the same user, category and id.
			ElevenApplication.database.savePraise(ElevenApplication.userId, 
					bbsSubjectTopicModel.getCategory(), bbsSubjectTopicModel.getHeight(), 
					0, 2);
			updateLikeState(itemIndex, false, false, (praiseCount+1));
			if (needSync) {
				TopicCommentAddTask task = new TopicCommentAddTask(
						activity);
				task.setCallback(new TopicActionCallback(
						this, itemIndex,holder));
				// Task arguments: the item's getHeight value as the id, "0", the hide-name flag
				// read now, an empty string, and action code "2".
				String[] params = new String[] {
						String.valueOf(bbsSubjectTopicModel.getHeight()), 
						"0", getHideNameFlag(), "", 
						"2"};
				task.execute(params);
			}
		} else {
			// 取消点赞操作
			bbsSubjectTopicModel.setVerified(false);
			ElevenApplication.database.deletePraise(ElevenApplication.userId, 
					bbsSubjectTopicModel.getCategory(), bbsSubjectTopicModel.getHeight(), 
					0, 2);
			updateLikeState(itemIndex, true, false, (praiseCount-1));
			if (needSync) {
				TopicCommentDeleteTask task = new TopicCommentDeleteTask(
						activity);
				task.setCallback(new TopicStatusCallback(
						this, itemIndex,holder));
				// The delete task takes only the id, "0" and the action code, with no hide-name
				// flag.
				String[] params = new String[] {
						"" + bbsSubjectTopicModel.getHeight(), "0", "2"};
				task.execute(params);
			}
		}
	}


	/**
	 * A recycled row still shows the previous item's content. Fields that later binds set only
	 * conditionally must be cleared here. For example, flagImage is set only when one of four
	 * flags is 1, so without this clear a plain item would keep the old top or hot icon.
	 * contentImage is not cleared here.
	 */
	private void resetViewHolder(ViewHolder viewHolder){
		viewHolder.userLogo.setImageBitmap(null);
		viewHolder.flagImage.setImageBitmap(null);
		viewHolder.commentCountText.setText("");
		viewHolder.contentText.setText("");
		viewHolder.forwardImage.setImageResource(0);
		viewHolder.forwardText.setText("转发");
	}


	/**
	 * Runs before bindTopicData on every getView, and tolerates a null item. The praise and bad
	 * icons follow isVerified and isVip. The comment icon is set only for levels 1 and 3, so other
	 * levels keep whatever icon the view already had.
	 */
	private void applyThemeColors(ViewHolder viewHolder,UserProfile itemTopic) {
		viewHolder.itemLayout.setBackgroundColor(resources
				.getAltThemeColor("bbs_topiclist_bg_color"));
		viewHolder.lineOne.setBackgroundColor(resources
				.getAltThemeColor("bbs_topiclist_line_divider_color"));
		viewHolder.lineTwo.setBackgroundColor(resources
				.getAltThemeColor("bbs_topiclist_line_divider_color"));
		viewHolder.lineThree.setBackgroundColor(resources
				.getAltThemeColor("bbs_topiclist_line_divider_color"));

		viewHolder.userName.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_name_color"));
		viewHolder.reportImage.setImageResource(resources
				.getAltThemeColorId("icon_topic_report_sign"));
		viewHolder.schoolText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_school_color"));
		viewHolder.contentText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_content_color"));
		viewHolder.praiseCountText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_buttomthree_color"));
		if(itemTopic != null && itemTopic.isVerified()){
			viewHolder.praiseImage.setImageResource(resources.getAltThemeColorId("icon_like_down_bbs"));
		}else {
			viewHolder.praiseImage.setImageResource(resources.getAltThemeColorId("icon_like_two"));
		}

		viewHolder.forwardText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_buttomthree_color"));
		viewHolder.forwardImage.setImageResource(resources
				.getAltThemeColorId("icon_topic_list_transpond"));


		if(itemTopic != null && itemTopic.isVip()){
			viewHolder.badImage.setImageResource(resources
					.getAltThemeColorId("icon_topic_list_bad_down"));
		}else {
			viewHolder.badImage.setImageResource(resources
					.getAltThemeColorId("icon_topic_list_bad"));
		}
		viewHolder.badCountText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_buttomthree_color"));
		viewHolder.commentCountText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_buttomthree_color"));
		
		if(itemTopic != null && itemTopic.getLevel() == 1){
			viewHolder.commentImage.setImageResource(resources
					.getAltThemeColorId("icon_topic_list_discuss"));
		}else if(itemTopic != null && itemTopic.getLevel() == 3){
			viewHolder.commentImage.setImageResource(resources
					.getAltThemeColorId("icon_topic_chart"));
		}
	}


	/**
	 * New listener objects are made on each bind, capturing the current item, position and holder,
	 * so a recycled row never acts on the item it showed before.
	 */
	private void bindClickListeners(final ViewHolder viewHolder,final UserProfile itemTopic,
			final int position) {
		getHideNameFlag();
		viewHolder.contentText.setLongClickable(false);
		viewHolder.userLogo.setOnClickListener(new PersonalInfoClickListener(this, itemTopic));
		viewHolder.reportImage.setOnClickListener(new ReportClickListener(this, itemTopic, position));
		viewHolder.contentImage.setOnClickListener(new PhotoClickListener(this, itemTopic));
		viewHolder.praiseLayout.setOnClickListener(
				new FavoriteClickListener(this, itemTopic, position,viewHolder));
		viewHolder.forwardLayout.setOnClickListener(new ShareClickListener(this, itemTopic));
		viewHolder.badLayout.setOnClickListener(new PraiseClickListener(this, 
				itemTopic, position, viewHolder));
		viewHolder.commentLayout.setOnClickListener(new CommentClickListener(this, itemTopic, position));	
	}

	
	/**
	 * mListView true means a full bind from getView: avatar, name, gender, school, attachments,
	 * flag and last reply. false is the partial refresh used by the update methods. It skips those
	 * fields and only redraws the praise, bad, comment and content areas below.
	 */
	@SuppressLint("NewApi")
	private void bindTopicData(ViewHolder viewHolder, UserProfile itemTopic,
			boolean mListView) {
		if (itemTopic != null) {
			if (mListView){
				if(StringUtils.isNotEmpty(itemTopic.getUserLogo())){
					// The two fixed values select bundled default banners. Any other non-empty
					// value is handed to the image loader. An empty logo leaves the null bitmap
					// set by resetViewHolder.
					if(itemTopic.getUserLogo().equals("topic_boy")){
						viewHolder.userLogo.setImageResource(R.drawable.banner_topic_default_male);
					}else if(itemTopic.getUserLogo().equals("topic_girl")){
						viewHolder.userLogo.setImageResource(R.drawable.banner_topic_default_female);
					}else {
						BitmapUtils.displayImage(itemTopic.getUserLogo(), viewHolder.userLogo, imageLoader, imageOptions);
					}
				}
				if(StringUtils.isNotEmpty(itemTopic.getUserName())) {
					
					viewHolder.userName.setText(itemTopic.getUserName());
				}
				// 0 hides the gender icon, 2 shows the male icon, and any other value shows the
				// female icon.
				if(itemTopic.getGender() == 0){
					viewHolder.genderImage.setVisibility(View.GONE);
				}else if(itemTopic.getGender() == 2){
					viewHolder.genderImage.setVisibility(View.VISIBLE);
					viewHolder.genderImage.setImageResource(R.drawable.icon_male);
				}else {
					viewHolder.genderImage.setVisibility(View.VISIBLE);
					viewHolder.genderImage.setImageResource(R.drawable.icon_female);
				}

				// The current user's own topics show the host icon and always hide the gender
				// icon, whatever the gender value.
				if (itemTopic.getUserId()==ElevenApplication.userId) {
					viewHolder.hostImage.setVisibility(View.VISIBLE);
					viewHolder.genderImage.setVisibility(View.GONE);
				} else {
					viewHolder.hostImage.setVisibility(View.GONE);
				}
				// The alias is shown only when it is non-empty and the category is 0. In all other
				// cases the school name is shown.
				if(StringUtils.isNotEmpty(itemTopic.getSchoolAlias())){
					if(itemTopic.getCategory() == 0){
						viewHolder.schoolText.setText(itemTopic.getSchoolAlias());
					}else {
						viewHolder.schoolText.setText(itemTopic.getSchoolName());
					}
				}else {
					viewHolder.schoolText.setText(itemTopic.getSchoolName());
				}


				// A remote attachment takes precedence over a local one. A comma-separated list
				// shows its first entry plus a visible count. For example, "a.jpg,b.jpg,c.jpg"
				// shows a.jpg and a count of 3. By String.split rules, "a.jpg," gives one entry
				// but still shows the count, because it contains a comma.
				if(StringUtils.isNotEmpty(itemTopic.getAttachment())) {
					if (itemTopic.getAttachment().contains(",")) {
						String[] pics = itemTopic.getAttachment().split(",");
						firstPicAddress = pics[0];
						viewHolder.imageCountText.setVisibility(View.VISIBLE);
						viewHolder.imageCountText.setText("共" + pics.length + "张   ");
					} else {
						viewHolder.imageCountText.setText("共 1 张   ");
						viewHolder.imageCountText.setVisibility(View.GONE);
						firstPicAddress = itemTopic.getAttachment();
					}
					viewHolder.contentImage.setVisibility(View.VISIBLE);
					BitmapUtils.displayImage(firstPicAddress, 
							viewHolder.contentImage, 
							imageLoader,
							picOptions);
				} else if(StringUtils.isNotEmpty(itemTopic.getLocalAttachment())) {
					if (itemTopic.getLocalAttachment().contains(",")) {
						String[] pics = itemTopic.getLocalAttachment().split(",");
						firstPicAddress = pics[0];
						viewHolder.imageCountText.setVisibility(View.VISIBLE);
						viewHolder.imageCountText.setText("共" + pics.length + "张   ");
					} else {
						viewHolder.imageCountText.setText("共 1 张   ");
						viewHolder.imageCountText.setVisibility(View.GONE);
						firstPicAddress = itemTopic
								.getLocalAttachment();
					}
					viewHolder.contentImage.setVisibility(View.VISIBLE);
					LogUtils.debug(TAG, "mFirstPicAddress--" + firstPicAddress);
					LogUtils.debug(TAG, "BBSSubjectTopicModel.getLocalAttachment()--"+itemTopic.getLocalAttachment());
					// Decodes the local file synchronously on the calling thread. On IOException
					// only the stack trace is printed, and the image view keeps its current
					// content.
					try {
						viewHolder.contentImage.setImageBitmap(
								BitmapUtils.loadLocalBitmap(firstPicAddress));
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					viewHolder.contentImage.setVisibility(View.GONE);
					viewHolder.imageCountText.setVisibility(View.GONE);
				}

				LogUtils.debug(TAG, "BBSSubjectTopicModel.getContent()---------" + itemTopic.getContent());
				LogUtils.debug(TAG, "BBSSubjectTopicModel.getTopFlag()---------" + itemTopic.getTopFlag());


				// Only one flag icon is shown, in priority order top, chosen, hot, notice. When
				// none is set, the icon stays cleared by resetViewHolder.
				if(itemTopic.getTopFlag() == 1){
					viewHolder.flagImage.setImageResource(R.drawable.icon_top);//置顶
				}else if(itemTopic.getChosenFlag() ==1){
					viewHolder.flagImage.setImageResource(R.drawable.icon_chosen);//精选
				}else if(itemTopic.getHotFlag() ==1){
					viewHolder.flagImage.setImageResource(R.drawable.icon_hot);//热门
				}else if(itemTopic.getNoticeFlag() ==1){
					viewHolder.flagImage.setImageResource(R.drawable.icon_gonggao);//公告
				}

				
				// Category 0 shows only the reply info. Other categories show the school alias or
				// name, joined to the reply info with " · " when it exists, for example "X · Y".
				// The whole line is hidden when the school name is empty.
				if(itemTopic.getCategory() == 0){
					if(StringUtils.isNotEmpty(itemTopic.getReplyInfo())){
						viewHolder.lastReplyLayout.setVisibility(View.VISIBLE);
						viewHolder.lastReplyText.setText(itemTopic.getReplyInfo());
					}else {
						viewHolder.lastReplyLayout.setVisibility(View.GONE);
					}
				}else {
					if(StringUtils.isNotEmpty(itemTopic.getSchoolName())){
						viewHolder.lastReplyLayout.setVisibility(View.VISIBLE);
						if(StringUtils.isNotEmpty(itemTopic.getReplyInfo())){
							if(StringUtils.isNotEmpty(itemTopic.getSchoolAlias())){
								viewHolder.lastReplyText.setText(itemTopic.getSchoolAlias()+" · "+ itemTopic.getReplyInfo());
							}else {
								viewHolder.lastReplyText.setText(itemTopic.getSchoolName()+" · "+ itemTopic.getReplyInfo());
							}
						}else {
							if(StringUtils.isNotEmpty(itemTopic.getSchoolAlias())){
								viewHolder.lastReplyText.setText(itemTopic.getSchoolAlias());
							}else{
								viewHolder.lastReplyText.setText(itemTopic.getSchoolName());
							}
						}
					}else {
						viewHolder.lastReplyLayout.setVisibility(View.GONE);
					}
				}
				
				

					
				
			}
			// From here on, the code runs on both full and partial binds.
			if (itemTopic.isVerified()){
				viewHolder.praiseImage.setImageResource(resources.getAltThemeColorId("icon_like_down_bbs"));
				if(animatePraise){
					LogUtils.debug(TAG, "播放赞动画");
					float targetX=0;
					// This reads the label from before the count is rewritten below. So when the
					// first praise takes the count from 0 to 1, the text is still the zero-count
					// label at this point.
					if(viewHolder.praiseCountText.getText().toString().equals("赞")){
						// The widths are ints, so the centring offset uses integer division before
						// it becomes a float. For example, a layout width of 120, an image width
						// of 24 and a text width of 30 give (120-24-30)/2 = 33, added to the
						// container's x.
						targetX=viewHolder.praiseContainer.getX()+(viewHolder.praiseLayout.getWidth()-viewHolder.praiseImage.getWidth()-viewHolder.praiseCountText.getWidth())/2;
					}else{
						targetX=viewHolder.praiseContainer.getX()+viewHolder.praiseImage.getX();
					}
					float targetY=viewHolder.praiseContainer.getY();
					float centerY=(viewHolder.praiseContainer.getHeight()-viewHolder.praiseLayout.getHeight())/2;
					targetY=targetY+centerY;

					BaseChatActivity.playFloatAnimation(
							(View) viewHolder.praiseAnimImages.get(praiseIndex), 
							targetX, 
							targetY);
					// With three ids, the index cycles 0, 1, 2, 0. It is a field, so the rotation
					// is shared by all rows, not kept per row.
					praiseIndex=(praiseIndex+1)%praiseImageIds.length;
					animatePraise=false;
				}
				
			}else{
				viewHolder.praiseImage.setImageResource(resources.getAltThemeColorId("icon_like_two"));
			}
			// A count of zero shows the text label instead of the number 0.
			if(itemTopic.getPosts() == 0){
				viewHolder.praiseCountText.setText("赞");
			}else {
				LogUtils.debug(TAG, "BBSSubjectTopicModel.getPraiseNum()====" + itemTopic.getPosts());
				viewHolder.praiseCountText.setText(itemTopic.getPosts() + "");
			}
			// Level 1 shows the comment area with the discuss icon and the bad button, and hides
			// forward. getCurrentSelection feeds the bad count and getViews the comment count,
			// each falling back to a text label at zero. Report is hidden when the item's user id
			// is 0.
			if(itemTopic.getLevel()== 1){
				viewHolder.showTopicImage.setVisibility(View.GONE);
				viewHolder.commentLayout.setVisibility(View.VISIBLE);	
				if(itemTopic.getUserId() == 0){
					viewHolder.reportImage.setVisibility(View.GONE);
				}else{					
					viewHolder.reportImage.setVisibility(View.VISIBLE);
				}
				viewHolder.commentImage.setImageResource(resources
						.getAltThemeColorId("icon_topic_list_discuss"));			
				viewHolder.badLayout.setVisibility(View.VISIBLE);
				viewHolder.forwardLayout.setVisibility(View.GONE);
				if(itemTopic.getCurrentSelection() == 0){
					viewHolder.badCountText.setText("砸");
				}else {
					viewHolder.badCountText.setText(itemTopic.getCurrentSelection()+"");
				}
				if(itemTopic.getViews() == 0){
					viewHolder.commentCountText.setText("评论");
				}else{
					viewHolder.commentCountText.setText(itemTopic.getViews()+"");
				}
				if(StringUtils.isNotEmpty(itemTopic.getContent())) {

					viewHolder.contentText.setVisibility(View.VISIBLE);

					EmojiconHelper.setEmojiText(
							activity, 
							itemTopic.getContent().toString().trim(), 
							viewHolder.contentText,true,wrapTopicTag(topicKey));




				}else {
					viewHolder.contentText.setVisibility(View.GONE);
				}					
			}else if(itemTopic.getLevel() == 3){				
				viewHolder.showTopicImage.setVisibility(View.VISIBLE);
				viewHolder.commentLayout.setVisibility(View.VISIBLE);
				if(itemTopic.getUserId() == 0){
					viewHolder.reportImage.setVisibility(View.GONE);
				}else{					
					viewHolder.reportImage.setVisibility(View.VISIBLE);
				}

				// The vote total is the sum of the five stages that refreshItemFields writes
				// through setStageAt. For example, 3+0+2+0+1 shows 6, and a total of 0 shows the
				// votes label.
				int totalTicket = itemTopic.getStageOne() + 
						itemTopic.getStageTwo() + itemTopic.getStageThree() + 
						itemTopic.getStageFour() + itemTopic.getStageFive();

				viewHolder.badLayout.setVisibility(View.VISIBLE);
				viewHolder.forwardLayout.setVisibility(View.GONE);

				if(totalTicket == 0) {
					viewHolder.commentCountText.setText("票数");
				} else {
					viewHolder.commentCountText.setText(totalTicket+"");
				}

				if(itemTopic.getCurrentSelection() == 0){
					viewHolder.badCountText.setText("砸");
				}else {
					viewHolder.badCountText.setText(itemTopic.getCurrentSelection()+"");
				}
				
				if(StringUtils.isNotEmpty(itemTopic.getContent())) {

					viewHolder.contentText.setVisibility(View.VISIBLE);
					// Level 3 content uses the indented emoji renderer, while levels 1 and others
					// use setEmojiText.
					EmojiconHelper.setEmojiTextIndented(activity, 
							itemTopic.getContent().toString().trim(), 
							viewHolder.contentText,true,wrapTopicTag(topicKey));
				} else {
					viewHolder.contentText.setVisibility(View.GONE);
				}	

			} else {
				// Any level other than 1 or 3 shows only the forward area, with no comments, bad
				// button or report icon.
				viewHolder.showTopicImage.setVisibility(View.GONE);
				viewHolder.commentLayout.setVisibility(View.GONE);
				viewHolder.reportImage.setVisibility(View.GONE);
				viewHolder.forwardText.setText("转发");
				viewHolder.badLayout.setVisibility(View.GONE);
				viewHolder.forwardLayout.setVisibility(View.VISIBLE);
				if(StringUtils.isNotEmpty(itemTopic.getContent())) {
					viewHolder.contentText.setVisibility(View.VISIBLE);
					EmojiconHelper.setEmojiText(activity, itemTopic.getContent().toString().trim(), 
							viewHolder.contentText,true,wrapTopicTag(topicKey));
				} else {
					viewHolder.contentText.setVisibility(View.GONE);
				}
			}
			// Levels 1 and 3 both make commentLayout visible, so the third divider shows exactly
			// for those levels and is hidden for all others.
			if(viewHolder.showTopicImage.getVisibility() == View.GONE && viewHolder.commentLayout.getVisibility() == View.GONE){
				viewHolder.lineThree.setVisibility(View.GONE);
			}else {
				viewHolder.lineThree.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * Works like togglePraise but for the bad state, stored through setVip and setCurrentSelection
	 * with database code 4. Unlike updateLikeState, updateBadState takes the same boolean. It sets
	 * the icon that was already set here, and only updates the count when the row is visible.
	 */
	final void toggleBad(int itemIndex, boolean changeToFilled, boolean needSync,
			ViewHolder holder) {
		UserProfile bbsSubjectTopicModel = (UserProfile) items.get(itemIndex);
		if (changeToFilled) {//砸
			LogUtils.debug(TAG, "没砸");
			ElevenApplication.database.savePraise(ElevenApplication.userId,
					bbsSubjectTopicModel.getCategory(), bbsSubjectTopicModel.getHeight(), 
					0, 4);
			bbsSubjectTopicModel.setVip(true);
			holder.badImage.setImageResource(resources.getAltThemeColorId("icon_topic_list_bad_down"));
			updateBadState(itemIndex,true,(bbsSubjectTopicModel.getCurrentSelection()+1));
			if (needSync) {

				TopicCommentAddTask task = new TopicCommentAddTask(
						activity);
				task.setCallback(new TopicActionCallback(
						this, itemIndex,holder));
				// Same argument layout as the praise add task, with action code "4".
				String[] params = new String[] {
						String.valueOf(bbsSubjectTopicModel.getHeight()), 
						"0", getHideNameFlag(), "", "4" };
				task.execute(params);
			}

		} else {
			// 取消砸操作
			LogUtils.debug(TAG, "已砸");
			ElevenApplication.database.deletePraise(ElevenApplication.userId, 
					bbsSubjectTopicModel.getCategory(), bbsSubjectTopicModel.getHeight(), 
					0, 4);
			bbsSubjectTopicModel.setVip(false);
			holder.badImage.setImageResource(resources.getAltThemeColorId("icon_topic_list_bad"));
			updateBadState(itemIndex,false,
					(bbsSubjectTopicModel.getCurrentSelection()-1));

			if (needSync) {
				TopicCommentDeleteTask task = new TopicCommentDeleteTask(
						activity);
				task.setCallback(new TopicStatusCallback(
						this, itemIndex,holder));
				String[] params = new String[] {
						"" + bbsSubjectTopicModel.getHeight(), "0", "4"};
				task.execute(params);
			}
		}
	}

	/**
	 * A row is refreshed only when itemIndex - first >= -2 and itemIndex <= last - 2. Its child is
	 * found at itemIndex - first + 1. For example, with first 3 and last 10, item 5 maps to child
	 * 3, while item 9 fails the upper bound. ticketCount entries are written to the stages
	 * starting at index 0, and then a partial bind runs.
	 */
	public void refreshItemFields(int itemIndex,int viewCount,int[] ticketCount) {

		int visiblePositionFirst = listView.getFirstVisiblePosition();
		int visiblePositionLast = listView.getLastVisiblePosition();
		if (itemIndex - visiblePositionFirst >= -2
				&& itemIndex <= visiblePositionLast-2) {
			View convertView = listView.getChildAt(itemIndex
					- visiblePositionFirst + 1);
			if (convertView == null) {
				return;
			}
			ViewHolder  holder=(ViewHolder) convertView.getTag();
			UserProfile humorTopicModel = 
					(UserProfile) items.get(itemIndex);
			for(int k=0;k<ticketCount.length;k++){
				humorTopicModel.setStageAt(k,ticketCount[k]);
			}
			bindTopicData(holder, humorTopicModel, false);
		}
	}

	/**
	 * Uses the same visible-window test and child offset as refreshItemFields. A viewCount of -1
	 * or less leaves the stored views untouched, so the call only rebinds.
	 */
	public void refreshItemCount(int itemIndex,boolean doPraise,
			int viewCount){
		
		int visiblePositionFirst = listView.getFirstVisiblePosition();
		int visiblePositionLast = listView.getLastVisiblePosition();
		LogUtils.debug("wdd", "visiblePositionFirst==="+visiblePositionFirst
				+"========visiblePositionLast====="+visiblePositionLast+
				"==========itemIndex===="+itemIndex);


		if (itemIndex - visiblePositionFirst >= -2
				&& itemIndex <= visiblePositionLast-2) {
			View convertView = listView.getChildAt(itemIndex
					- visiblePositionFirst + 1);
			if (convertView == null) {
				return;
			}

			ViewHolder  holder=(ViewHolder) convertView.getTag();

			UserProfile humorTopicModel = 
					(UserProfile) items.get(itemIndex);
			if(viewCount > -1) {
				humorTopicModel.setViews(viewCount);
			}
			bindTopicData(holder, humorTopicModel, false);
		}

	}


	/**
	 * Only the lower bound of the window is checked here. A child that does not exist returns
	 * early, without changing the model. changeToFilled true clears the verified flag, and false
	 * sets it. Either way, count becomes the new getPosts value shown by the partial bind.
	 */
	public void updateLikeState(int itemIndex,
			final boolean changeToFilled, final boolean mSyncSuccess,int count) {
		int visiblePosition = listView.getFirstVisiblePosition();
		LogUtils.debug(TAG,"visiblePosition--*****************--"+ visiblePosition);
		LogUtils.debug(TAG,"itemIndex--**************--"+ itemIndex);
		if (itemIndex - visiblePosition >= (-2)) {// 存在能看得到的View
			View convertView = listView.getChildAt(itemIndex
					- visiblePosition + 1);
			if (convertView == null) {
				return;
			}
			ViewHolder mHolder = (ViewHolder) convertView.getTag();
			UserProfile bbsSubjectTopicModel=(UserProfile)items.get(itemIndex);
			// 如果已点赞，再赋值调用本方法，变成取消赞
			if (changeToFilled) {
				bbsSubjectTopicModel.setVerified(false);
				bbsSubjectTopicModel.setPosts(count);
			} else {
				bbsSubjectTopicModel.setVerified(true);
				bbsSubjectTopicModel.setPosts(count);
			}

			bbsSubjectTopicModel.setViews(bbsSubjectTopicModel.getViews());

			bindTopicData(mHolder, bbsSubjectTopicModel, false);
		}
	}

	/**
	 * The count is stored with setCurrentSelection, which bindTopicData reads for the bad label.
	 */
	public void updateBadState(int itemIndex,
			final boolean changeToFilled, int count) {
		int visiblePosition = listView.getFirstVisiblePosition();
		LogUtils.debug(TAG,"visiblePosition--*****************--"+ visiblePosition);
		LogUtils.debug(TAG,"itemIndex--**************--"+ itemIndex);
		if (itemIndex - visiblePosition >= (-2)) {// 存在能看得到的View
			View convertView = listView.getChildAt(itemIndex
					- visiblePosition + 1);
			if (convertView == null) {
				return;
			}
			ViewHolder mHolder = (ViewHolder) convertView.getTag();
			UserProfile bbsSubjectTopicModel=(UserProfile)items.get(itemIndex);
			if (changeToFilled) {
				bbsSubjectTopicModel.setVip(true);
				bbsSubjectTopicModel.setCurrentSelection(count);
				mHolder.badImage.setImageResource(resources.getAltThemeColorId("icon_topic_list_bad_down"));
			} else {
				bbsSubjectTopicModel.setVip(false);
				bbsSubjectTopicModel.setCurrentSelection(count);
				mHolder.badImage.setImageResource(resources.getAltThemeColorId("icon_topic_list_bad"));
			}

			bindTopicData(mHolder, bbsSubjectTopicModel, false);
		}
	}




	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		if (items != null && items.size() > 0) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position. Row data is read from items by index inside the
		// adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		// Any element that is not a UserProfile fails here with ClassCastException, before any
		// view work.
		UserProfile itemTopic = (UserProfile) items.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			// A new row looks up every child view once and keeps it in the holder, so later binds
			// and refreshes avoid repeated findViewById calls.
			convertView = inflater.inflate(R.layout.sub_topic_list_item, null);
			holder.itemLayout = (UnfocusableRelativeLayout) convertView
					.findViewById(R.id.topic_list_item_rl);
			//横线
			holder.lineOne = convertView.findViewById(R.id.line_one);
			holder.lineTwo = convertView.findViewById(R.id.line_two);
			holder.lineThree = convertView.findViewById(R.id.line_three);
			//第一栏  用户头像 等等个人信息部分
			holder.userLogo = (ImageView) convertView
					.findViewById(R.id.topic_list_item_userlogo);
			holder.userName = (TextView) convertView
					.findViewById(R.id.topic_list_item_usertitle);
			holder.genderImage = (ImageView) convertView
					.findViewById(R.id.topic_list_item_ximage);
			holder.hostImage = (ImageView) convertView
					.findViewById(R.id.topic_list_item_host);
			holder.schoolText = (TextView) convertView
					.findViewById(R.id.topic_list_item_username);
			holder.flagImage = (ImageView) convertView
					.findViewById(R.id.topic_list_item_officialcertificate);
			holder.reportImage = (ImageView) convertView
					.findViewById(R.id.topic_list_item_report);
			//第二栏  中间内容圖片等部分
			holder.showTopicImage = (ImageView) convertView
					.findViewById(R.id.topic_list_item_showtopic);
			holder.contentText = (EmojiconTextView) convertView
					.findViewById(R.id.topic_list_item_content);
			holder.contentImage = (ImageView) convertView
					.findViewById(R.id.topic_list_item_topiccontent_image);

			holder.imageCountText= (TextView) convertView
					.findViewById(R.id.topic_list_item_image_number);

			//第三栏

			holder.lastReplyLayout= (RelativeLayout) convertView
					.findViewById(R.id.topic_list_item_lastreply_userlogo);
			holder.lastReplyText= (TextView) convertView
					.findViewById(R.id.item_time_reply_user);

			holder.praiseContainer = (LinearLayout) convertView
					.findViewById(R.id.item_like_layout);
			holder.praiseCountText=(TextView) convertView// 点赞数
					.findViewById(R.id.item_zan_count);		
			holder.praiseImage=(ImageView) convertView
					.findViewById(R.id.item_zan_image);
			// This local variable shadows the field of the same name. It fills praiseAnimImages at
			// slots 0 to 2 in the order of praiseImageIds, which are the slots bindTopicData reads
			// through the field.
			int praiseIndex=0;
			for (int ii : praiseImageIds) {
				holder.praiseAnimImages.add(praiseIndex, 
						(ImageView)convertView.findViewById(ii));
				praiseIndex++;
			}
			LogUtils.debug(TAG,"mImagePraiseIdArr==="+praiseImageIds);
			LogUtils.debug(TAG,"viewHolder.mImagePraiseArr==="+ holder.praiseAnimImages);

			holder.praiseLayout = (LinearLayout) convertView
					.findViewById(R.id.item_forword_layout);
			holder.forwardText=(TextView) convertView
					.findViewById(R.id.item_forword_count);		
			holder.forwardImage =(ImageView) convertView
					.findViewById(R.id.item_forword_image);
			holder.forwardLayout= (LinearLayout) convertView
					.findViewById(R.id.item_only_share_layout);

			holder.commentCountText=(TextView) convertView// 回复数/评论数/票数
					.findViewById(R.id.item_share_count);
			holder.commentImage =(ImageView) convertView
					.findViewById(R.id.item_share_image);

			holder.commentLayout = (LinearLayout) convertView
					.findViewById(R.id.item_zhuanfa_layout);
			holder.badLayout = (LinearLayout) convertView
					.findViewById(R.id.item_only_zan_layout);

			holder.badImage=(ImageView) convertView
					.findViewById(R.id.item_only_zan_image);
			holder.badCountText=(TextView) convertView
					.findViewById(R.id.item_only_zan_count);	
			// The refresh and update methods read this tag back from listView.getChildAt, so every
			// row view must carry its holder.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Recycled rows are cleared before binding, so the conditional fields do not show
			// values from the previous item.
			resetViewHolder(holder);
		}
		// Theme runs first because bindTopicData may override the praise and comment icons it
		// sets. Listeners come last so they capture this call's item and position.
		applyThemeColors(holder,itemTopic);
		bindTopicData(holder, itemTopic, true);
		bindClickListeners(holder, itemTopic, position);
		return convertView;
	}

}
