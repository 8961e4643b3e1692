/*
 * Binds a list of UserProfile records to the rows of a ListView, one bbs_topic_list_item2 row per
 * record, and keeps each row's looked-up views in a TopicViewHolder2 stored as the row's tag.
 * getView applies theme colours, fills every view, then attaches click listeners. The praise and
 * bad toggles write the change to ElevenApplication.database, update the record, refresh the
 * on-screen row and, if asked, start an add or delete task with a callback. The refresh methods
 * turn a data index into a visible child view and refill it with isFullFill false, so only the
 * counters, state icons and type-specific section are redrawn. firstPicAddress, animIndex and
 * playingPraiseAnim are shared by all rows rather than kept per row.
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
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconTextView;
import com.selnevio.eleven.topic.IntentLauncher;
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

@SuppressLint("NewApi")
public class TopicListAdapter2 extends BaseAdapter {
	/**
	 * 话题数据列表
	 */
	ArrayList topics = null;
	/**
	 * 上下文，承载整个Item
	 */
	Activity activity = null;
	/**
	 * ListView所有Item中Image的显示参数
	 */
	private DisplayImageOptions imageOptions = null;
	// 默认图片options
	private DisplayImageOptions picOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_loading_pic).showImageForEmptyUri(R.drawable.test_pic)
			.showImageOnLoading(R.drawable.image_loading_placeholder).showImageOnFail(R.drawable.test_pic)
			.resetViewBeforeLoading(true).delayBeforeLoading(400).cacheOnDisk(true).cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
			.build();
	/**
	 * Passed to BitmapUtils.displayRawImage for avatars, which use the constructor's imageOptions,
	 * and for cover pictures, which use picOptions (exact scaling, RGB_565, memory and disk cache,
	 * 400 ms delay).
	 */
	private ImageLoader imageLoader = null;
	/**
	 * 软键盘显示管理
	 */
	InputMethodManager inputMethodManager = null;
	InputDialog topicCallback = null;
	protected MessageDialog2 listener = null;
	// 布局加载器
	private LayoutInflater inflater = null;
	// listview
	private ListView listView = null;
	/**
	 * Shared by all rows and overwritten on each full fill that has a picture, so it only holds
	 * the current row's first picture while fillHolder is running.
	 */
	private String firstPicAddress = null;// 第一张图片的地址
	Handler handler = null;
	IntentLauncher topicHost = null;// 意图跳转的接口
	// 主题资源解析
	private ThemeColorResolver resources = null;
	// 点赞动画ImageView的Id
	private int[] animIconIds = null;
	// 当前点赞的ImageView
	private int animIndex = 0;
	// 开始点赞动画
	boolean playingPraiseAnim = false;
	private int counter = 0;
	private final int defaultPosition = 0;

	/**
	 * Tag passed to every LogUtils.logInfo call in this adapter.
	 */
	private final String logTag = "TopicListViewAdapter";
	private Handler uiHandler = new LocalHandler(this);

	/**
	 * The topics list is stored by reference, not copied, so changes the caller makes to that list
	 * are what getCount and getView read.
	 */
	public TopicListAdapter2(Activity activity, ArrayList topics,
			DisplayImageOptions options, ImageLoader imageLoader,
			ListView listView, Handler handler,
			InputMethodManager inputMethodManager,
			IntentLauncher topicHost) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.topics = topics;
		this.imageLoader = imageLoader;
		imageOptions = options;
		this.listView = listView;
		this.handler = handler;
		this.inputMethodManager = inputMethodManager;
		// 点赞动画显示
		animIconIds = new int[] { R.id.anim_icon_1, R.id.anim_icon_2,
				R.id.anim_icon_3 };
		// Index into animIconIds and into each holder's praiseAnimImages, choosing which of the
		// three float images plays the next praise animation.
		animIndex = 0;
		// Turns theme resource names into colours (getAltThemeColor) and drawable ids
		// (getAltThemeColorId); every themed colour and icon below goes through it.
		resources = new ThemeColorResolver(this.activity.getResources());
		this.topicHost = topicHost;
	}

	/**
	 * 判断是否匿名
	 */
	private String getHideNameValue() {
		// Returns "1" only when the stored hide_name value is non-empty and parses to 1. For
		// example "1" gives "1", while null, "" or "2" give "0". A non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		String value = ElevenApplication.database
				.getValue("hide_name");
		return StringUtils.isNotEmpty(value)
				&& Integer.parseInt(value) == 1 ? "1" : "0";
	}

	/**
	 * 更多按钮弹出框：删除/举报与取消，含popupWindow动画
	 * 
	 * @param topicId
	 * @param isCurrentUserTopic
	 * @param itemIndex
	 */
	@SuppressLint("NewApi")
	void showPopupMenu(final int topicId,
			final boolean isCurrentUserTopic, final int itemIndex, int position) {
		// A new view and a new focusable PopupWindow (last argument true) are built on every call.
		final View view = LayoutInflater.from(activity).inflate(
				R.layout.topic_list_popup_menu2, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// The window was created just above, so it is not showing yet and this block runs on every
		// call.
		if (!popupWindow.isShowing()) {
			Button commentBtn = (Button) view
					.findViewById(R.id.topic_list_popup_menu_button_comment);
			// The comment button, its divider and the transpond button are hidden, which leaves
			// only delete/report and cancel visible.
			commentBtn.setVisibility(View.GONE);
			View lineView = view
					.findViewById(R.id.topic_listview_popup_holder_view_one);
			lineView.setVisibility(View.GONE);
			Button tranpondBtn = (Button) view
					.findViewById(R.id.topic_list_popup_menu_button_transpond_with_comment);
			tranpondBtn.setVisibility(View.GONE);
			tranpondBtn
					.setOnClickListener(new TranspondPositionListener(this, topicId,
							itemIndex));
			Button deleteBtn = (Button) view
					.findViewById(R.id.topic_list_popup_menu_button_delete);
			// 操作数据的标签
			if (isCurrentUserTopic) {
				deleteBtn.setText("删除");
			} else {
				deleteBtn.setText("举报");
			}
			deleteBtn.setOnClickListener(new MorePopupClickListener(this, popupWindow,
					isCurrentUserTopic, itemIndex, topicId));
			Button cancelBtn = (Button) view
					.findViewById(R.id.topic_list_popup_menu_button_cancel);
			cancelBtn.setOnClickListener(new PopupDismissListener(this, popupWindow));
			// Adds 10 dp of vertical padding, converted to pixels for this screen's density.
			deleteBtn.setPadding(0, ViewGeometryUtils.dipToPx(activity, 10.0F), 0,
					ViewGeometryUtils.dipToPx(activity, 10.0F));
			cancelBtn.setPadding(0, ViewGeometryUtils.dipToPx(activity, 10.0F), 0,
					ViewGeometryUtils.dipToPx(activity, 10.0F));
			tranpondBtn.setBackgroundResource(resources
					.getAltThemeColorId("change_nickname"));
			deleteBtn.setTextColor(resources
					.getAltThemeColor("bbs_list_buttom_popup_text_color"));
			cancelBtn.setTextColor(resources
					.getAltThemeColor("bbs_list_buttom_popup_text_color"));
			tranpondBtn.setTextColor(resources
					.getAltThemeColor("bbs_list_buttom_popup_text_color"));
			popupWindow.setAnimationStyle(R.style.TopicImessageDialogBottom);
			// PopupWindow needs a background drawable on older platform versions before outside
			// touches and the back key dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Slides in from the bottom, placed relative to the activity's bbs_tobbslist view.
			popupWindow.showAtLocation((View) activity.findViewById(R.id.bbs_tobbslist),
					Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 点赞操作
	 * 
	 * @param itemIndex
	 * @param isPraised （是否已点赞）
	 * @param isSubmitServer
	 */
	void toggleLike(int itemIndex, boolean isPraised,
			boolean isSubmitServer, TopicViewHolder2 holder) {
		// The raw list is cast per item, so each entry must be a UserProfile or a
		// ClassCastException is thrown.
		UserProfile userProfile = (UserProfile) topics
				.get(itemIndex);
		// isPraised is the new state to apply: true adds a praise, false removes it. The last
		// argument 2 to savePraise/deletePraise is the same type code sent to the server task.
		if (isPraised) {
			userProfile.setVerified(true);
			// 更改数据(点赞数加一)
			ElevenApplication.database.savePraise(ElevenApplication.userId,
					userProfile.getUserId(), userProfile.getHeight(), 0, 2);
			// isNeedDeal false makes refreshLikeState mark the record praised. For example
			// getPosts() 4 passes 5. The new count is only written to the record inside
			// refreshLikeState, which does so when the row's view is found.
			refreshLikeState(itemIndex, false, false,userProfile.getPosts() + 1);

			// The local change and the row refresh happen first; the network call is optional. Its
			// arguments are the topic id from getHeight(), "0", the hide-name flag from
			// getHideNameValue, "" and type "2".
			if (isSubmitServer) {// 提交数据到服务器
				TopicCommentAddTask topicTask = new TopicCommentAddTask(activity);
				topicTask.setCallback(new CommentActionCallback(this, itemIndex, holder));
				topicTask.execute(new String[] {
						new StringBuilder().append(userProfile.getHeight())
								.toString(), "0", getHideNameValue(), "", "2" });
			}
		} else {
			userProfile.setVerified(false);
			// 更改数据(点赞数减一)
			ElevenApplication.database.deletePraise(ElevenApplication.userId,
					userProfile.getUserId(), userProfile.getHeight(), 0, 2);
			// The decrement is clamped so a count of 0 stays 0 instead of becoming -1.
			int tempCount = userProfile.getPosts() - 1;
			// isNeedDeal true makes refreshLikeState clear the praised flag.
			refreshLikeState(itemIndex,
					true,false,tempCount < 0 ? 0 : tempCount);

			if (isSubmitServer) {// 提交数据到服务器
				TopicCommentDeleteTask deleteTask = new TopicCommentDeleteTask(activity);
				// Removal uses a delete task with TopicListRefreshListener as its callback, while
				// adding uses CommentActionCallback.
				deleteTask.setCallback(new TopicListRefreshListener(this, itemIndex, holder));
				deleteTask.execute(new String[] { new StringBuilder().append(
						userProfile.getHeight()).toString(), "0","2" });
			}
		}
	}

	/**
	 * 砸操作
	 * 
	 * @param itemIndex
	 * @param isBad （是否砸）
	 * @param isSubmitServer
	 */
	final void toggleBad(int itemIndex, boolean isBad,
			boolean isSubmitServer, TopicViewHolder2 holder) {
		// Same flow as toggleLike, but for the bad action: type code 4, state held in isVip, count
		// held in getCurrentSelection.
		UserProfile userProfile = (UserProfile) topics
				.get(itemIndex);
		if (isBad) {
			LogUtils.logInfo(logTag, "没砸");
			// 更改数据(砸数加一)
			ElevenApplication.database.savePraise(ElevenApplication.userId,
					userProfile.getUserId(), userProfile.getHeight(), 0, 4);
			userProfile.setVip(true);
			// The icon is set on the passed holder right away. refreshBadState sets it again only
			// when it finds the row on screen.
			holder.badImage.setImageResource(resources
					.getAltThemeColorId("icon_topic_list_bad_down"));
			// For example a count of 2 becomes 3 and the row is marked bad.
			refreshBadState(itemIndex, true, userProfile.getCurrentSelection() + 1);

			if (isSubmitServer) {// 提交数据到服务器
				TopicCommentAddTask topicTask = new TopicCommentAddTask(activity);
				topicTask.setCallback(new CommentActionCallback(this, itemIndex, holder));
				topicTask.execute(new String[] {
						new StringBuilder().append(userProfile.getHeight())
								.toString(), "0", getHideNameValue(), "", "4" });
			}
		} else {
			LogUtils.logInfo(logTag, "已砸");
			// 更改数据(砸数减一)
			ElevenApplication.database.deletePraise(ElevenApplication.userId,
					userProfile.getUserId(), userProfile.getHeight(), 0, 4);
			userProfile.setVip(false);
			holder.badImage.setImageResource(resources
					.getAltThemeColorId("icon_topic_list_bad"));
			// Clamped at zero, as in toggleLike.
			int tempCount = userProfile.getCurrentSelection() - 1;
			refreshBadState(itemIndex, false, tempCount < 0 ? 0 : tempCount);

			if (isSubmitServer) {// 提交数据到服务器
				TopicCommentDeleteTask deleteTask = new TopicCommentDeleteTask(activity);
				deleteTask.setCallback(new TopicListRefreshListener(this, itemIndex, holder));
				deleteTask.execute(new String[] { new StringBuilder().append(
						userProfile.getHeight()).toString(), "0", "4" });
			}
		}
	}

	// 更改操作后刷新
	public void refreshLikeState(final int itemIndex,
			final boolean isNeedDeal, boolean isNeedNetUpdate, int currentCount) {
		// getFirstVisiblePosition counts ListView positions, header rows included.
		int visiblePosition = listView.getFirstVisiblePosition();
		LogUtils.logInfo(logTag, "visiblePosition--*****************--"
				+ visiblePosition);
		LogUtils.logInfo(logTag, "itemIndex--**************--"
				+ itemIndex);
		// Allows indexes down to two before the first visible position. For such an index the
		// computed child index can be negative; getChildAt then returns null, and the null check
		// below skips the row.
		if (itemIndex - visiblePosition >= 0 - 2) {
			// The data index is shifted by the header count to get a ListView position, then made
			// relative to the first visible child. For example, with 1 header, first visible 2 and
			// item 3, this reads child 2.
			View topicListItemView = listView
					.getChildAt(itemIndex - visiblePosition + listView.getHeaderViewsCount());
			if (topicListItemView != null) {
				TopicViewHolder2 holder = (TopicViewHolder2) topicListItemView
						.getTag();
				UserProfile userPofile = (UserProfile) topics
						.get(itemIndex);
				// Both branches store currentCount; only the praised flag differs. isNeedDeal true
				// means not praised.
				if (isNeedDeal) {
					userPofile.setVerified(false);
					userPofile.setPosts(currentCount);
				} else {
					userPofile.setVerified(true);
					userPofile.setPosts(currentCount);
				}
				LogUtils.logInfo(logTag, "准备刷新单个view---------" + currentCount);
				// false skips avatar, name, info and picture binding, so only the counters, state
				// icons, animation and type section are redrawn.
				bindHolder(holder, userPofile, false);
			}
		}
	}

	// 刷新单个item的计数
	public void refreshItemCount(final int itemIndex,
			final boolean isNeedDeal, int currentCount) {
		// Same lookup as refreshLikeState, with an added upper bound that rows up to two before
		// the last visible position must meet. For example, with last visible 10, items up to 8
		// qualify.
		int visiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		if (itemIndex - visiblePosition >= 0 - 2
				&& itemIndex <= lastVisiblePosition - 1 - 1) {
			View topicListItemView = listView.getChildAt(itemIndex
					- visiblePosition + listView.getHeaderViewsCount());
			int position = itemIndex - visiblePosition + 1 + 1;
			// Also requires the holder tag, so a child without a TopicViewHolder2 is skipped.
			if (topicListItemView != null && topicListItemView.getTag() != null) {
				TopicViewHolder2 holder = (TopicViewHolder2) topicListItemView
						.getTag();
				UserProfile userPofile = (UserProfile) topics
						.get(itemIndex);
				// A negative count such as -1 leaves the stored value as it is but still rebinds
				// the row. getViews is the number shown on the comment counter of level 1 rows.
				if (currentCount > -1) {
					userPofile.setViews(currentCount);
				}
				bindHolder(holder, userPofile, false);
			}
		}
	}

	// 更改操作后刷新
	public void refreshItemFields(final int itemIndex, int currentCount,
			int[] fieldValues) {
		// Uses the same visible-window test as refreshItemCount.
		int visiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		if (itemIndex - visiblePosition >= 0 - 2
				&& itemIndex <= lastVisiblePosition - 1 - 1) {
			View topicListItemView = listView.getChildAt(itemIndex
					- visiblePosition + listView.getHeaderViewsCount());
			TopicViewHolder2 holder = (TopicViewHolder2) topicListItemView
					.getTag();
			UserProfile userPofile = (UserProfile) topics
					.get(itemIndex);
			// Copies fieldValues[i] into stage slot i in order. For level 3 rows fillHolder adds
			// the first five stages together for the vote counter.
			for (int index = 0; index < fieldValues.length; index++) {
				userPofile.setStageAt(index, fieldValues[index]);
			}
			bindHolder(holder, userPofile, false);
		}
	}

	// 更改操作后刷新
	public void refreshBadState(final int itemIndex,
			final boolean isNeedDeal, int currentCount) {
		int visiblePosition = listView.getFirstVisiblePosition();
		LogUtils.logInfo(logTag, "visiblePosition--*****************--"
				+ visiblePosition);
		LogUtils.logInfo(logTag, "itemIndex--**************--"
				+ itemIndex);
		// Same index mapping as refreshLikeState. Here isNeedDeal true means the bad state is on,
		// the reverse of the praise method.
		if (itemIndex - visiblePosition >= 0 - 2) {
			View topicListItemView = listView
					.getChildAt(itemIndex - visiblePosition + listView.getHeaderViewsCount());
			if (topicListItemView != null) {
				TopicViewHolder2 holder = (TopicViewHolder2) topicListItemView
						.getTag();
				UserProfile userPofile = (UserProfile) topics
						.get(itemIndex);
				if (isNeedDeal) {
					userPofile.setVip(true);
					userPofile.setCurrentSelection(currentCount);
					// The icon is set here as well as by fillHolder's caller flow, because
					// fillHolder itself never touches badImage.
					holder.badImage
							.setImageResource(resources
									.getAltThemeColorId("icon_topic_list_bad_down"));
				} else {
					userPofile.setVip(false);
					userPofile.setCurrentSelection(currentCount);
					holder.badImage
							.setImageResource(resources
									.getAltThemeColorId("icon_topic_list_bad"));
				}
				LogUtils.logInfo(logTag, "准备刷新单个view---------"
						+ currentCount);
				bindHolder(holder, userPofile, false);
			}
		}
	}

	//回复的刷新数据
	public void setTopics(ArrayList topics) {
		// Only swaps the list reference. The ListView redraws from it only after
		// notifyDataSetChanged or later getView calls.
		this.topics = topics;
	}

	// 为holder的视图控件填充数据
	private void fillHolder(TopicViewHolder2 holder,
			UserProfile userProfile, boolean isFullFill) {
		// 重置显示属性
		if (userProfile != null) {
			// This block runs only from getView; the refresh methods pass false and leave these
			// views untouched.
			if (isFullFill) {
				if (StringUtils.isNotEmpty(userProfile.getAvatarUrl())) {
					// The two sentinel values "topic_boy" and "topic_girl" select bundled
					// drawables; any other non-empty value is loaded as an image address.
					if (userProfile.getAvatarUrl().equals("topic_boy")) {
						holder.portraitImage
								.setImageResource(R.drawable.portrait_default_male);
					} else if (userProfile.getAvatarUrl().equals("topic_girl")) {
						holder.portraitImage
								.setImageResource(R.drawable.icon_speak_people_diary_glirl);
					} else {
						BitmapUtils.displayRawImage(
								userProfile.getAvatarUrl(),
								holder.portraitImage, imageLoader, imageOptions);
					}
				} else {
					// Clearing the bitmap stops a recycled row from showing the previous record's
					// avatar.
					holder.portraitImage.setImageBitmap(null);
				}
				if (StringUtils.isNotEmpty(userProfile.getEmail())) {
					holder.nameText.setText(userProfile.getEmail());
				} else {
					holder.nameText.setText("");
				}
				// A gender of 0 hides the icon, 2 shows the girl icon, and any other value shows
				// the boy icon.
				if (userProfile.getGender() == 0) {
					holder.genderImage.setVisibility(View.GONE);
				} else if (userProfile.getGender() == 2) {
					holder.genderImage.setVisibility(View.VISIBLE);
					holder.genderImage
							.setImageResource(R.drawable.icon_speak_people_diary_girl);
				} else {
					holder.genderImage.setVisibility(View.VISIBLE);
					holder.genderImage.setImageResource(R.drawable.icon_speak_people_diary_boy);
				}
				// When getAge() equals the current user id, the self flag is shown and the gender
				// icon is hidden, overriding the gender choice above.
				if (userProfile.getAge() == ElevenApplication.userId) {
					holder.selfFlagImage.setVisibility(View.VISIBLE);
					holder.genderImage.setVisibility(View.GONE);
				} else {
					holder.selfFlagImage.setVisibility(View.GONE);
				}
				// The province is shown only when it is non-empty and getUserId() is 0; in every
				// other case the nickname is shown.
				if (StringUtils.isNotEmpty(userProfile.getProvince())) {
					if (userProfile.getUserId() == 0) {
						holder.schoolText.setText(userProfile.getProvince());
					} else {
						holder.schoolText.setText(userProfile.getNickname());
					}
				} else {
					holder.schoolText.setText(userProfile.getNickname());
				}
				// Precedence is follows, likes, fans, mentioned, else cleared. On tab 1 (school), or
				// with no topic list activity, the icon is left as it was.
				if ((ElevenApplication.topicListActivity != null &&ElevenApplication.topicListActivity.currentTab != 1)) {
					if (userProfile.getFollows() == 1) {
						holder.portraitIcon.setImageResource(R.drawable.icon_topic_list_atlike);
					} else if (userProfile.getLikes() == 1) {
						holder.portraitIcon.setImageResource(R.drawable.icon_topic_list_like);
					} else if (userProfile.getFans() == 1) {
						holder.portraitIcon.setImageResource(R.drawable.icon_topic_list_atfans);
					} else if (userProfile.getMentioned() == 1) {
						holder.portraitIcon.setImageResource(R.drawable.icon_topic_list_atyou);
					} else {
						holder.portraitIcon.setImageBitmap(null);
					}
				}
				// With getUserId() 0 the info line shows getLastPlayed() alone or is hidden.
				// Otherwise it needs a nickname and shows the province, or the nickname if the
				// province is empty, followed by " · " and getLastPlayed() when that is present.
				// For example province "A" and lastPlayed "B" give "A · B".
				if (userProfile.getUserId() == 0) {
					if (StringUtils.isNotEmpty(userProfile.getLastPlayed())) {
						holder.infoLayout.setVisibility(View.VISIBLE);
						holder.infoText.setText(userProfile.getLastPlayed());
					} else {
						holder.infoLayout.setVisibility(View.GONE);
					}
				} else {
					if (StringUtils.isNotEmpty(userProfile.getNickname())) {
						holder.infoLayout.setVisibility(View.VISIBLE);
						if (StringUtils.isNotEmpty(userProfile
								.getLastPlayed())) {
							if (StringUtils.isNotEmpty(userProfile
									.getProvince())) {
								holder.infoText.setText(userProfile.getProvince()
										+ " · " + userProfile.getLastPlayed());
							} else {
								holder.infoText.setText(userProfile.getNickname()
										+ " · " + userProfile.getLastPlayed());
							}
						} else {
							if (StringUtils.isNotEmpty(userProfile
									.getProvince())) {
								holder.infoText.setText(userProfile.getProvince());
							} else {
								holder.infoText.setText(userProfile.getNickname());
							}
						}
					} else {
						holder.infoLayout.setVisibility(View.GONE);
					}
				}

				// A comma-separated cover list shows its first entry plus a count label. For
				// example "a,b,c" shows "a" with "共3张". String.split drops trailing empty parts,
				// so "a," gives one entry while the label is still made visible.
				if (StringUtils.isNotEmpty(userProfile
						.getCoverUrl())) {
					if (userProfile
							.getCoverUrl().contains(",")) {
						String[] imageUrls = userProfile
								.getCoverUrl().split(
										",");
						firstPicAddress = imageUrls[0];
						holder.pictureCountText
								.setVisibility(View.VISIBLE);
						holder.pictureCountText.setText("共"
								+ imageUrls.length + "张   ");
					} else {
						// For a single picture the label text is set, but the label is hidden.
						holder.pictureCountText.setText("共 1 张   ");
						holder.pictureCountText
								.setVisibility(View.GONE);
						firstPicAddress = userProfile
								.getCoverUrl();
					}
					holder.pictureImage
							.setVisibility(View.VISIBLE);
					// Loaded asynchronously through the image loader, unlike the banner branch
					// below.
					BitmapUtils.displayRawImage(
							firstPicAddress, holder.pictureImage,
							imageLoader, picOptions);
				} else {
					// Falls back to the banner address. It is decoded on this thread as a file
					// rather than through the image loader. On IOException the picture view is
					// cleared.
					if (StringUtils.isNotEmpty(userProfile
							.getBannerUrl())) {
						if (userProfile
								.getBannerUrl().contains(",")) {
							String[] imageUrls = userProfile
									.getBannerUrl().split(
											",");
							firstPicAddress = imageUrls[0];
							holder.pictureCountText
									.setVisibility(View.VISIBLE);
							holder.pictureCountText.setText("共"
									+ imageUrls.length + "张   ");
						} else {
							holder.pictureCountText.setText("共 1 张   ");
							holder.pictureCountText
									.setVisibility(View.GONE);
							firstPicAddress = userProfile
									.getBannerUrl();
						}
						holder.pictureImage
								.setVisibility(View.VISIBLE);
						LogUtils.logInfo(logTag, "mFirstPicAddress--"
								+ firstPicAddress);
						LogUtils.logInfo(logTag, "bbsTopicModel.getLocalAttachment()--"
								+ userProfile.getBannerUrl());
						try {
							Bitmap temp = BitmapUtils
									.decodeFileBitmap(firstPicAddress);
							holder.pictureImage.setImageBitmap(temp);
						}catch (IOException e) {
							e.printStackTrace();
							holder.pictureImage.setImageBitmap(null);
						}
					} else {
						// With neither a cover nor a banner address, both the picture and its
						// count label are hidden.
						holder.pictureImage.setVisibility(View.GONE);
						holder.pictureCountText.setVisibility(View.GONE);
					}
				}
				
			}
			// From here on the code runs for both full and partial fills, so the refresh methods
			// rely on it.
			if (userProfile.isVerified()) {
				holder.praiseImage
						.setImageResource(resources
								.getAltThemeColorId("icon_like_down_bbs"));
				// A set playingPraiseAnim plays one float animation and then clears, so each
				// setting of the flag yields one animation.
				if (playingPraiseAnim) {
					LogUtils.logInfo(logTag, "播放赞动画");
					// When the label reads "赞" (zero count), the target x is the bottom bar's x
					// plus half the space left in the praise layout after the icon and text.
					// Otherwise it is the bottom bar's x plus the icon's x.
					float toX = "赞".equals(holder.praiseCountText.getText().toString()) ? holder.bottomLayout
							.getX()
							+ (holder.praiseLayout.getWidth()
									- holder.praiseImage.getWidth() - holder.praiseCountText.getWidth())
							/ 2
							: holder.bottomLayout.getX() + holder.praiseImage.getX();
					// The target y is the bottom bar's top plus half the height difference between
					// the bar and the praise layout, which centres it vertically.
					float fromY = holder.bottomLayout.getY();
					float toY = fromY
							+ (holder.bottomLayout.getHeight() - holder.praiseLayout
									.getHeight()) / 2;
					BaseChatActivity.playFloatAnimation(
							holder.praiseAnimImages.get(animIndex),
							Float.valueOf(toX),
							Float.valueOf(toY));

					// Cycles 0, 1, 2, 0 over the three anim images, so quick repeat taps use
					// different views.
					animIndex = (animIndex + 1) % animIconIds.length;
					playingPraiseAnim = false;
				}
			} else {
				holder.praiseImage
						.setImageResource(resources
								.getAltThemeColorId("icon_like_two"));
			}
			// A zero count shows the word "赞" instead of a number.
			if (userProfile.getPosts() == 0) {
				holder.praiseCountText.setText("赞");
			} else {
				LogUtils.logInfo(logTag, "bbsTopicModel.getPraiseNum()===="
						+ userProfile.getPosts());
				holder.praiseCountText.setText(userProfile.getPosts()
						+ "");
			}

			// 按话题类型显示
			if (userProfile.getLevel() == 1) {
				// Level 1 rows show the comment counter (from getViews) and the bad counter, and
				// hide the type icon and transpond button.
				holder.typeImage.setVisibility(View.GONE);
				holder.commentLayout.setVisibility(View.VISIBLE);
				// The report icon is hidden when getAge() is 0.
				if (userProfile.getAge() == 0) {
					holder.reportImage.setVisibility(View.GONE);
				} else {
					holder.reportImage.setVisibility(View.VISIBLE);
				}
				holder.commentImage
						.setImageResource(resources
								.getAltThemeColorId("icon_topic_list_discuss"));
				holder.badLayout.setVisibility(View.VISIBLE);
				holder.transpondLayout.setVisibility(View.GONE);

				// A zero count shows "砸" instead of a number.
				if (userProfile.getCurrentSelection() == 0) {
					holder.badCountText.setText("砸");
				} else {
					holder.badCountText.setText(userProfile.getCurrentSelection() + "");
				}

				if (userProfile.getViews() == 0) {
					holder.commentCountText.setText("评论");
				} else {
					holder.commentCountText.setText(userProfile.getViews() + "");
				}
				if (StringUtils.isNotEmpty(userProfile.getSignature())) {
					holder.contentText.setVisibility(View.VISIBLE);
					EmojiconHelper.setEmojiText(activity, userProfile
							.getSignature().toString().trim(), holder.contentText,
							false, "");
				} else {
					holder.contentText.setVisibility(View.GONE);
				}
			} else if (userProfile.getLevel() == 3) {
				// Level 3 rows also show the type icon, and their comment counter shows the stage
				// total instead of getViews.
				holder.typeImage.setVisibility(View.VISIBLE);
				holder.commentLayout.setVisibility(View.VISIBLE);
				if (userProfile.getAge() == 0) {
					holder.reportImage.setVisibility(View.GONE);
				} else {
					holder.reportImage.setVisibility(View.VISIBLE);
				}
				// For example stages 2, 0, 1, 0, 3 give 6, which is shown as "6". An all-zero
				// total shows "票数".
				int canshu = userProfile.getStageOne()
						+ userProfile.getStageTwo()
						+ userProfile.getStageThree()
						+ userProfile.getStageFour()
						+ userProfile.getStageFive();
				holder.badLayout.setVisibility(View.VISIBLE);
				holder.transpondLayout.setVisibility(View.GONE);
				if (canshu == 0) {
					holder.commentCountText.setText("票数");
				} else {
					holder.commentCountText.setText(canshu + "");
				}

				if (userProfile.getCurrentSelection() == 0) {
					holder.badCountText.setText("砸");
				} else {
					holder.badCountText.setText(userProfile.getCurrentSelection() + "");
				}

				if (StringUtils.isNotEmpty(userProfile.getSignature())) {
					holder.contentText.setVisibility(View.VISIBLE);
					// Level 3 text goes through the indented emoji variant; levels 1 and other use
					// setEmojiText.
					EmojiconHelper.setEmojiTextIndented(activity, userProfile
							.getSignature().toString().trim(), holder.contentText,
							false, "");
				} else {
					holder.contentText.setVisibility(View.GONE);
				}
			} else {
				// Any level other than 1 or 3 shows only praise and transpond, and its transpond
				// label is always "转发".
				holder.typeImage.setVisibility(View.GONE);
				holder.commentLayout.setVisibility(View.GONE);
				holder.reportImage.setVisibility(View.GONE);
				holder.transpondText.setText("转发");
				holder.badLayout.setVisibility(View.GONE);
				holder.transpondLayout.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(userProfile.getSignature())) {
					holder.contentText.setVisibility(View.VISIBLE);
					EmojiconHelper.setEmojiText(activity, userProfile
							.getSignature().toString().trim(), holder.contentText,
							false, "");

				} else {
					holder.contentText.setVisibility(View.GONE);
				}
			}
			// Both views are gone only in the non-1, non-3 branch, so the second divider is hidden
			// only for those rows.
			if (holder.typeImage.getVisibility() == View.GONE
					&& holder.commentLayout.getVisibility() == View.GONE) {
				holder.lineDividerTwo.setVisibility(View.GONE);
			} else {
				holder.lineDividerTwo.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Runs on every getView before fillHolder and restyles the recycled row for the current theme.
	 * A null record gets the unpraised and un-bad icons. The comment icon is left as it was unless
	 * the level is 1 or 3.
	 */
	private void applyTheme(TopicViewHolder2 holder, UserProfile userProfile) {
		holder.rootLayout.setBackgroundColor(resources
				.getAltThemeColor("bbs_topiclist_bg_color"));
		holder.lineDividerOne.setBackgroundColor(resources
				.getAltThemeColor("bbs_topiclist_line_divider_color"));
		holder.bottomButtonDivider.setBackgroundColor(resources
				.getAltThemeColor("bbs_topiclist_line_divider_color"));
		holder.lineDividerTwo.setBackgroundColor(resources
				.getAltThemeColor("bbs_topiclist_line_divider_color"));
		holder.nameText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_name_color"));
		holder.reportImage
				.setImageResource(resources.getAltThemeColorId("icon_topic_report_sign"));
		holder.schoolText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_school_color"));
		holder.contentText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_content_color"));
		holder.praiseCountText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_buttomthree_color"));
		if (userProfile != null && userProfile.isVerified()) {
			holder.praiseImage
					.setImageResource(resources
							.getAltThemeColorId("icon_like_down_bbs"));
		} else {
			holder.praiseImage
					.setImageResource(resources
							.getAltThemeColorId("icon_like_two"));
		}
		holder.transpondText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_buttomthree_color"));
		holder.transpondImage
				.setImageResource(resources.getAltThemeColorId("icon_topic_list_transpond"));
		if (userProfile != null && userProfile.isVip()) {
			holder.badImage
					.setImageResource(resources
							.getAltThemeColorId("icon_topic_list_bad_down"));
		} else {
			holder.badImage
					.setImageResource(resources
							.getAltThemeColorId("icon_topic_list_bad"));
		}
		holder.badCountText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_buttomthree_color"));
		holder.commentCountText.setTextColor(resources
				.getAltThemeColor("bbs_topiclist_text_buttomthree_color"));
		if (userProfile != null && userProfile.getLevel() == 1) {
			holder.commentImage
					.setImageResource(resources
							.getAltThemeColorId("icon_topic_list_discuss"));
		} else if (userProfile != null && userProfile.getLevel() == 3) {
			holder.commentImage
					.setImageResource(resources
							.getAltThemeColorId("icon_topic_chart"));
		}
	}

	private void recycleHolder(TopicViewHolder2 holder) {
	}
	
	/**
	 * 为holder的视图控件绑定监听器
	 * @param holder holder视图容器
	 * @param userProfile 用户基础属性信息
	 * @param itemPosition
	 */
	private void bindClickListeners(TopicViewHolder2 holder,
			UserProfile userProfile, int itemPosition) {
		getHideNameValue();

		// The listeners below are created anew on each bind and replace the recycled row's old
		// ones, so each click acts on this row's record and position.
		holder.contentText.setLongClickable(false);

		/**
		 * 为点击头像添加点击监听处理
		 */
		holder.portraitImage.setOnClickListener(new UserInfoClickListener(this, userProfile));

		/**
		 * 为举报添加点击监听处理
		 */
		holder.reportImage.setOnClickListener(new ReportClickListener2(this, userProfile, itemPosition));

		/**
		 * 为评论按钮添加点击监听处理
		 */
		holder.commentLayout.setOnClickListener(new CommentClickListener2(this, userProfile, itemPosition));

		/**
		 * 为图片添加点击监听处理
		 */
		holder.pictureImage.setOnClickListener(new ImageClickListener(this, userProfile));

		/**
		 * 为点赞添加点击监听处理
		 */
		holder.praiseLayout.setOnClickListener(new PraiseClickListener2(this, userProfile, itemPosition, holder));

		// 转发图标
		holder.transpondLayout.setOnClickListener(new TranspondClickListener(this, userProfile));

		/**
		 * 为砸添加监听处理
		 */
		holder.badLayout.setOnClickListener(new LikeClickListener2(this, userProfile, itemPosition, holder));
	}
	
	/**
	 * Every redraw goes through here: getView with isFullSetting true, and the refresh methods
	 * with false.
	 */
	@SuppressLint("NewApi")
	void bindHolder(TopicViewHolder2 holder, UserProfile userProfile,
			boolean isFullSetting) {
		fillHolder(holder, userProfile, isFullSetting);
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows.
		return topics != null && topics.size() > 0 ? topics.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Records are not exposed through getItem; the adapter reads topics by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder2 holder = null;
		// The record is read before the view is created or reused; a position outside the list
		// throws IndexOutOfBoundsException.
		UserProfile bbsTopicModel = (UserProfile) topics
				.get(position);
		if (convertView == null) {
			holder = new TopicViewHolder2(this);

			convertView = inflater.inflate(R.layout.bbs_topic_list_item2, null);
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.bbs_topic_list_item_root_layout);
			holder.lineDividerOne = (View) convertView
					.findViewById(R.id.bbs_topiclist_line_divider_one);
			holder.bottomButtonDivider = (View) convertView
			.findViewById(R.id.bbs_topiclist_buttombutton_line_divider);
			holder.lineDividerTwo = (View) convertView
					.findViewById(R.id.bbs_topiclist_line_divider_two);
			holder.portraitImage = (ImageView) convertView
					.findViewById(R.id.bbs_topiclist_top_one_portrait);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.bbs_topiclist_top_one_text_one);
			holder.genderImage = (ImageView) convertView
					.findViewById(R.id.bbs_topiclist_top_one_image_two);
			holder.selfFlagImage = (ImageView) convertView
					.findViewById(R.id.bbs_topiclist_self_flag);
			holder.schoolText = (TextView) convertView
					.findViewById(R.id.bbs_topiclist_top_one_text_two);
			holder.portraitIcon = (ImageView) convertView
					.findViewById(R.id.bbs_topiclist_top_one_portrait_icon);
			holder.reportImage = (ImageView) convertView
					.findViewById(R.id.bbs_topiclist_top_one_text_three);
			holder.typeImage = (ImageView) convertView
					.findViewById(R.id.bbs_topiclist_image_zhtypic);
			holder.contentText = (EmojiconTextView) convertView
					.findViewById(R.id.bbs_topiclist_top_one_text_four);
			holder.pictureImage = (ImageView) convertView
					.findViewById(R.id.bbs_topiclist_top_one_picture_three);
			holder.pictureCountText = (TextView) convertView
					.findViewById(R.id.bbs_topiclist_img_one_number);
			holder.infoLayout = (RelativeLayout) convertView
					.findViewById(R.id.bbs_topiclist_top_one_rl_three);
			holder.infoText = (TextView) convertView
					.findViewById(R.id.bbs_topiclist_top_one_text_five);
			holder.bottomLayout = (LinearLayout) convertView
					.findViewById(R.id.bbs_topiclist_buttomthree_layout);
			holder.praiseCountText = (TextView) convertView
					.findViewById(R.id.bbs_topiclist_like_praise_num);
			holder.praiseImage = (ImageView) convertView
					.findViewById(R.id.bbs_topiclist_like_praise_image);
			// Anim views are added in the same order as animIconIds, so animIndex selects the
			// matching view in each holder.
			for (int index = 0; index < animIconIds.length; index++) {
				holder.praiseAnimImages.add(index, (ImageView) convertView
						.findViewById(animIconIds[index]));
			}
			holder.praiseLayout = (LinearLayout) convertView
					.findViewById(R.id.bbs_topiclist_like_praise_layout);
			holder.transpondText = (TextView) convertView
					.findViewById(R.id.bbs_topiclist_transpond_num);
			holder.transpondImage = (ImageView) convertView
					.findViewById(R.id.bbs_topiclist_transpond_image);
			holder.transpondLayout = (LinearLayout) convertView
					.findViewById(R.id.bbs_topiclist_tranpond_layout);
			holder.commentCountText = (TextView) convertView
					.findViewById(R.id.bbs_topiclist_comment_num);
			holder.commentImage = (ImageView) convertView
					.findViewById(R.id.bbs_topiclist_comment_image);
			holder.commentLayout = (LinearLayout) convertView
					.findViewById(R.id.bbs_topiclist_comment_layout);
			holder.badLayout = (LinearLayout) convertView
					.findViewById(R.id.bbs_topiclist_like_layout);
			holder.badImage = (ImageView) convertView
					.findViewById(R.id.bbs_topiclist_like_image);
			holder.badCountText = (TextView) convertView
					.findViewById(R.id.bbs_topiclist_like_num);

			// The tag lets later getView calls reuse the holder and lets the refresh methods find
			// it through getTag.
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder2) convertView.getTag();
			recycleHolder(holder);
		}

		// Order matters: theme first, then the full fill, which overrides some themed icons such
		// as praiseImage, then listeners bound to this position.
		applyTheme(holder, bbsTopicModel);
		bindHolder(holder, bbsTopicModel, true);
		bindClickListeners(holder, bbsTopicModel, position);

		return convertView;
	}

}
