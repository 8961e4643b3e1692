/*
 * Drives the main screen of a timed matching session as a state machine. uiState records what is
 * drawn (0 nothing, 1 idle scene, 2 matching, 3 match shown, 4 waiting for chat) and is compared
 * with the shared ElevenApplication.appState, which other code can change at any time.
 * onWindowFocusChanged marks the views ready and calls resetView, which places the panels from
 * their measured sizes and then shows the idle scene or chains prepareMatchAnimation into
 * startMatchAnimation. Later steps (showMatchSuccess, prepareStartChat) check both states and
 * return unchanged when called out of order. setMatchingInform rotates tip text while matching,
 * and the back key either cancels the match through MatchCancelTask or closes the screen.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.ChatActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.custom.animation.OrbitEvaluator;
import com.selnevio.eleven.custom.animation.PathEvaluator;
import com.selnevio.eleven.custom.animation.SpinEvaluator;
import com.selnevio.eleven.custom.view.CustomDigitalClock;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.task.MatchCancelCallback;
import com.selnevio.eleven.task.MatchCancelTask;
import com.selnevio.eleven.ui.blur.BlurImageHelper;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.BitmapUtils;
import com.selnevio.eleven.utils.CountDownUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.SessionImageUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.TimeWindowUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.ViewGeometryUtils;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MatchCancelCallback so the MatchCancelTask started in cancelAndExit reports back
 * through onResult, which decides whether the activity closes.
 */
public class BaseMainActivity extends BaseActivity implements MatchCancelCallback {

	protected int unusedCounter;
	/**
	 * Assigned at construction and used as the Context for the cancel task, intents, toasts and
	 * the blurred avatar fallback.
	 */
	protected Context mContext = this;
	private final String tag5 = "BaseMainActivity";

	/**
	 * Request code for the ChatActivity that checkStopChat opens with startActivityForResult.
	 */
	protected final int chatRequestCode = 30;
	protected final int resultCode = 111;
	// ui状态,0:未显示,1:蓝色背景，2:匹配的动画，3:手机＋小头像，4:等待聊天的动画
	public int uiState = 0;
	// 标记视图是否根据状态渲染完成
	protected Boolean viewReady = false;

	// 旋转的指示
	protected int rotationFrame = 0;

	protected RelativeLayout rootLayout = null;
	protected ImageView logoImage = null;
	public ImageView coverImage = null;
	protected ImageView titleImage = null;
	protected TextView titleText = null;
	protected ImageView backImage = null;

	private ImageView boxImage = null;
	ImageView ufoImage = null;

	// 开始的角度
	protected final float startAngle = 2.0f;
	// 包含左右面板的FrameLayout
	protected FrameLayout leftPanel = null;
	// 两个指示灯
	protected ImageView leftLight = null;
	protected ImageView rightLight = null;
	// 动画帧
	protected int lightFrame = 0;

	/**
	 * Either 0 or 1. toggleLeftLight flips it on each touch and prepareMatchAnimation forces it to
	 * 1; it selects which frame animation leftLight shows.
	 */
	protected int leftLightState = 0;

	/**
	 * Touch rectangle in the order left, top, right, bottom, filled by resetView from leftPanel's
	 * position and size. For a panel at (0,100) sized 400x200 it becomes {40,160,240,240}.
	 */
	protected int[] leftHitArea = new int[4];
	/**
	 * Also derived from leftPanel, not rightPanel, and overlaps leftHitArea for 40%–60% of the
	 * width and 40%–70% of the height. onTouchEvent tests leftHitArea first, so touches in the
	 * overlap flash the right light.
	 */
	protected int[] rightHitArea = new int[4];

	// 结束的角度
	protected final float endAngle = -2.0f;

	// 包含匹配状态的层
	protected RelativeLayout rightPanel = null;
	// 显示的三角形
	protected ImageView lightImage = null;
	protected final float spinSpeed = 3.0f;
	// 锁图标
	protected ImageView lockImage = null;
	// 匹配的文本框
	protected TextView matchText = null;
	// 匹配文本框的宽度
	protected int textWidth = 0;

	// 倒计时的时钟
	protected CustomDigitalClock countdownClock = null;

	// 飞行的飞机
	protected ImageView shipImage = null;
	// 匹配成功的图像
	protected ImageView successImage = null;
	// 底部提示的文本
	protected TextView hintText = null;
	protected ImageView hintIcon = null;
	protected RelativeLayout hintLayout = null;
	protected ImageView hintAvatar = null;
	protected TextView hintMessage = null;
	// 显示文字的索引
	public int tipIndex = 0;
	// 未使用过的提示索引
	protected ArrayList unusedIndexes = null;
	// 显示的进度
	public int matchProgress = 0;
	// 结果显示中的头像
	protected ImageView avatarImage = null;
	// 显示用户名称的文本
	protected TextView nameText = null;
	// 显示用户信息的文本
	protected TextView infoText = null;

	// 是否有动画在进行
	protected Boolean animating = false;

	/**
	 * spinAnimator is rebuilt by startUfoSpin, the other three by prepareMatchAnimation. resetView
	 * cancels every non-null one when appState returns to 1.
	 */
	ValueAnimator spinAnimator = null;
	ValueAnimator pullAnimator = null;
	ValueAnimator pushAnimator = null;
	ValueAnimator moveAnimator = null;

	// 是否在匹配中
	public Boolean isMatching = false;

	// 匹配对象的信息
	public JSONObject userInfo = null;

	protected LayoutInflater inflater = null;
	MessageDialog2 matchInfo = null;
	String pendingText = "";

	public MessageDialog2 userProfile = null;

	protected boolean enabled = true;
	protected int maxRetries = 3;
	/**
	 * Cancelled and cleared by cancelAndExit before a match cancel or exit starts.
	 */
	public Timer backTimer = null;

	protected ArrayList hintTexts = null;
	protected ArrayList matchTexts = null;

