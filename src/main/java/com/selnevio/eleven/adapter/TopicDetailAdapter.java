/*
 * Binds a list of BookInfo comments to rows of an XListView. The leading run of isEnabled entries
 * forms a top section, and the rest follow with floor numbers. Each getView recounts that run into
 * godCommentCount, binds text, icons and section headers, applies theme colors and attaches the
 * avatar and like listeners. Likes go from LikeClickListener into toggleLike, which updates the
 * local database, the model and any matching entry in the other section. It then redraws visible
 * rows through updateSingleView and sends a CommentPraiseTask, whose LikeResultCallback can revert
 * the change. The listeners read this adapter's context, comments, listView, godCommentCount and
 * bubble fields directly.
 */
package com.selnevio.eleven.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.topic.CommentPraiseTask;
import com.selnevio.eleven.utils.BitmapUtils;
import com.selnevio.eleven.utils.SignatureUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.ViewGeometryUtils;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.util.ArrayList;
import java.util.List;

// 评论的适配器~~
public class TopicDetailAdapter extends BaseAdapter {

	Context context = null;
	private final String tag = "TopicDetailAdapter";
	private LayoutInflater inflater = null;
	/**
	 * Shared with the listeners and LikeResultCallback, which index into it by row position; the
	 * caller's list is stored as given.
	 */
	ArrayList comments;
	private DisplayImageOptions displayOptions = null;
	private ImageLoader imageLoader = null;
	private ThemeColorResolver resourceHelper = null;// 用户自动换肤
	/**
	 * Data positions map to its children with a +2 offset here and in LikeClickListener.
	 */
	XListView listView = null;
	/**
	 * Length of the leading isEnabled run. It is recomputed at the start of every getView and read
	 * by bindComment and LikeClickListener.
	 */
	int godCommentCount = 0;
	/**
	 * With 0, the floor line prefers getTitle over getSubtitle; any other value uses getSubtitle
	 * only.
	 */
	private int sortMode = 0;

	public TopicDetailAdapter(Context context, LayoutInflater inflater,
			XListView listView, ArrayList comments,
			DisplayImageOptions displayOptions, ImageLoader imageLoader,
			int sortMode, List bubbleArray) {
		this.context = context;
		this.inflater = inflater;
		this.comments = comments;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
		this.listView = listView;
		this.sortMode = sortMode;
		this.bubbleViews = bubbleArray;
		// Theme colors and drawables are later looked up by resource name through this resolver.
		resourceHelper = new ThemeColorResolver(context.getResources());
	}

