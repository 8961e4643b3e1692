/*
 * Supplies the rows of a message list in which entries past a cutoff count, mMAXNUM, are shown
 * only as title bars, with an extra title row at position mMAXNUM. getView inflates or reuses a
 * row, settles any animation left from the row's previous position through resetHolder, and then
 * binds data, title-bar alpha, visibility and listeners in that order. Rows flip between a front
 * and a back face through startFrontAnimation, FlipBackListener, FlipCompleteListener and
 * AnimationHandler, which all share the view lists, animator maps and per-position state arrays
 * held here. The title row runs a width animation whose state lives in mTextState and is driven by
 * startTextAnimation.
 */
package com.selnevio.eleven.activity.callback;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.model.MessageRecord;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.TimeFormatUtils;
import com.selnevio.eleven.utils.ViewGeometryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class YoListAdapter extends BaseAdapter{

	private final String tag = "YoMyYoAdapter";
	// Activity来初始化mInflater，加载layout
	private Activity mActivity = null;
	private ThemeColorResolver mResourceHelper = null;
	private LayoutInflater mInflater = null;
	public ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions = null;
	// 一个表示MyYo列表的数据结构
	ArrayList<MessageRecord> mYoList = null;
	/**
	 * Number of rows shown with a full front face; the constructor computes it from recent
	 * messages and makes it at least 11. When the list is longer, position mMAXNUM is the extra
	 * title row, and later positions map to list index position - 1.
	 */
	int mMAXNUM = 0;
	/** Player of a voice row; released with the screen */
	android.media.MediaPlayer voicePlayer = null;
	private String forgottenText = "我们淡忘的记忆";
	/**
	 * Height of the first measured front face; it stays 0 until FirstLayoutListener stores it, and
	 * title bars from position mMAXNUM on take this height.
	 */
	int itemHeight = 0;
	
	// 控件的ArrayList
	ArrayList<RelativeLayout> frontViews = new ArrayList<RelativeLayout>();
	/**
	 * The three view lists are indexed together: one index names a row's front face, back face and
	 * rotating container. The animator maps, by contrast, are keyed by adapter position.
	 */
	ArrayList<RelativeLayout> backViews = new ArrayList<RelativeLayout>();
	ArrayList<RelativeLayout> flipViews = new ArrayList<RelativeLayout>();
	// 最核心的动画属性的Map
	Map<Integer, ObjectAnimator> frontAnimators = new HashMap<Integer, ObjectAnimator>();
	Map<Integer, ObjectAnimator> backAnimators = new HashMap<Integer, ObjectAnimator>();
	// 记录被强制结束动画的position，未强制结束时为-1
	int mForceEndPosition = -1;
	// 类型为int的数组，当某position处于动画状态时，录入其值
	int[] mAnimPosition = null;
	// mAnimPosition的值表示的意思
	// 0：(初始状态)该ITEM目前没有动画效果
	// 1：该ITEM正在翻转第一阶段
	// 2：该ITEM第一阶段翻转完成
	// 3：该ITEM正在翻转第二阶段
	int[] mShowTipFront = null;
	/**
	 * mShowTipFront and mShowTipBack hold 1 for a position that was rebound to the same position,
	 * which lets a force-ended first or second flip half continue; 0 makes the listener reset the
	 * rotation instead.
	 */
	int[] mShowTipBack = null;
	
	/**
	 * Built with the default Handler constructor, so its messages run on the looper of the thread
	 * that constructs the adapter.
	 */
	Handler mHandler = new AnimationHandler(this);
	
	// mTextState的值表示的意思
	// 0：初始状态，点击后开始展开动画
	// 1：展开动画进行中
	// 2：点击后开始收起动画
	// 3：收起动画进行中
	int mTextState = 0;
	
	// 翻转的时间间隔1.5秒
	private final float mDelayMs = 1500;
	// 宽度动画的步数
	private final float mDragStep = 50;
	// 用于计算标题行动画的展开宽度和每一步的步长
	float mTextOpenFullWidth = 0;
	private float mTextAnimStartWidth = 0;
	/**
	 * Width change per step of the width animation: the full width divided by mDragStep, positive
	 * while opening and negative while closing.
	 */
	float mTextAnimStep = 0;
	// 宽度动画当前的宽度
	float mTextCurrentWidth = 0;
	// 标题行被复用后，再次点击时继续宽度动画
	private Boolean pendingShow = false;
	PositionListener mListener;
	ItemActionListener mLongClickListener;
	
	public YoListAdapter(Activity activity , ArrayList<MessageRecord> yoList, DisplayImageOptions displayOptions, PositionListener listener, ItemActionListener longClickListener) {		
		mInflater = LayoutInflater.from(activity);
		mActivity = activity;
		mResourceHelper = new ThemeColorResolver(activity.getResources());
		imageLoader = ImageLoader.getInstance();
		this.displayOptions = displayOptions;
		mYoList = yoList;
		mListener = listener;
		mLongClickListener = longClickListener;
		// 180 dp converted to pixels is the title row's fully open width.
		mTextOpenFullWidth = ViewGeometryUtils.dipToPx(mActivity, 180);
		// 统计四天内的消息数量，MAXNUM至少为11
		int activeNum = 0;
		Long currentTime = System.currentTimeMillis(); // 从1970年到现在的毫秒数
    	Long dateTime = 0L;
    	// For each record, the day difference is the current day number minus the record's day
    	// number, both from integer division of seconds. A record from yesterday gives 1 and is
    	// counted; one from five days ago gives 5 and is not. With 14 recent records mMAXNUM
    	// becomes 14, and with 3 it stays 11.
    	for (int i = 0; i < mYoList.size(); i++) {
    		if (mYoList.get(i).getStatus() > 0) {
    			// 计算status,当前时间和返回的状态作差
			    dateTime = currentTime / 1000 / 60 / 60 / 24 - mYoList.get(i).getStatus() / 60 / 60 / 24;
    		} else {
    			// 计算timestamp,当前时间和返回的时间作差
    	    	dateTime = currentTime / 1000 / 60 / 60 / 24 - mYoList.get(i).getTimestamp() / 60 / 60 / 24;
    		}
	    	// 即在今天及以前的4天中进行消息的循环处理
	    	if (dateTime <= 4) {
	    		activeNum++;
	    	}
        }
    	mMAXNUM = activeNum > 11 ? activeNum : 11;
    	LogUtils.logInfo(tag, "activieNum的值为" + activeNum);
    	LogUtils.logInfo(tag, "this.MAXNUM的值为" + mMAXNUM);
		// The arrays are sized one past the list so that positions up to the list size, reached
		// when the title row shifts later rows by one, stay in range.
		mAnimPosition = new int[mYoList.size() + 1];
		mShowTipFront = new int[mYoList.size() + 1];
		mShowTipBack = new int[mYoList.size() + 1];
        // 初始状态值都为0
		Arrays.fill(mAnimPosition, 0);
		Arrays.fill(mShowTipFront, 0);
		Arrays.fill(mShowTipBack, 0);
	}
	
	// 判是否包含动画以及动画的状态，若存在动画且正在播放，停止，终止方式采用.end()，最终调用AnimatorListener中的onAnimationEnd()处理
	final void resetAll() {
		// 移除等待中的翻转消息
		mHandler.removeMessages(10);
		// 移除等待中的宽度动画消息
		mHandler.removeMessages(20);
		// 强制结束正在运行的翻转动画
		for (int i = 0; i < mAnimPosition.length; i++) {
			// end() runs onAnimationEnd at once, so mForceEndPosition must be set first. The
			// listener then sees its own position and, unless its tip flag is 1, resets the
			// rotation instead of continuing the flip.
			if (frontAnimators.get(i) != null) {
				if (frontAnimators.get(i).isRunning()) {
					mForceEndPosition = i;
					frontAnimators.get(i).end();
				}
			}
			frontAnimators.remove(i);
		}
		for (int i = 0; i < mAnimPosition.length; i++) {
			if (backAnimators.get(i) != null) {
				if (backAnimators.get(i).isRunning()) {
					mForceEndPosition = i;
					backAnimators.get(i).end();
				}
			}
			backAnimators.remove(i);
		}
		// 恢复组件的可见性
		for (int i = 0; i < frontViews.size(); i++) {
			// Faces that a flip hid are made visible again; after these loops both faces of a
			// flipped row are visible.
			if (frontViews.get(i).getVisibility() == View.GONE) {
				frontViews.get(i).setVisibility(View.VISIBLE);
				frontViews.get(i).setClickable(true);
			}
		}
		for (int i = 0; i < backViews.size(); i++) {
			if (backViews.get(i).getVisibility() == View.GONE) {
				backViews.get(i).setVisibility(View.VISIBLE);
			}
		}
		frontAnimators.clear();
		backAnimators.clear();
		frontViews.clear();
		backViews.clear();
		flipViews.clear();
		// 对动画状态的记录数值的重新初始化
		for (int i = 0; i < mAnimPosition.length; i++) {
			mAnimPosition[i] = 0;
		}
	}

	private void clearHolder(ViewHolder holder) {
	}
	
    // 复用ViewHolder前清除旧数据，并结束旧位置上的动画
	@SuppressLint("NewApi")
	private void resetHolder(ViewHolder holder, int position) {
		// 复用的虽然高效，但会导致数据的混乱，此处要对复用的布局进行数据的清除和初始化，然后后面再赋值
		holder.imageViewAvatar.setImageBitmap(null);
		holder.textViewName.setText("");
		holder.textViewTitle.setText("");
		holder.textViewFlag.setText("");
		holder.textViewMessage.setText("");
		holder.textViewTime.setText("");
		
    	// 对lastPosition，也是最近一次的Position进行处理
		int lastposition = holder.mPosition;		
		// 旧位置上有动画时强制结束
		if (mAnimPosition.length > lastposition) {
			// 对数组相应的属性进行重置
			if (mAnimPosition[lastposition] != 0) {
				// Zeroing the state also keeps a pending what-10 message from starting the return
				// flip, since AnimationHandler requires state 2.
				mAnimPosition[lastposition] = 0;
				// 记录被强制结束的位置
				mForceEndPosition = lastposition;
				LogUtils.logInfo(tag, "有动画正在运行，它的位置lastViewPosition为" + lastposition);
				LogUtils.logInfo(tag, "当前页面的positon为" + position);
				// Ending an animator calls its listener right away, and the listener reads
				// mForceEndPosition and the tip flags of lastposition as they stand now. The flags
				// for the new position are written only afterwards.
				if (frontAnimators.containsKey(lastposition)) {
					if (frontAnimators.get(lastposition) != null) {
						if (frontAnimators.get(lastposition).isRunning()) {
							frontAnimators.get(lastposition).end();
						}
					}					
				}
				if (backAnimators.containsKey(lastposition)) {
					if (backAnimators.get(lastposition) != null) {
						if (backAnimators.get(lastposition).isRunning()) {
							backAnimators.get(lastposition).end();
						}
					}
				}
			}
		}
		// 复用前后的position相同时置1，否则置0
		if ((position < mMAXNUM && mShowTipFront.length > position + 1 && mShowTipBack.length > position + 1)
				|| (position > mMAXNUM && mShowTipFront.length > position && mShowTipBack.length > position)) {
			// When the position is the same as before, the flags are set to 1, so a later forced
			// end lets the flip continue; a different position sets them to 0. The title row at
			// mMAXNUM is skipped, and the bound checks differ by one below and above mMAXNUM.
			if (lastposition == position) {
				mShowTipFront[position] = 1;
				mShowTipBack[position] = 1;
			} else {
				// 如果lastViewPosition != position，那么表示界面本身被复用了
				mShowTipFront[position] = 0;
				mShowTipBack[position] = 0;
			}
		}
		// If the reused view last held the title row while its width animation was not in state 0,
		// pending step messages are removed and pendingShow is set. The next startTextAnimation in
		// state 1 or 3 then resumes without resetting the width fields.
		if (lastposition == mMAXNUM) {
			// 标题行被复用时，暂停宽度动画，等待再次点击后继续
			if (mTextState != 0) {
				mHandler.removeMessages(20);
				pendingShow = true;
				holder.textViewRing.setVisibility(View.GONE);
			}
		}
		
		// 记录当前position
		holder.mPosition = position;
	}
	
	/**
	 * Positions above mMAXNUM read list index position - 1 because the title row takes position
	 * mMAXNUM; every other position, mMAXNUM included, reads index position. With mMAXNUM 11,
	 * positions 11 and 12 both bind record 11.
	 */
	private void bindItemData(ViewHolder holder, int position) {
		MessageRecord mItem = null;
		if (position > mMAXNUM
				&& mYoList.size() >= position) {
			mItem = mYoList.get(position - 1);
		} else if (mYoList.size() > position) {
			mItem = mYoList.get(position);
		}
		
		mItem.getSequence();
		
		if(StringUtils.isNotEmpty(mItem.getUrl())) {
			ImageView imageView = holder.imageViewAvatar;
	    	imageLoader.displayImage(mItem.getUrl(), holder.imageViewAvatar, displayOptions, new ImageLoadListener(this, imageView));
		} else {
			holder.imageViewAvatar.setImageResource(R.drawable.yo_avatar_default);
		}
		if (StringUtils.isNotEmpty(mItem.getName())) {
			holder.textViewName.setText(mItem.getName());
		} else {
			holder.textViewName.setText("");
		}
		if (StringUtils.isNotEmpty(mItem.getSummary())) {
			holder.textViewTitle.setText(mItem.getSummary());
		} else {
			holder.textViewTitle.setText("");
		}
		// A positive status is the time shown; otherwise the timestamp is used, the same choice
		// the constructor makes when counting recent days.
		int time= mItem.getStatus();
		if (time > 0) {
			TimeFormatUtils.setShortTimeText(time, holder.textViewTime);
		} else {
			TimeFormatUtils.setShortTimeText(mItem.getTimestamp(), holder.textViewTime);
		}
		int flag = mItem.getFlag();
		// A flag of 0 hides the counter; any other value is shown in brackets with the 条 suffix.
		if (flag == 0) {
			holder.textViewFlag.setVisibility(View.GONE);
		} else {
			holder.textViewFlag.setVisibility(View.VISIBLE);
			holder.textViewFlag.setText("[" + flag + "条]");
		}
		holder.textViewMessage.setText(mItem.getNote());
		
	}
	
	// 根据position和mMAXNUM计算标题行的透明度
	private void bindItemAlpha(ViewHolder holder, int position) {
		Float alpha = 0.0f;
		if (mYoList.size() > mMAXNUM) {
			if (position <= mMAXNUM / 2 - 1) {
				alpha = 0.0f;
			} else if (position >= mMAXNUM / 2 && position <= mMAXNUM - 1) {
				// Alpha rises linearly over the rows from mMAXNUM / 2 to mMAXNUM - 1, using
				// integer halving. With mMAXNUM 11 the half is 5, so position 5 gets 0.7 / 5 × 1 =
				// 0.14 and position 10 gets 0.14 × 6 = 0.84.
				alpha = 0.7f / (mMAXNUM / 2) * (position + 1 - mMAXNUM / 2);
				holder.textViewTip.setText("");
			} else if (position == mMAXNUM) {
				alpha = 1.0f;
				holder.textViewTip.setText(forgottenText);
			} else {
				alpha = 1.0f;
				if (mYoList.size() >= position) {
					// Rows after the title row show the date of their own record at index position
					// - 1; the timestamp is multiplied by 1000 because DateFormat.format takes
					// milliseconds.
					String lastYoTime = DateFormat.format("yyyy年MM月dd日", mYoList.get(position - 1).getTimestamp() * 1000).toString();
					LogUtils.logInfo(tag, "LastYoTime的值为" + mYoList.get(position - 1).getTimestamp());
					LogUtils.logInfo(tag, "LastYoTime的日期值为" + lastYoTime);
					holder.textViewTip.setText(lastYoTime);
				}
			}
		}
		
		// For a list no longer than mMAXNUM but at least half of it, the ramp is spread over the
		// rows actually present. With mMAXNUM 11 and 8 records, position 5 gets 0.7 / 3 ≈ 0.23 and
		// position 7 reaches 0.7.
		if (mYoList.size() <= mMAXNUM && mYoList.size() >= mMAXNUM / 2) {
			if (position < mMAXNUM / 2) {
				alpha = 0.0f;
			} else {
				alpha = 0.7f / (mYoList.size() - mMAXNUM / 2) * (position + 1 - mMAXNUM / 2);
				holder.textViewTip.setText("");
			}
		}
		
		// With fewer records than half of mMAXNUM, every title bar is fully transparent.
		if (mYoList.size() < mMAXNUM / 2) {
			alpha = 0.0f;
		}
		holder.titleBar.setAlpha(alpha);
	}
	
	// 对position小于MAXNUM/2的Item以及其余Item的正面和标题行的可见性进行了差别化处理
	private void bindItemVisibility(ViewHolder holder, int position) {
		// The first mMAXNUM / 2 rows show only the front face, and they register
		// FirstLayoutListener, which captures itemHeight from the first of them laid out.
		if (position >= 0 && position <= mMAXNUM / 2 - 1) {
			holder.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new FirstLayoutListener(this, holder));
			holder.rootView.setVisibility(View.VISIBLE);
			holder.titleBar.setVisibility(View.GONE);
		} else if (position >= mMAXNUM / 2 && position <= mMAXNUM - 1) {
			// 标题行的高度与正面一致
			holder.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ItemHeightListener(this, holder));
			holder.rootView.setVisibility(View.VISIBLE);
			holder.titleBar.setVisibility(View.VISIBLE);
			holder.textViewTip.setVisibility(View.VISIBLE);
			holder.textViewRing.setVisibility(View.GONE);
		} else if (position >= mMAXNUM) {
			// From mMAXNUM on, only the title bar is shown; it takes itemHeight once that is
			// known, and until then its layout height is left as it is.
			holder.rootView.setVisibility(View.GONE);
			ViewGroup.LayoutParams layoutParams0 = holder.titleBar.getLayoutParams();
			if (itemHeight != 0) {
				LogUtils.logInfo(tag, "position >= MAXNUM时itemHeight的值为" + itemHeight);
				layoutParams0.height = itemHeight;
			}
			holder.titleBar.setLayoutParams(layoutParams0);
			holder.titleBar.setVisibility(View.VISIBLE);
			holder.textViewTip.setVisibility(View.VISIBLE);
			// On the title row, the ring stays visible here only in state 2, the opened state; in
			// states 1 and 3 it comes back through the click replayed in bindClickListeners.
			if (position == mMAXNUM && mTextState == 2) {
				holder.textViewRing.setVisibility(View.VISIBLE);
			} else {
				holder.textViewRing.setVisibility(View.GONE);
			}
		}
	}
	
	
	private void bindClickListeners(ViewHolder holder, int position) {
		// The title row's front face is made unclickable; every other position gets item click and
		// long-click listeners on its front.
		if (position != mMAXNUM) {
			holder.rootView.setOnClickListener(new YoItemClickListener(this, holder, position));
			holder.rootView.setOnLongClickListener(new ItemLongClickListener(this, position));
		} else {
			holder.rootView.setClickable(false);
		}
		
		if (position == mMAXNUM) {
			holder.titleBar.setOnClickListener(new TextStateClickListener(this, holder));
			// Replaying the click while the width animation is mid-run calls startTextAnimation,
			// which resumes the animation if resetHolder set pendingShow. This must follow
			// bindItemVisibility, which hides the ring that the resume shows again.
			if (mTextState == 1 || mTextState == 3) {
				holder.titleBar.performClick();
			}
			holder.titleBar.setLongClickable(false);
		} else if (position > mMAXNUM) {
			holder.titleBar.setOnClickListener(new ChooseYoClickListener(this, holder, position));
			holder.titleBar.setLongClickable(true);
			holder.titleBar.setOnLongClickListener(new ItemLongClickListener(this, position));
		} else if (position < mMAXNUM) {
			holder.titleBar.setOnClickListener(new YoItemClickListener(this, holder, position));
			holder.titleBar.setLongClickable(true);
			holder.titleBar.setOnLongClickListener(new ItemLongClickListener(this, position));
		}
	}
	
	// 根据当前的文本状态开始或继续标题行的宽度动画
	final void startTextAnimation(ViewHolder holder, int titleState) {
		// In states 1 and 3, a click only resumes an animation paused by row reuse and is
		// otherwise ignored. State 0 starts opening from width 0, and state 2 starts closing from
		// full width, each in mDragStep (50) steps: a full width of 540 px gives a step of 10.8
		// px, or -10.8 px when closing.
		LogUtils.logInfo(tag, "进入点击事件，动画开始前,textState的值为" + titleState);
		if (titleState == 1 || titleState == 3) {
			if (pendingShow) {
				holder.textViewRing.setVisibility(View.VISIBLE);
				pendingShow = false;
				new WidthAnimationRunnable(this, holder).run();
			}
		} 
		else {
			if (titleState == 0) {
				mTextState = 1;
	        	mTextAnimStartWidth = 0;
	        	mTextAnimStep = mTextOpenFullWidth / mDragStep;
			} 
			if (titleState == 2) {
				mTextState = 3;
	        	mTextAnimStartWidth = mTextOpenFullWidth;
	        	// 从完全展开的宽度开始收起，步长为负
	        	mTextAnimStep = - (mTextOpenFullWidth / mDragStep);
			}
        	holder.textViewRing.setWidth((int)mTextAnimStartWidth);
        	holder.textViewRing.setVisibility(View.VISIBLE);
        	mTextCurrentWidth = mTextAnimStartWidth;
        	new WidthAnimationRunnable(this, holder).run();
        }
	}
	
	/**
	 * Changes which position acts as the title row for later getCount and getView calls.
	 */
	public void setMAXNUM(int setNum) {
		mMAXNUM = setNum;
	}

	// 控制点击事件触发正反面翻转过程中的常用动画方法
	@SuppressLint("NewApi")
	public void startFrontAnimation(
			int val, Boolean first, int position, ViewHolder holder) {
		// Starts the first half of a flip by rotating flipViews[val] from 0 to 90 degrees over 500
		// ms. The animator is stored under position so that resetHolder and resetAll can end it.
		// first is passed on as showBack: true flips to the back face, and false is the return
		// flip that AnimationHandler starts.
		ObjectAnimator o1 = ObjectAnimator.ofFloat(flipViews.get(val),
				"rotationX", 0, 90).setDuration(500);
		if (frontAnimators.get(position) == null) {
			frontAnimators.put(position, o1);
		} else {
			// 删除该position的动画键值对
			frontAnimators.remove(position);
			// 重新put该position的动画键值对
			frontAnimators.put(position, o1);
		}
		frontAnimators.get(position).addListener(
				new FlipBackListener(this, val, first, position, holder));
		frontAnimators.get(position).start();
	}
	
	public void setYoList(ArrayList<MessageRecord> yoList) {
		// Only mAnimPosition is reallocated for the new size; mMAXNUM and the tip arrays keep
		// their earlier values.
		mYoList = yoList;
		mAnimPosition = new int[mYoList.size() + 1];
		Arrays.fill(mAnimPosition, 0);
	}
	
	/**
	 * Puts the rotating view back flat, re-enables its front face and clears the forced-end
	 * marker; the flip listeners call it when a force-ended flip must not continue.
	 */
	public void resetRotation(int rotationRelative) {
		LogUtils.logInfo(tag, "mForceEndPosition的值为" + mForceEndPosition);
		flipViews.get(rotationRelative).setRotationX(0);
		frontViews.get(rotationRelative).setClickable(true);
		mForceEndPosition = -1;
	}
	
	// 数量超过mMAXNUM时多出一行标题行
	public int getCount() {
		// With more records than mMAXNUM, one row is added for the title row at position mMAXNUM:
		// 15 records and mMAXNUM 11 give 16 rows, the last of which reads record 14.
		if (mYoList.size() > mMAXNUM) {
			return mYoList.size() + 1; 
		} else {
			return mYoList.size(); 
		}
	}
	public Object getItem(int paramInt) {
		return null;
	}
	public long getItemId(int paramInt) {
		return 0L;
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		View v = convertView;
		LogUtils.logInfo(tag, "position的值为" + position);
		LogUtils.logInfo(tag, "convertView的值为" + (convertView == null));
		// convertView为null的时候初始化convertView。
		ViewHolder holder = null;
		// A new row inflates the layout and caches its views in a ViewHolder stored as the view's
		// tag. A reused row goes through resetHolder first, so animations and flags from its old
		// position are settled before rebinding.
		if (v == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.yo_listitem_avatar, null);
			
			holder.rootView = (RelativeLayout) v.findViewById(R.id.rl_front);
			holder.root = (RelativeLayout) v.findViewById(R.id.commentgroup_root);
			holder.imageViewAvatar = (ImageView) v.findViewById(R.id.iv_yo_avatar);
			holder.imageViewType = (ImageView) v.findViewById(R.id.iv_yo_type);
			holder.textViewName = (TextView) v.findViewById(R.id.tv_yo_who);
			holder.textViewTitle = (TextView) v.findViewById(R.id.tv_yo_tag);
			holder.textViewMessage = (TextView) v.findViewById(R.id.tv_yo_count_message);
			holder.textViewFlag = (TextView) v.findViewById(R.id.tv_yo_count_flag);
			holder.textViewTime = (TextView) v.findViewById(R.id.tv_yo_time);
			holder.titleBar = (RelativeLayout) v.findViewById(R.id.rl_title);
			holder.textViewTip = (TextView) v.findViewById(R.id.alpha__first__validate);
			holder.textViewRing = (TextView) v.findViewById(R.id.tv_highlight_ring);
			holder.mPosition = position;
			v.setTag(holder);
		}else {
			holder = (ViewHolder) v.getTag();
			resetHolder(holder, position);
		}
		
		bindItemData(holder, position);
		bindItemAlpha(holder, position);
		bindItemVisibility(holder, position);
		bindClickListeners(holder, position);
		clearHolder(holder);
		
		return v;
	};
	
}