	/**
	 * Set by the first back press in handleBackPress; a second press while it is still set closes
	 * every activity. exitHandler is sent a delayed message two seconds after it is set.
	 */
	private boolean exitPending = false;

	/**
	 * Must run after setContentView, as onCreate does, because every lookup needs the inflated
	 * layout. Every other method uses these views without null checks.
	 */
	protected void initViews() {
		inflater = LayoutInflater.from(this);

		rootLayout = (RelativeLayout) findViewById(R.id.main_layout);

		logoImage = (ImageView) findViewById(R.id.logo_image);
		titleImage = (ImageView) findViewById(R.id.title_image);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setTextColor(0xFFFFFFFF);
		titleText.setText("11点11分");

		logoImage.setImageResource(R.drawable.logo_bg);
		titleImage.setImageResource(R.drawable.title_bg);

		coverImage = (ImageView) findViewById(R.id.cover_image);

		backImage = (ImageView) findViewById(R.id.back_image);

		boxImage = (ImageView) findViewById(R.id.box_image);
		boxImage.setBackgroundResource(R.drawable.box_bg);
		ufoImage = (ImageView) findViewById(R.id.ufo_image);
		ufoImage.setBackgroundResource(R.drawable.ufo_bg);

		leftPanel = (FrameLayout) findViewById(R.id.left_panel);
		leftLight = (ImageView) findViewById(R.id.left_light);
		rightLight = (ImageView) findViewById(R.id.right_light);

		leftLight.setBackgroundResource(R.anim.anim_left_green);
		rightLight.setBackgroundResource(R.anim.anim_right_red);

		rightPanel = (RelativeLayout) findViewById(R.id.right_panel);

		lightImage = (ImageView) findViewById(R.id.light_image);
		lightImage.setImageResource(R.drawable.light_icon);
		lockImage = (ImageView) findViewById(R.id.lock_image);
		lockImage.setImageResource(R.drawable.lock_icon);
		matchText = (TextView) findViewById(R.id.match_text);

		countdownClock = (CustomDigitalClock) findViewById(R.id.countdown_clock);
		shipImage = (ImageView) findViewById(R.id.ship_image);
		successImage = (ImageView) findViewById(R.id.success_image);
		hintText = (TextView) findViewById(R.id.hint_text);
		hintIcon = (ImageView) findViewById(R.id.hint_icon);
		hintLayout = (RelativeLayout) findViewById(R.id.hint_layout);
		hintAvatar = (ImageView) findViewById(R.id.hint_avatar);
		hintMessage = (TextView) findViewById(R.id.hint_message);
		// Clicks on the tip panel shown by setMatchingInform (filter summary or topic) go to
		// MatchSetClickListener.
		hintLayout.setOnClickListener(new MatchSetClickListener(this));

		avatarImage = (ImageView) findViewById(R.id.avatar_image);
		nameText = (TextView) findViewById(R.id.name_text);
		infoText = (TextView) findViewById(R.id.info_text);
	}

