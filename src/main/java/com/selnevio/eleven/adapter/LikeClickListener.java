/*
 * Handles a tap on a comment's like area. An already liked comment (isVisible) is unliked through
 * toggleLike. Otherwise the code finds where the like icon sits, plays a float animation from
 * there with the next bubble view in turn, and likes it through toggleLike. Both branches also
 * have toggleLike send the request.
 */
package com.selnevio.eleven.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.baseactivity.BaseChatActivity;
import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.utils.ViewGeometryUtils;

class LikeClickListener implements OnClickListener {
	final TopicDetailAdapter	adapter;
	private final int			position;
	private final TopicViewHolder		holder;

	LikeClickListener(TopicDetailAdapter adapter, int position, TopicViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (((BookInfo) adapter.comments.get(position)).isVisible()) {
			
			adapter.toggleLike(position, false, true);
		} else {
			// 动画起点坐标X
			Float x = adapter.listView.getChildAt(position - adapter.listView.getFirstVisiblePosition() + 2).getX()
					+ adapter.listView.getChildAt(position - adapter.listView.getFirstVisiblePosition() + 2).getWidth()
					- ViewGeometryUtils.dipToPx(adapter.context, 25)
					- holder.likeIcon.getWidth() - holder.likeCountText.getWidth();
			// 动画起点坐标Y
			Float y0 = adapter.listView.getChildAt(position - adapter.listView.getFirstVisiblePosition() + 2).getY();
			// Both coordinates come from list child position - firstVisible + 2, the offset
			// updateSingleView also uses. The y value adds 45dp plus half the gap between the like
			// layout's and the icon's heights, so a 40px layout with a 24px icon adds 8px. Header
			// rows (position == godCommentCount, or isEnabled) also add the header layout and
			// divider heights.
			Float y = y0 + ViewGeometryUtils.dipToPx(adapter.context, 45) + (holder.likeLayout.getHeight() - holder.likeIcon.getHeight()) / 2;

			// 判断是否神评论，如果是则增加神评论和分割线高度
			if (position == adapter.godCommentCount	|| ((BookInfo) adapter.comments.get(position)).isEnabled()) {
				// y动画坐标添加神评论view高度
				y = y + holder.godLayout.getHeight() + holder.godDivider.getHeight();
			}

			BaseChatActivity.playFloatAnimation((View) adapter.bubbleViews.get(adapter.bubbleIndex), x, y);
			// Cycles through the bubble views: with 3 of them the index runs 0, 1, 2, 0. The list
			// must not be empty, since both get and % fail on it.
			adapter.bubbleIndex = (adapter.bubbleIndex + 1) % adapter.bubbleViews.size();

			adapter.toggleLike(position, true, true);
		}

	}
}