	public void setListener(TopicCommentListener topicCommentListener) {
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 刷新单个view中的点赞图标和点赞数量
	private void updateSingleView(int itemIndex, ArrayList comments, boolean isLike) {
		Log.v(tag, "更新单个view");
		Log.v(tag,
				"````````````````````"
						+ ((BookInfo) comments.get(itemIndex)).getThumbUrl());
		// A row is redrawn only if its child index itemIndex - first + 2 lies between 0 and last -
		// first. With first 5 and last 12, item 4 maps to child 1 and item 10 to child 7, while
		// item 11 is skipped. Rows skipped here are bound again by getView when they scroll into
		// view.
		int visiblePosition = listView.getFirstVisiblePosition();
		int visiblePositionLast = listView.getLastVisiblePosition();

		Log.v(tag, "更新单个view-itemIndex---" + itemIndex);
		Log.v(tag, "更新单个view-visiblePosition-----+" + visiblePosition);
		Log.v(tag, "更新单个view-visiblePositionLast-----+"
				+ visiblePositionLast);

		if (itemIndex - visiblePosition >= -2
				&& itemIndex <= visiblePositionLast - 2) {
			// 刷新点赞icon和点赞数量
			TopicViewHolder holder = (TopicViewHolder) listView.getChildAt(
					itemIndex - visiblePosition + 2).getTag();
			BookInfo tm = (BookInfo) comments.get(itemIndex);
			// 刷新点赞icon
			if (tm.isVisible()) {
				holder.likeIcon
						.setImageResource(resourceHelper
								.getAltThemeColorId("icon_like_down_bbs"));
			} else {
				holder.likeIcon
						.setImageResource(resourceHelper
								.getAltThemeColorId("icon_like_two"));
			}
			// 刷新点赞数量
			holder.likeCountText.setText(tm.getStatus() + "");
			Log.v(tag,
					"position-赞的position-----" + itemIndex);
			Log.v(tag,
					"topicCommentModel.getContent-----"
							+ tm.getThumbUrl());
		}
	}

	// 点赞
	void toggleLike(int position, boolean isYes, boolean switchLike) {
		BookInfo tm = (BookInfo) comments.get(position);
		if (tm != null) {
			// isYes chooses like or unlike, and switchLike also sends the server request. Liking a
			// comment whose status is 4 records the praise locally and makes its status 5.
			int delta = isYes ? 1 : -1;

			// The local record is keyed by userId, getItemCount and getPriority, with the fixed
			// values 0 and 2.
			if (isYes) {
				ElevenApplication.database.savePraise(ElevenApplication.userId, 0,
						tm.getItemCount(), tm.getPriority(), 2);
			} else {
				ElevenApplication.database.deletePraise(ElevenApplication.userId, 0,
						tm.getItemCount(), tm.getPriority(), 2);
			}
			tm.setVisible(isYes);
			tm.setStatus(tm.getStatus() + delta);
			// Finds an entry with the same getPriority but the opposite isEnabled flag, meaning
			// the matching entry in the other section, and applies the same change to it. The
			// break means only the first match is updated.
			for (int j = 0; j < comments.size(); j++) {
				if ((tm.getPriority() == ((BookInfo) comments
						.get(j)).getPriority())
						&& (tm.isEnabled() != ((BookInfo) comments.get(j))
								.isEnabled())) {
					BookInfo tm1 = (BookInfo) comments.get(j);
					tm1.setVisible(isYes);
					tm1.setStatus(tm1.getStatus() + delta);
					updateSingleView(j, comments, isYes);
					break;
				}
			}
			// The tapped row is redrawn after its match; each is redrawn only if it is on screen.
			updateSingleView(position, comments, isYes);
			// LikeClickListener passes true and LikeResultCallback passes false, so an undo never
			// starts another request.
			if (switchLike) {

				CommentPraiseTask likeTask = new CommentPraiseTask(context);
				likeTask.setCallback(new LikeResultCallback(this, position,
						comments));
				// Sends the priority as text, "0" to like or "1" to unlike, and a signature built
				// from the same two values. Liking priority 57 sends "57", "0" and
				// makeSignatureFromIds(0, 57).
				likeTask.execute(tm.getPriority() + "", (isYes ? 0 : 1) + "",
						SignatureUtils.makeSignatureFromIds(isYes ? 0 : 1,
								tm.getPriority()));
			}
		}
	}

	/**
	 * New listeners are made on each bind, so recycled rows act on their current position.
	 */
	private void bindListeners(TopicViewHolder holder, int position) {
		holder.headIcon.setOnClickListener(new CommentAvatarClickListener(this,
				position));
		holder.likeLayout.setOnClickListener(new LikeClickListener(this,
				position, holder));
	}

	private void bindComment(TopicViewHolder holder, int position,
			BookInfo topicCommentModel) {

		if (topicCommentModel != null) {

			// Section headers: position 0 with isEnabled gets the "神评论" label with a 20dp left
			// margin. The first entry after the run, at godCommentCount, gets "所有评论"; other rows
			// hide the header layout and dividers. With two leading isEnabled entries, rows 0 and
			// 2 show headers.
			if (topicCommentModel.isEnabled()) {
				holder.godBadge.setVisibility(View.VISIBLE);
				if (position == 0) {
					holder.godDivider.setVisibility(View.VISIBLE);
					holder.bottomDivider.setVisibility(View.GONE);
					holder.topDivider.setVisibility(View.VISIBLE);
					holder.godCommentLabel.setVisibility(View.VISIBLE);
					holder.godCommentLabel.setText("神评论");
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					layoutParams.setMargins(
							ViewGeometryUtils.dipToPx(context, 20), 0, 0, 0);
					holder.godCommentLabel.setLayoutParams(layoutParams);
					holder.godCommentLabel
							.setTextColor(resourceHelper
									.getAltThemeColor("bbs_topicdetail_godcomment_text_color"));
					holder.godLayout.setVisibility(View.VISIBLE);
				} else {
					holder.topDivider.setVisibility(View.GONE);
					holder.bottomDivider.setVisibility(View.GONE);
					holder.godDivider.setVisibility(View.GONE);
					holder.godLayout.setVisibility(View.GONE);
				}
			} else {
				holder.godBadge.setVisibility(View.GONE);
				if (position == godCommentCount) {
					holder.godDivider.setVisibility(View.VISIBLE);
					holder.bottomDivider.setVisibility(View.GONE);
					holder.topDivider.setVisibility(View.VISIBLE);
					holder.godCommentLabel.setVisibility(View.VISIBLE);
					holder.godCommentLabel.setText("所有评论");
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					layoutParams.setMargins(0, 0, 0, 0);
					holder.godCommentLabel.setLayoutParams(layoutParams);
					holder.godCommentLabel.setTextColor(context.getResources()
							.getColor(R.color.bbs_commentgod_color));
					holder.godLayout.setVisibility(View.VISIBLE);
				} else {
					holder.topDivider.setVisibility(View.GONE);
					holder.godDivider.setVisibility(View.GONE);
					holder.bottomDivider.setVisibility(View.GONE);
					holder.godLayout.setVisibility(View.GONE);
				}
			}

			Log.v(tag,
					"topicCommentModel.getFromName()----"
							+ topicCommentModel.getDetailUrl());
			// 设置名字
			if (StringUtils.isNotEmpty(topicCommentModel.getDetailUrl())) {
				holder.nameText.setText(topicCommentModel.getDetailUrl()
						.toString());
			}
			// Order matters: the own-user check runs first, so a getPageIndex equal to userId
			// hides the icon even when it is 1.
			if (topicCommentModel.getPageIndex() == ElevenApplication.userId) {
				holder.roleIcon.setVisibility(View.GONE);
			} else if (topicCommentModel.getPageIndex() == 0) {
				holder.roleIcon.setVisibility(View.GONE);
			} else if (topicCommentModel.getPageIndex() == 1) {
				holder.roleIcon.setVisibility(View.VISIBLE);
				holder.roleIcon.setImageResource(R.drawable.bbs_icon_stp);
			} else {
				holder.roleIcon.setVisibility(View.VISIBLE);
				holder.roleIcon.setImageResource(R.drawable.bbs_icon_roba);
			}
			// 几楼
			if ((position + 1 - godCommentCount) > 0) {
				// Mode 0 prefers getTitle and falls back to getSubtitle. Other modes show
				// getSubtitle only and leave the field as getView cleared it when that is empty.
				if (sortMode == 0) {
					if (StringUtils.isNotEmpty(topicCommentModel.getTitle()
							.toString())) {
						holder.floorText.setText((position + 1 - godCommentCount)+ "楼   "+ topicCommentModel.getTitle().toString());
					} else {
						holder.floorText.setText((position + 1 - godCommentCount)+ "楼   "+ topicCommentModel.getSubtitle().toString());
					}
				} else {
					if (StringUtils.isNotEmpty(topicCommentModel.getSubtitle())) {
						holder.floorText.setText(
								(position + 1 - godCommentCount)+ "楼   "+ topicCommentModel.getSubtitle().toString());
					}
				}
			} else {

				if (sortMode == 0) {

					if (StringUtils.isNotEmpty(topicCommentModel.getTitle()
							.toString())) {
						holder.floorText.setText(topicCommentModel.getTitle()
								.toString());
					} else {
						holder.floorText.setText(topicCommentModel.getSubtitle()
								.toString());
					}

				} else {
					if (StringUtils.isNotEmpty(topicCommentModel.getSubtitle())) {
						holder.floorText.setText(topicCommentModel.getSubtitle()
								.toString());
					}
				}
			}
			if (topicCommentModel.getThumbUrl() != null) {
				holder.contentText.setText(topicCommentModel.getThumbUrl()
						.toString());
			}
			// The reply line reads "回复" + getCategory + ":" + getDescription and is hidden when
			// getDescription is empty.
			if (StringUtils.isNotEmpty(topicCommentModel.getDescription())) {
				holder.replyText.setVisibility(View.VISIBLE);
				holder.replyText.setText("回复"
						+ topicCommentModel.getCategory() + ":"
						+ topicCommentModel.getDescription().toString());
			} else {
				holder.replyText.setVisibility(View.GONE);
			}
			holder.likeCountText
					.setText(topicCommentModel.getStatus() + "");
			if (topicCommentModel.isVisible()) {
				holder.likeIcon.setImageResource(resourceHelper
						.getAltThemeColorId("icon_like_down_bbs"));
			} else {
				holder.likeIcon.setImageResource(resourceHelper
						.getAltThemeColorId("icon_like_two"));
			}
			// Two fixed keywords select bundled default avatars, and other non-empty values are
			// loaded as images. An empty value clears the image, so a recycled row drops its old
			// avatar.
			if (StringUtils.isNotEmpty(topicCommentModel.getCoverUrl())) {

				if (topicCommentModel.getCoverUrl().equals("topic_comment_girl")) {
					holder.avatarImage
							.setImageResource(R.drawable.course_default_avatar_girl);
				} else if (topicCommentModel.getCoverUrl().equals(
						"topic_comment_boy")) {
					holder.avatarImage
							.setImageResource(R.drawable.course_default_avatar_boy);
				} else {
					BitmapUtils.displayImage(topicCommentModel.getCoverUrl(),
							holder.avatarImage, imageLoader, displayOptions);
				}
			} else {
				holder.avatarImage.setImageDrawable(null);
			}
		}
	}

	// 更新主题颜色
	private void applyTheme(TopicViewHolder holder, BookInfo comment) {
		holder.contentLayout.setBackgroundColor(resourceHelper
				.getAltThemeColor("bbs_topiclist_bg_color"));
		holder.contentLayout.setBackgroundColor(resourceHelper
				.getAltThemeColor("bbs_topiclist_bg_color"));
		// Runs after bindComment, so the label color set here replaces the one bindComment chose.
		// For rows without isEnabled, that means bbs_topiclist_text_name_color rather than
		// bbs_commentgod_color.
		if (comment.isEnabled()) {
			holder.headIcon
					.setBackgroundResource(resourceHelper
							.getAltThemeColorId("icon_yellow_cap_head"));
			holder.godCommentLabel
					.setTextColor(resourceHelper
							.getAltThemeColor("bbs_topicdetail_godcomment_text_color"));
		} else {
			holder.headIcon.setBackgroundResource(resourceHelper
					.getAltThemeColorId("icon_topic_detailhead"));
			holder.godCommentLabel
					.setTextColor(resourceHelper
							.getAltThemeColor("bbs_topiclist_text_name_color"));
		}
		holder.nameText.setTextColor(resourceHelper
				.getAltThemeColor("bbs_topiclist_text_name_color"));
		holder.floorText.setTextColor(resourceHelper
				.getAltThemeColor("bbs_topiclist_text_school_color"));
		holder.godDivider
				.setBackgroundColor(resourceHelper
						.getAltThemeColor("bbs_list_row_divider_color"));
		holder.contentText.setTextColor(resourceHelper
				.getAltThemeColor("bbs_topiclist_text_content_color"));

		holder.likeCountText.setTextColor(resourceHelper
				.getAltThemeColor("bbs_topiclist_text_buttomthree_color"));

		if (comment.isVisible()) {
			holder.likeIcon.setImageResource(resourceHelper
					.getAltThemeColorId("icon_like_down_bbs"));
		} else {
			holder.likeIcon.setImageResource(resourceHelper
					.getAltThemeColorId("icon_like_two"));
		}
		holder.topDivider
				.setBackgroundColor(resourceHelper
						.getAltThemeColor("bbs_topiclist_divider_color"));
		holder.replyText.setBackgroundResource(resourceHelper
				.getAltThemeColorId("bg_topic_detail_replay"));
		holder.replyText.setTextColor(resourceHelper
				.getAltThemeColor("bbs_topicdetail_reply_text_color"));
		// Padding is 8, 12, 8 and 6 dp for left, top, right and bottom, converted to pixels for
		// this context.
		holder.replyText.setPadding(
				ViewGeometryUtils.dipToPx(context, 8),
				ViewGeometryUtils.dipToPx(context, 12),
				ViewGeometryUtils.dipToPx(context, 8),
				ViewGeometryUtils.dipToPx(context, 6));
		holder.bottomDivider
				.setBackgroundColor(resourceHelper
						.getAltThemeColor("bbs_list_row_divider_color"));
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup viewgroup) {

		godCommentCount = 0; // 出现神评论的条数
		// Counts only the leading run: [enabled, enabled, plain, enabled] gives 2, since the loop
		// stops at the first plain entry. This must happen before bindComment and the listeners
		// read godCommentCount.
		for (int i = 0; i < comments.size(); i++) {
			if (((BookInfo) comments.get(i)).isEnabled()) {
				godCommentCount++;
			} else {
				break;
			}
		}

		Log.v(tag, "神评论的条数--------------" + godCommentCount
				+ "----------mArrTopicCommentModels.size()-----"
				+ comments.size());

		BookInfo comment = (BookInfo) comments.get(position);

		TopicViewHolder holder;
		if (convertView == null) {
			holder = new TopicViewHolder(this);
			convertView = inflater.inflate(R.layout.lb_topic_detail_row_comment_item, null);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.layout_main);
			holder.godLayout = (LinearLayout) convertView.findViewById(R.id.ll_mark_top);
			holder.godBadge = (ImageView) convertView.findViewById(R.id.img_badge_god);
			holder.godCommentLabel = (TextView) convertView.findViewById(R.id.tv_god_comment);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.img_avatar);
			holder.headIcon = (ImageView) convertView.findViewById(R.id.img_head_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.floorText = (TextView) convertView.findViewById(R.id.tv_floor);
			holder.roleIcon = (ImageView) convertView.findViewById(R.id.img_topic_role);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.replyText = (TextView) convertView.findViewById(R.id.tv_reply_content);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.img_like);
			holder.likeCountText = (TextView) convertView.findViewById(R.id.tv_like_count);
			holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.ll_layout_like);
			holder.topDivider = convertView.findViewById(R.id.img_divider_top);
			holder.godDivider = convertView.findViewById(R.id.img_divider_god);
			holder.bottomDivider = convertView
					.findViewById(R.id.img_divider_bottom);
			convertView.setTag(holder);
		} else {

			holder = (TopicViewHolder) convertView.getTag();
			
			// These fields are set only conditionally in bindComment, so they are reset here. The
			// reply text stays hidden unless bindComment shows it.
			holder.likeCountText.setText("");
			holder.floorText.setText("");
			holder.contentText.setText("");
			holder.nameText.setText("");

			holder.replyText.setVisibility(View.GONE);
		}

		// 绑定
		bindComment(holder, position, comment);
		applyTheme(holder, comment);
		bindListeners(holder, position);

		return convertView;
	}

	/**
	 * Bubble views for the like animation, used in turn through bubbleIndex. The constructor
	 * replaces this initial empty list with its argument, because field initializers run before
	 * the constructor body.
	 */
	List bubbleViews = new ArrayList<Object>();
	/**
	 * Next bubble to use; LikeClickListener advances it modulo bubbleViews.size().
	 */
	int bubbleIndex = 0;
}