	// 设置状态下的视图的布局
	@SuppressLint("NewApi")
	public void resetView() {
		// Layout here uses getWidth, getHeight and getY of laid-out views, so it is only
		// meaningful after the first layout pass. viewReady, set in onWindowFocusChanged, provides
		// that guarantee.
		LogUtils.logInfo("LPTEST", "resetView，UI状态：" + uiState);
		LogUtils.logInfo("LPTEST", "resetView，应用状态："
				+ ElevenApplication.appState);
		// 如果视图还没有渲染完成，方法不执行
		if (!viewReady) {
			LogUtils.logInfo("LPTEST", "resetView，视图还没有渲染完成，不作任何操作");
			return;
		}
		// 如果状态一致则不作改变
		if (uiState != ElevenApplication.appState) {
			// Returning to the idle state cancels and ends every animator first. Otherwise a
			// running animator could keep moving views that are about to be placed below.
			if (ElevenApplication.appState == 1) {

				if (spinAnimator != null) {
					spinAnimator.cancel();
					spinAnimator.end();
				}

				if (pullAnimator != null) {
					pullAnimator.cancel();
					pullAnimator.end();
				}
				if (pushAnimator != null) {
					pushAnimator.cancel();
					pushAnimator.end();
				}
				if (moveAnimator != null) {
					moveAnimator.cancel();
					moveAnimator.end();
				}
			}

			// The UFO is pinned to the top-right corner: on a 720-wide screen with a 200-wide
			// image, x becomes 520.
			ufoImage.setRotation(startAngle);
			ufoImage.setX(ElevenApplication.screenWidth - ufoImage.getWidth());
			ufoImage.setY(0);
			PointF ufoCenter = ViewGeometryUtils.getViewCenter(ufoImage);
			ViewGeometryUtils.rotateViewAround(ufoImage, ufoCenter, startAngle);
			leftPanel.setRotation(endAngle);

			leftPanel.setX(0);
			// Puts leftPanel's bottom edge restoreHeight(110) below the top of boxImage. For a box
			// at y 900, a panel 400 high and restoreHeight(110) of 110, y becomes 610.
			leftPanel.setY(0 + (boxImage.getY() - leftPanel.getHeight())
					+ ViewGeometryUtils.restoreHeight(110));
			PointF panelCenter = ViewGeometryUtils.getViewCenter(leftPanel);
			ViewGeometryUtils.rotateViewAround(leftPanel, panelCenter, endAngle);

			// On the first layout, or when going back to idle, rightPanel is tilted and placed at
			// leftPanel's centre. Any other transition centres it untilted above the box.
			if (uiState == 0 || ElevenApplication.appState == 1) {
				rightPanel.setRotation(3.0f);
				rightPanel.setX(panelCenter.x);
				rightPanel.setY(panelCenter.y - ViewGeometryUtils.restoreHeight(10));

				// Pulls rightPanel back when its right edge passes the screen. For x 500, width
				// 300 and a 720 screen, the overflow is 80 and x becomes 420.
				if ((rightPanel.getX() + rightPanel.getWidth()) > ElevenApplication.screenWidth) {
					rightPanel.setX(rightPanel.getX()
							- (rightPanel.getX() + rightPanel.getWidth() - ElevenApplication.screenWidth));
				} else if (rightPanel.getX() + rightPanel.getWidth() < 0.85
						* ElevenApplication.screenWidth) {

					// If rightPanel's right edge stays under 85% of the screen width, both panels
					// shift right by half the remaining gap. For x 200 and width 300 on a 720
					// screen, the edge is 500 < 612, so delta is 110 and each panel moves 110
					// right.
					int delta1 = (int) ((ElevenApplication.screenWidth
							- rightPanel.getX() - rightPanel.getWidth()) / 2.0f);
					leftPanel.setX(delta1 + leftPanel.getX());
					rightPanel.setX(delta1 + rightPanel.getX());
				}

				PointF rightCenter = ViewGeometryUtils.getViewCenter(rightPanel);
				rightPanel.setPivotX(rightCenter.x);
				rightPanel.setPivotY(rightCenter.y);

				ViewGeometryUtils.rotateViewAround(rightPanel, rightCenter,
						rightPanel.getRotation());
			} else {

				rightPanel.setRotation(0);

				PointF rightCenter = new PointF(ElevenApplication.screenWidth / 2,
						boxImage.getY() - rightPanel.getHeight() * 0.2f);

				rightPanel.setPivotX(rightCenter.x);
				rightPanel.setPivotY(rightCenter.y);

				ViewGeometryUtils.rotateViewAround(rightPanel, rightCenter, 0);
			}

			// matchText and the countdown clock sit at fixed fractions of rightPanel's height. A
			// 400-high panel gives y 98 and 130.
			matchText.setY(rightPanel.getHeight() * 0.245f);
			textWidth = matchText.getWidth();

			countdownClock.setY(rightPanel.getHeight() * 0.325f);

			// The ship starts fully off the left edge, with x equal to minus its width.
			shipImage.setX(shipImage.getWidth() * -1);
			// Screens at most 480 wide put the ship at half the root height. Wider ones put it 10%
			// of the way from the root's bottom up to rightPanel's top: with root 1200 and panel y
			// 400, y is 1200 − 80 = 1120.
			if (ElevenApplication.screenWidth <= 480) {
				shipImage.setY(rootLayout.getHeight() * 0.5f);
			} else {
				shipImage.setY(rootLayout.getHeight()
						+ (rightPanel.getY() - rootLayout.getHeight()) * 0.1f);
			}
			successImage.setX(successImage.getWidth() * -1);
			successImage.setY(0);

			// The avatar becomes a square restoreWidth(232) on each side. It is parked off the
			// left edge until showMatchSuccess centres it on the ship.
			int imageSize = (int) ViewGeometryUtils.restoreWidth(232);
			avatarImage.setLayoutParams(new RelativeLayout.LayoutParams(imageSize,
					imageSize));
			avatarImage.setX(avatarImage.getWidth() * -1);
			avatarImage.setY(0);

			// Hit areas are recomputed on every layout so they follow leftPanel after it is moved
			// or tilted above.
			PointF leftPos = ViewGeometryUtils.getViewPosition(leftPanel);
			int leftWidth = leftPanel.getWidth();
			int leftHeight = leftPanel.getHeight();
			leftHitArea[0] = (int) (leftPos.x + leftWidth * 0.1);
			leftHitArea[1] = (int) (leftPos.y + leftHeight * 0.3);
			leftHitArea[2] = (int) (leftPos.x + leftWidth * 0.6);
			leftHitArea[3] = (int) (leftPos.y + leftHeight * 0.7);

			rightHitArea[0] = (int) (leftPos.x + leftWidth * 0.4);
			rightHitArea[1] = (int) (leftPos.y + leftHeight * 0.4);
			rightHitArea[2] = (int) (leftPos.x + leftWidth * 1);
			rightHitArea[3] = (int) (leftPos.y + leftHeight * 0.8);

			// Idle scene: only the UFO, both panels, the lock and the countdown are visible.
			if (ElevenApplication.appState == 1) {
				LogUtils.logInfo("LPTEST开始111", "匹配前状态");

				// 蓝色背景
				uiState = 1;
				ufoImage.setVisibility(View.VISIBLE);
				leftPanel.setVisibility(View.VISIBLE);
				rightPanel.setVisibility(View.VISIBLE);
				lockImage.setVisibility(View.VISIBLE);
				countdownClock.setVisibility(View.VISIBLE);
				matchText.setVisibility(View.INVISIBLE);
				shipImage.setVisibility(View.INVISIBLE);
				successImage.setVisibility(View.INVISIBLE);
				hintText.setVisibility(View.INVISIBLE);
				hintIcon.setVisibility(View.INVISIBLE);
				hintLayout.setVisibility(View.INVISIBLE);
				avatarImage.setVisibility(View.INVISIBLE);
				nameText.setVisibility(View.INVISIBLE);
				infoText.setVisibility(View.INVISIBLE);
			}

			else if (ElevenApplication.appState == 2
					|| ElevenApplication.appState == 3) {
				// 手机图标
				backImage.setVisibility(View.GONE);
				rightPanel.setVisibility(View.VISIBLE);
				// 匹配动画层
				lockImage.setVisibility(View.VISIBLE);
				countdownClock.setVisibility(View.VISIBLE);
				matchText.setVisibility(View.VISIBLE);
				shipImage.setVisibility(View.VISIBLE);
				successImage.setVisibility(View.VISIBLE);

				ufoImage.setVisibility(View.INVISIBLE);
				leftPanel.setVisibility(View.INVISIBLE);
				lockImage.setVisibility(View.INVISIBLE);

				hintText.setVisibility(View.INVISIBLE);
				hintIcon.setVisibility(View.INVISIBLE);
				hintLayout.setVisibility(View.INVISIBLE);

				countdownClock.setVisibility(View.INVISIBLE);
				avatarImage.setVisibility(View.INVISIBLE);
				nameText.setVisibility(View.INVISIBLE);
				infoText.setVisibility(View.INVISIBLE);
				// 需要蓝色界面转换到匹配的第一步
				if (uiState == 0) {
					// Coming straight from an undrawn screen, uiState is first set to 1 so
					// prepareMatchAnimation's guard passes. That method sets 2 itself, and the
					// line after forces 2 again so startMatchAnimation's guard (2 or 4) passes.
					LogUtils.logInfo("LPTEST", "resetView调用准备匹配的动画");
					// 进行匹配动画的准备
					uiState = 1;
					prepareMatchAnimation();
				}
				LogUtils.logInfo("LPTEST", "resetView调用开始匹配的动画");
				// 开始匹配的动画
				uiState = 2;
				startMatchAnimation();
			}
		}

		LogUtils.logInfo("LPTEST", "resetView完成，UI状态：" + uiState);
		LogUtils.logInfo("LPTEST", "resetView完成，应用状态："
				+ ElevenApplication.appState);
	}

	/**
	 * Only acts in the idle scene. stop before start makes an AnimationDrawable that is already
	 * running restart from its first frame instead of ignoring start.
	 */
	protected void flashRightLight() {
		if (uiState == 1) {
			if (lightFrame == 0) {
				rightLight.setBackgroundResource(R.anim.anim_right_red);
			} else {
				rightLight.setBackgroundResource(R.anim.anim_right_red);
			}

			AnimationDrawable frameAnimation = (AnimationDrawable) rightLight
					.getBackground();
			frameAnimation.stop();
			frameAnimation.start();
		}
	}

	/**
	 * Only acts in the idle scene and alternates between two frame animations on each touch.
	 * setBackgroundResource installs a new drawable, so start is called on the freshly set one.
	 */
	protected void toggleLeftLight() {
		if (uiState == 1) {
			if (leftLightState == 0) {
				leftLightState = 1;
				leftLight.setBackgroundResource(R.anim.anim_left_green);
			} else {
				leftLightState = 0;
				leftLight.setBackgroundResource(R.anim.anim_left_soft);
			}

			AnimationDrawable frameAnimation = (AnimationDrawable) leftLight
					.getBackground();
			frameAnimation.start();
		}
	}

	// 进行匹配动画的准备
	@SuppressLint("NewApi")
	public void prepareMatchAnimation() {
		// Requires uiState 1 and moves it to 2 at once, so a second call during the 2000 ms
		// animations returns early.
		LogUtils.logInfo("LPTEST", "进入准备匹配的动画");
		LogUtils.logInfo("LPTEST", "UI状态：" + uiState);
		LogUtils.logInfo("LPTEST", "应用状态：" + ElevenApplication.appState);
		// 从开始状态，才能到这里
		if (uiState != 1) {
			LogUtils.logInfo("LPTEST", "准备匹配的动画不满足条件，退出");
			return;
		}
		uiState = 2;

		// 蓝色背景切换为绿色背景
		if (leftLightState == 0) {
			// Forces the left light to its green state before the panels animate, whatever the
			// last touch left it in.
			leftLightState = 1;
			leftLight.setBackgroundResource(R.anim.anim_left_green);

			AnimationDrawable frameAnimation = (AnimationDrawable) leftLight
					.getBackground();
			frameAnimation.start();
		}

		// 左侧面板动画
		pullAnimator = ValueAnimator.ofObject(new OrbitEvaluator(
				812.0f, leftPanel.getHeight() / 2.0f,
				ViewGeometryUtils.getRotatedCenter(leftPanel), leftPanel
						.getRotation(), 35.50f, false, false),
				new Object[] { new float[] { 0, 0, 0 } });
		// All three animators run 2000 ms with an accelerating curve and start together. Their
		// references are kept so resetView can cancel them.
		pullAnimator.setDuration(2000);
		pullAnimator.addUpdateListener(new RotationUpdateListener(this));
		pullAnimator.setTarget(leftPanel);
		pullAnimator.setRepeatCount(0);
		pullAnimator.setInterpolator(new AccelerateInterpolator());
		pullAnimator.start();

		// UFO的动画
		pushAnimator = ValueAnimator.ofObject(new OrbitEvaluator(
				2589.0f, ufoImage.getHeight() / 2.0f ,
				ViewGeometryUtils.getRotatedCenter(ufoImage), ufoImage
						.getRotation(), 13.76f, true, true),
				new Object[] { new float[] { 0, 0, 0 } });
		pushAnimator.setDuration(2000);
		pushAnimator.addUpdateListener(new OrbitUpdateListener(this));
		pushAnimator.setTarget(ufoImage);
		pushAnimator.setRepeatCount(0);
		pushAnimator.setInterpolator(new AccelerateInterpolator());
		pushAnimator.start();

		// The right panel travels horizontally by the gap between its centre and the screen
		// middle. A centre at x 500 on a 720 screen gives −140.
		PointF rightCenter = ViewGeometryUtils.getViewCenter(rightPanel);
		// 右侧面板动画
		moveAnimator = ValueAnimator.ofObject(new PathEvaluator(rightCenter,
				(float) (ElevenApplication.screenWidth / 2 - rightCenter.x),
				false, -10, true), new PointF[] { new PointF(0, 0) });
		moveAnimator.setDuration(2000);
		moveAnimator.addUpdateListener(new FadeOutUpdateListener(this));
		moveAnimator.setTarget(rightPanel);
		moveAnimator.setRepeatCount(0);
		moveAnimator.setInterpolator(new AccelerateInterpolator());
		moveAnimator.start();
	}

	// 开始匹配的动画
	@SuppressLint("NewApi")
	public void startMatchAnimation() {
		// The animating flag blocks a second start while the ship entry is running. It is set
		// here, and this method never clears it; the finish listener attached below is the one
		// registered on that animator.
		LogUtils.logInfo("LPTEST", "进入开始匹配的动画");
		LogUtils.logInfo("LPTEST", "UI状态：" + uiState);
		LogUtils.logInfo("LPTEST", "应用状态：" + ElevenApplication.appState);
		// 如果动画在进行中，直接退出
		if (animating) {
			LogUtils.logInfo("LPTEST", "开始匹配的动画已经在进行中了，退出");
			return;
		}
		LogUtils.logInfo("QQ", "有聊天----------708-----------");
		// 从绿色背景和匹配成功以后的返回可以到这里
		if ((uiState == 2 || uiState == 4)
				&& (ElevenApplication.appState == 2
						|| ElevenApplication.appState == 3 || ElevenApplication.appState == 1)) {
			// 有动画在进行
			animating = true;

			LogUtils.logInfo("QQ", "有聊天----------718-----------");

			// Coming back from the chat wait (uiState 4) forces appState 2 and reruns resetView.
			// resetView then calls startMatchAnimation again, but animating is already true, so
			// that nested call returns at once.
			if (uiState == 4) {
				ElevenApplication.appState = 2;
				resetView();
			}
			uiState = 2;

			// A found match (appState 3) is kept; 1 or 2 become 2.
			if (ElevenApplication.appState != 3) {
				ElevenApplication.appState = 2;
			}
			rightPanel.setVisibility(View.VISIBLE);
			matchText.setVisibility(View.VISIBLE);
			shipImage.setVisibility(View.VISIBLE);
			successImage.setVisibility(View.VISIBLE);

			ufoImage.setVisibility(View.INVISIBLE);
			leftPanel.setVisibility(View.INVISIBLE);
			lockImage.setVisibility(View.INVISIBLE);
			countdownClock.setVisibility(View.INVISIBLE);

			hintText.setVisibility(View.INVISIBLE);
			hintIcon.setVisibility(View.INVISIBLE);
			hintLayout.setVisibility(View.INVISIBLE);

			avatarImage.setVisibility(View.INVISIBLE);
			nameText.setVisibility(View.INVISIBLE);
			infoText.setVisibility(View.INVISIBLE);

			matchText.setText("正在匹配");

			// Restores the ship's scale and off-screen start so a run after a match starts from
			// the same size and place as the first run.
			shipImage.setScaleX(1.0f);
			shipImage.setScaleY(1.0f);
			shipImage.setX(shipImage.getWidth() * -1);
			if (ElevenApplication.screenWidth <= 480) {
				shipImage.setY(rootLayout.getHeight() * 0.5f);
			} else {
				shipImage.setY(rootLayout.getHeight()
						+ (rightPanel.getY() - rootLayout.getHeight()) * 0.1f);
			}

			shipImage.clearAnimation();

			// Cancelling the spin lets startUfoSpin's check (null or not running) build a fresh
			// spin later.
			if (spinAnimator != null) {
				spinAnimator.cancel();
				spinAnimator.end();
			}

			// The ship flies from off-screen to the screen middle in 1000 ms. With a centre at x
			// −50 on a 720 screen, the horizontal distance is 410.
			PointF shipCenter = ViewGeometryUtils.getViewCenter(shipImage);
			ValueAnimator enterAnimator = ValueAnimator.ofObject(
					new PathEvaluator(shipCenter, (float) (ElevenApplication.screenWidth / 2 - shipCenter.x),false,0,true), new PointF[] { new PointF(0, 0) });
			enterAnimator.setDuration(1000);
			enterAnimator.addUpdateListener(new ScaleInUpdateListener(this));
			enterAnimator.addListener(new AnimationFinishListener(this));
			enterAnimator.setTarget(shipImage);
			enterAnimator.setRepeatCount(0);
			enterAnimator.setInterpolator(new AccelerateInterpolator());
			enterAnimator.start();
		}
		// 不满足条件，退出
		else {
			LogUtils.logInfo("LPTEST", "开始匹配的动画不满足条件，退出");
			return;
		}
	}

	// UFO飞机的动画开始
	@SuppressLint("NewApi")
	protected void startUfoSpin() {
		// 动画不在进行中时，才能开始动画
		if (spinAnimator == null || !spinAnimator.isRunning()) {
			// The spin only starts when none is running, so repeated calls are harmless.
			LogUtils.logInfo("LPTEST", "UFO旋转的动画开始");
			rotationFrame = 0;

			// The spin is anchored at the ship's position when this runs, so the ship must already
			// be in place. 9999 restarts of 1000 ms keep it going until startMatchAnimation or
			// resetView cancels it.
			spinAnimator = ValueAnimator.ofObject(new SpinEvaluator(ViewGeometryUtils.getViewPosition(shipImage), 25.0f, 20, 270.0f, 360.0f	, false),
					new PointF[] { new PointF(0,0) });
			spinAnimator.setDuration(1000);
			spinAnimator.addUpdateListener(new PositionSetListener(this));
			spinAnimator.addListener(new MatchingAnimationListener(this));
			spinAnimator.setTarget(shipImage);
			spinAnimator.setRepeatCount(9999);
			spinAnimator.setRepeatMode(ValueAnimator.RESTART);
			spinAnimator.setInterpolator(new LinearInterpolator());
			spinAnimator.start();
		}
	}

	// 显示匹配成功的状态
	@SuppressLint("NewApi")
	protected void showMatchSuccess() {
		// Requires uiState 2 and appState 3, then moves to 3 so a repeat call returns early.
		LogUtils.logInfo("LPTEST", "进入匹配成功的动画");
		LogUtils.logInfo("LPTEST", "UI状态：" + uiState);
		LogUtils.logInfo("LPTEST", "应用状态：" + ElevenApplication.appState);
		if (uiState != 2 || ElevenApplication.appState != 3) {
			LogUtils.logInfo("LPTEST", "匹配成功的动画不满足条件，退出");
			return;
		}
		uiState = 3;

		// If userInfo has no user.avatar, the JSONException is printed and imageUrl stays empty,
		// which leads to the blurred fallback below.
		String imageUrl = "";
		try {
			imageUrl = userInfo.getJSONObject("user").getString("avatar");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (StringUtils.isNotEmpty(StringUtils.toLargeImageName(imageUrl))) {
			// 显示对方头像
			SessionImageUtils.displayImage(imageLoader, displayOptions,
					StringUtils.toLargeImageName(imageUrl), avatarImage);
		} else {
			BlurImageHelper.setBlurredImage(mContext, avatarImage);
		}

		hintText.setVisibility(View.INVISIBLE);
		hintIcon.setVisibility(View.INVISIBLE);
		hintLayout.setVisibility(View.INVISIBLE);

		matchText.setText("匹配成功！");
		// Measures the new text with a Paint at matchText's text size and fixes the view's width
		// to that, so the text fits on one line.
		Paint paint = new Paint();
		paint.setTextSize(matchText.getTextSize());
		float textWidth = paint.measureText("匹配成功！");
		matchText.setWidth((int) (textWidth));

		PointF shipPos = ViewGeometryUtils.getViewCenter(shipImage);
		successImage.setX((ElevenApplication.screenWidth - successImage
				.getWidth()) / 2);
		successImage.setY(shipPos.y);

		// Fades in over 600 ms, then repeats once in reverse to fade out again, 1200 ms in all.
		// setFillAfter keeps the final reversed state afterwards.
		float seconds = 1000 * 0.6f;
		Animation successAnimator = new AlphaAnimation(0.0f, 1.0f);
		successAnimator.setDuration((int) seconds);
		successAnimator.setInterpolator(new LinearInterpolator());
		successAnimator.setFillAfter(true);
		successAnimator.setRepeatCount(1);
		successAnimator.setRepeatMode(Animation.REVERSE);

		successImage.startAnimation(successAnimator);

		avatarImage.setVisibility(View.VISIBLE);
		// The avatar is centred on the ship and starts at 67% scale. popAnimator then moves it
		// vertically by the avatar's own height.
		ViewGeometryUtils.centerViewAt(avatarImage, shipPos);
		PointF avatarPos = ViewGeometryUtils.getViewCenter(avatarImage);

		avatarImage.setScaleX(0.67f);
		avatarImage.setScaleY(0.67f);
		ValueAnimator popAnimator = ValueAnimator.ofObject(new PathEvaluator(
				avatarPos, 0, false, avatarImage.getHeight(), false),
				new PointF[] { new PointF(0, 0) });
		popAnimator.setDuration(1000);
		popAnimator.addUpdateListener(new PositionUpdateListener(this));
		popAnimator.addListener(new EndAnimatorListener(this));
		popAnimator.setTarget(avatarImage);
		popAnimator.setRepeatCount(0);
		popAnimator.setInterpolator(new AccelerateInterpolator());
		popAnimator.start();
	}

	// 准备开始聊天的动画
	@SuppressLint("NewApi")
	protected void prepareStartChat() {
		// Requires uiState 3 and appState 3, then moves to 4.
		LogUtils.logInfo("LPTEST", "进入准备开始聊天的动画");
		LogUtils.logInfo("LPTEST", "UI状态：" + uiState);
		LogUtils.logInfo("LPTEST", "应用状态：" + ElevenApplication.appState);
		if (uiState != 3 || ElevenApplication.appState != 3) {
			LogUtils.logInfo("LPTEST", "准备开始聊天的动画不满足条件，退出");
			return;
		}

		LogUtils.logInfo("QQ", "有聊天----------998-----------");
		uiState = 4;

		// 飞机图标吸入
		PointF originalPos = ViewGeometryUtils.getViewCenter(shipImage);
		// Moves the ship left by half its width plus half the screen. For width 100 on a 720
		// screen, that is −410, taking a centre at 360 to −50, just past the left edge.
		ValueAnimator sucker = ValueAnimator.ofObject(new PathEvaluator(

				originalPos, (float) (shipImage.getWidth() / 2 + ElevenApplication.screenWidth / 2 ) * -1 , false, 0, false),
				new PointF[] { new PointF(0, 0) });
		sucker.setDuration(1000);
		sucker.addUpdateListener(new ShrinkUpdateListener(this));
		sucker.setTarget(shipImage);
		sucker.setRepeatCount(0);
		sucker.setInterpolator(new AccelerateInterpolator());
		sucker.start();

		// 对方资料图标放大
		float currScale = avatarImage.getScaleX();
		PointF beginPos = ViewGeometryUtils.getViewCenter(avatarImage);
		ValueAnimator popAnimator = ValueAnimator.ofObject(new PathEvaluator(
				beginPos, 0, false, shipImage.getY() - avatarImage.getY(),
				false), new PointF[] { new PointF(0, 0) });
		popAnimator.setDuration(1000);
		popAnimator.addUpdateListener(new ScaleUpdateListener(this, currScale));
		popAnimator.addListener(new UserInfoRevealListener(this));
		popAnimator.setTarget(avatarImage);
		popAnimator.setRepeatCount(0);
		popAnimator.setInterpolator(new AccelerateInterpolator());
		popAnimator.start();
	}

	@SuppressLint("NewApi")
	public void setMatchingInform() {
		LogUtils.logInfo("LPTEST", "setMatchingInform开始");
		// Only draws while both uiState and appState are 2. Otherwise it hides the three hint
		// views and leaves tipIndex unchanged.
		if (uiState != 2) {
			hintText.setVisibility(View.INVISIBLE);
			hintIcon.setVisibility(View.INVISIBLE);
			hintLayout.setVisibility(View.INVISIBLE);
			return;
		}
		if (ElevenApplication.appState != 2) {
			hintText.setVisibility(View.INVISIBLE);
			hintIcon.setVisibility(View.INVISIBLE);
			hintLayout.setVisibility(View.INVISIBLE);
			return;
		}

		// Both lists are reloaded from the database on every call.
		hintTexts = ElevenApplication.database.getHintTexts();
		matchTexts = ElevenApplication.database.getMatchTexts();

		// When every index has been used, the pool is refilled with 0..n−1 so each match text
		// shows once per cycle. With no match texts at all, the method returns before drawing
		// anything.
		if (unusedIndexes == null || unusedIndexes.size() == 0) {
			unusedIndexes = null;
			if (matchTexts == null || matchTexts.size() <= 0) {
				return;
			}
			unusedIndexes = new ArrayList();
			for (int i = 0; i < matchTexts.size(); i++) {
				unusedIndexes.add(i);
			}
		}

		UserProfile2 profile = ElevenApplication.getUserProfile();

		// Runs only when nothing is shown yet. A four-line placeholder is set so hintText can be
		// centred between the ship's bottom and rightPanel's top, then it is cleared.
		if (hintText.getVisibility() != View.VISIBLE
				&& hintIcon.getVisibility() != View.VISIBLE
				&& hintLayout.getVisibility() != View.VISIBLE) {
			hintText.setVisibility(View.VISIBLE);
			hintIcon.setVisibility(View.VISIBLE);
			hintText.setText("A\nB\nC\nD");
			hintText.setY(shipImage.getY() + shipImage.getHeight()
					+ (rightPanel.getY() - (shipImage.getY() + shipImage.getHeight()) - hintText.getHeight()) / 2.0f);

			hintIcon.setY(hintText.getY() + hintText.getHeight() / 2
					- hintIcon.getHeight() / 2);
			hintText.setText("");

			hintLayout.setY(hintText.getY());

			BitmapUtils.displayImage(profile.getBirthday(), hintAvatar,
					imageLoader, displayOptions);
		}
		String result = "";

		int show = 0;
		// Per ten tips: 0 gives the filter summary, 1 the topic, 3 and 8 a hint text (a match text
		// while progress is 0 and no hint beyond entry 0 can be drawn), and the rest a match text.
		if (tipIndex % 10 == 0) {
			show = 1;

			// A pageOffset of 0 means no gender filter. Otherwise it is compared with the user's
			// own gender to choose the same or opposite label.
			if (profile.getPageOffset() == 0) {
				result += "性别不限";
			} else if (profile.getPageOffset() == profile.getGender()) {
				result += "同性";
			} else {
				result += "异性";
			}
			result += " | ";

			int minAge = profile.getLevel();
			int maxAge = profile.getMaxCount();
			// 0 and 99 mark open bounds: (0,99) gives no age limit, (18,99) gives 18 and over,
			// (0,30) gives 30 and under, and (18,30) gives the range.
			if (minAge == 0 && maxAge == 99) {
				result += "年龄不限";
			} else if (minAge > 0 && maxAge == 99) {

				result += minAge + "岁以上";
			} else if (minAge == 0 && maxAge < 99) {

				result += maxAge + "岁以下";
			} else {
				result += minAge + "~" + maxAge + "岁";
			}
			result += " | ";

			String match = "正在为您寻找缘分：\n" + result;

			// pageSize 0, 1 or anything else chooses among three region labels.
			if (profile.getPageSize() == 0) {
				match += "全国匹配";
			} else if (profile.getPageSize() == 1) {
				match += "同城高校";
			} else {
				match += "只配同校";
			}

			result = match;
		}

		else if (tipIndex % 10 == 1) {
			show = 1;
			result = profile.getGroupName();
			if (!StringUtils.isNotEmpty(result)) {
				result = "点击这里设置一个主题\n给聊天找点乐子";
			}
		}

		else if (tipIndex % 5 == 3 && (matchProgress != 0 || hintTexts.size() > 2)) {
			show = 2;
			// r lies in 0..size−2. Entry 0 needs a progress value substituted for X. With progress
			// 0, the method calls itself with tipIndex unchanged and redraws until another entry
			// comes up; the branch condition then guarantees size > 2.
			int r = (int) (Math.random() * (hintTexts.size() - 1));
			result = (String) hintTexts.get(r);
			if (r == 0) {
				if (matchProgress == 0) {
					setMatchingInform();
					return;
				} else {
					result = result.replace("X", matchProgress + "");
				}
			}
		}

		else {
			show = 2;
			// For a pool of size 1, r is 0. remove(int) removes by position, not by value, so the
			// used index leaves the pool.
			int r = (int) (Math.random() * (unusedIndexes.size() - 1));
			result = (String) matchTexts.get((int) unusedIndexes.get(r));
			unusedIndexes.remove(r);
		}

		// Type 1 (summary or topic) uses the clickable hintLayout. Type 2 uses the plain hintText
		// with its icon.
		if (show == 1) {
			hintText.setVisibility(View.GONE);
			hintIcon.setVisibility(View.GONE);
			hintLayout.setVisibility(View.VISIBLE);
			hintMessage.setText(result);
		} else if (show == 2) {
			hintText.setVisibility(View.VISIBLE);
			hintIcon.setVisibility(View.VISIBLE);
			hintLayout.setVisibility(View.GONE);
			hintText.setText(result);
		}

		tipIndex++;

		// Once another part of the code sets a non-zero progress, each tip adds 20 to 29 to it: 40
		// becomes 60–69. A progress of 0 stays 0.
		if (matchProgress != 0) {
			double delta = Math.random() * 10 + 20;
			matchProgress += (int)delta;
		}
	}

	public void startCountdown() {
		LogUtils.logInfo("BaseMainActivity", "CountDownUtils.getCountDownTime()-----"+CountDownUtils.getSessionStartTime());
		LogUtils.logInfo("BaseMainActivity", "System.currentTimeMillis()-----"+System.currentTimeMillis());
		// Counts down to the session start while it is ahead. Otherwise it counts to the same
		// moment one day (86,400,000 ms) later: a start that passed an hour ago leaves 23 hours.
		if (CountDownUtils.getSessionStartTime() > System
				.currentTimeMillis()) {
			countdownClock.setEndTime(CountDownUtils
					.getSessionStartTime());
		} else {
			countdownClock.setEndTime(CountDownUtils
					.getSessionStartTime() + 24 * 60 * 60 * 1000);
		}

		countdownClock.setClockListener(new EmptyDialogCallback(this));

		countdownClock.start();
	}

	/**
	 * Scans every chat row for the user at the current time in seconds. The loop keeps only the
	 * last row's values, and the cursor is closed before they are used.
	 */
	protected boolean checkStopChat() {
		int anotherUid = 0;
		int stopTime = 0;
		int chatid=0;
		String otherName = null;
		long currentTime = System.currentTimeMillis() / 1000L;
		boolean flag = false;
		Cursor cursor = ElevenApplication.database.getChatCursor(
				ElevenApplication.userId, (int) currentTime);
		while (cursor.moveToNext()) {
			stopTime = cursor.getInt(cursor
					.getColumnIndex("chat_stop_time"));
			anotherUid = cursor.getInt(cursor
					.getColumnIndex("another_uid"));
			chatid = cursor.getInt(cursor
					.getColumnIndex("chatid"));
			otherName = cursor.getString(cursor
					.getColumnIndex("chat_name"));
			LogUtils.logInfo(tag5, "stopChatTime-----" + stopTime);
		}
		cursor.close();

		LogUtils.logInfo(tag5,
				"currentTime---" + System.currentTimeMillis() / 1000L);
		LogUtils.logInfo(tag5, "stopChatTime--" + stopTime);

		// A non-zero stop time sets appState 4 and opens ChatActivity with that row's partner,
		// name and chat id. An empty cursor leaves stopTime 0 and returns false.
		if (stopTime != 0) {
			ElevenApplication.appState = 4;
			flag = true;
			Intent intent = new Intent(mContext, ChatActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("uid", anotherUid);
			bundle.putInt("stopTime", stopTime);
			bundle.putString("username", otherName);
			bundle.putInt("chatid", chatid);
			intent.putExtras(bundle);
			startActivityForResult(intent, chatRequestCode);
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which looks up every view in it.
		setContentView(R.layout.base_layout);

		LogUtils.logInfo(tag5, "----456----onCreate---------ElevenApplication.mAppState---"+ElevenApplication.appState);
		initViews();

		// The update check runs only for a signed-in user id that is outside the window from 60
		// seconds before session start to session end.
		if (ElevenApplication.userId != 0 && !isInCountdownWindow(60 * 1000)) {
			new UpdateCheckTask(this).execute(new String[] {});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and never reaches the default handler, so leaving always
		// goes through cancelAndExit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelAndExit();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void cancelAndExit() {
		if (backTimer != null) {
			backTimer.cancel();
			backTimer = null;
		}

		// 判断当前时间是否在倒计时时间段内，若是则取消匹配
		if (TimeWindowUtils.isInWindow()) {
			// During the window, the activity stays open until the task reports through onResult.
			// Outside it, the activity closes at once.
			final MatchCancelTask task = new MatchCancelTask(mContext);
			task.setListener(this);
			task.execute("");
		} else {
			finish();
			overridePendingTransition(R.anim.down_in, R.anim.alpha_out);
		}
	}

	@Override
	public void onResult(boolean success) {
		// Only a successful cancel closes the screen. On failure the activity remains and matching
		// continues.
		LogUtils.logInfo(tag5, "postMatchSuccessExec----------" + success);
		if (success) {
			finish();
			overridePendingTransition(R.anim.down_in, R.anim.alpha_out);
		}
		// 若取消匹配失败，则让其继续匹配
		else {
			LogUtils.logInfo(tag5, "openFlag------" + success);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// MOVE, UP and CANCEL return false before any hit test, so only other actions such as DOWN
		// reach the hit areas.
		int action = event.getAction();

		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_MOVE) {
			return false;
		}

		int x = (int) event.getX();
		int y = (int) event.getY();

		if (ViewGeometryUtils.isPointInRect(x, y, leftHitArea)) {
			flashRightLight();
		} else if (ViewGeometryUtils.isPointInRect(x, y, rightHitArea)) {
			toggleLeftLight();
		}

		return super.onTouchEvent(event);
	}

	public boolean isOffline() {
		// Offline means the stored profile reports not signed in.
		if (ElevenApplication.getUserProfile().isSignedIn()) {
			return false;
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on both gaining and losing focus. Each call reruns resetView, which changes nothing
		// while uiState already equals appState.
		viewReady = true;
		LogUtils.logInfo("LPTEST", "onWindowFocusChanged，UI状态：" + uiState);
		LogUtils.logInfo("LPTEST", "onWindowFocusChanged，应用状态："
				+ ElevenApplication.appState);
		resetView();
	}

	public boolean isCountdownNow() {
		boolean flag = false;
		// Adding 100 ms lets a moment just before the start already count. Both bounds are
		// inclusive.
		long now = System.currentTimeMillis() + 100L;
		if (now >= CountDownUtils.getSessionStartTime()
				&& now <= CountDownUtils.getSessionEndTime()) {
			flag = true;
		}
		return flag;
	}

	@Override
	public void handleBackPress() {
		// The first press only warns and arms the exit. A second press while still armed finishes
		// every activity on ActivityStack.
		if (exitPending == false) {
			exitPending = true;
			ToastUtils.showToast(getApplicationContext(), "再按一次退出程序");
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			ActivityStack.getInstance().finishAll(mContext);
		}
	}

	protected boolean isInCountdownWindow(int duation) {
		boolean result = false;
		long now = System.currentTimeMillis() + 100L;
		// The window opens duation milliseconds before the session start and closes at the session
		// end. With 60,000 it covers from one minute before start through the end.
		if (now >= CountDownUtils.getSessionStartTime() - duation
				&& now <= CountDownUtils.getSessionEndTime()) {
			result = true;
		}
		return result;
	}

	/**
	 * Created at construction with this activity. handleBackPress sends it message 0 after 2000
	 * ms.
	 */
	public Handler exitHandler = new ChatCountdownHandler(this);
}
