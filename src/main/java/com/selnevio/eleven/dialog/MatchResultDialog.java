/*
 * Modal dialog that shows one of eight result screens of a match chat, picked by showState with
 * values 1 to 8. onCreate sets the layout, and bindViews attaches a click listener, each built
 * with this dialog, to the action layout and five of the buttons; ChoiceListener and those classes
 * take the user's choice. showState sets the message text and the visibility of each view it
 * touches, and state 3 also starts a Timer that runs CountdownTask every second. showState must
 * follow onCreate, since the views are null until then.
 */
package com.selnevio.eleven.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;

import java.util.Timer;

public class MatchResultDialog extends Dialog {

	Context context = null;

	private TextView hintView = null;
	private TextView messageView = null;

	private ImageView coverImage = null;

	private RelativeLayout actionLayout = null;

	private Button confirmButton = null;
	private Button matchButton = null;
	private Button chatButton = null;
	private Button closeButton = null;
	private Button nextButton = null;

	/**
	 * Package-private, unlike the other buttons; no click listener is set on it, and only state 3
	 * shows it.
	 */
	Button waitButton = null;

	private View overlayView = null;

	/**
	 * Null until setListener is called; package-private, so visible to the other classes of this
	 * package.
	 */
	ChoiceListener listener;

	private String message = "";

	/**
	 * Assigned only by showState(3); each such call creates and schedules a new Timer and stores
	 * it here.
	 */
	Timer countdownTimer = null;

	int state = 6;

	private final int tickMessage = 1;
	private final int finishMessage = 2;

	public MatchResultDialog(Context context, int theme, String message) {
		super(context, theme);
		this.context = context;
		this.message = message;
	}

	/**
	 * Created when the dialog is constructed, before any view is bound.
	 */
	Handler timerHandler = new CountdownHandler(this);

	private void bindViews() {
		hintView = (TextView) findViewById(R.id.match_result_dialog_heart1);
		messageView = (TextView) findViewById(R.id.match_result_dialog_message);
		messageView.setText(message);
		actionLayout = (RelativeLayout) findViewById(R.id.match_result_dialog_action_layout);
		actionLayout.setOnClickListener(new ActionLayoutClickListener(this));
		coverImage = (ImageView) findViewById(R.id.match_result_dialog_image_cover);
		confirmButton = (Button) findViewById(R.id.match_result_dialog_confirm_button);
		confirmButton.setOnClickListener(new ConfirmButtonClickListener(this));
		matchButton = (Button) findViewById(R.id.match_result_dialog_match_button);
		matchButton.setOnClickListener(new MatchButtonClickListener(this));
		chatButton = (Button) findViewById(R.id.match_result_dialog_continue_button);
		chatButton.setOnClickListener(new ContinueButtonClickListener(this));
		closeButton = (Button) findViewById(R.id.match_result_dialog_close_button);
		closeButton.setOnClickListener(new CloseButtonClickListener(this));
		nextButton = (Button) findViewById(R.id.match_result_dialog_next_button);
		nextButton.setOnClickListener(new NextButtonClickListener(this));
		waitButton = (Button) findViewById(R.id.match_result_dialog_wait_button);
		overlayView = findViewById(R.id.main_screen_view_layer);

		// Neither back nor an outside tap closes the dialog, so it stays until code dismisses it.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	/**
	 * Values outside 1 to 8 change nothing. nextButton is only ever made visible, by states 6 and
	 * 8, and only state 8 rewrites the hintView and nextButton text, so states shown after those
	 * keep the button showing and the new texts.
	 */
	public void showState(int which) {
		switch (which) {
		case 1:
			messageView
					.setText("你们需要互相Like才可以在时间结束后继续聊天和查看位置。放心啦~100米内有好多人的，Ta不可能找到你哒~（Like消耗5颗糖豆）");
			hintView.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setText("算了吧");
			// The flash animation is loaded fresh on each call and reset before starting;
			// setFillAfter(true) holds the cover image at its last frame.
			Animation waterFlowAnimation = AnimationUtils.loadAnimation(context,
					R.anim.flash_animation);
			waterFlowAnimation.reset();
			waterFlowAnimation.setFillAfter(true);
			coverImage.startAnimation(waterFlowAnimation);
			overlayView.setVisibility(View.VISIBLE);
			// State 1 hides the match, chat, close and wait buttons, leaving the confirm button
			// and the clickable action layout as the choices.
			matchButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			waitButton.setVisibility(View.GONE);
			break;
		case 2:
			messageView
					.setText("骚瑞啦，对方没有Like你，这种事强求不来，今天就只能聊到这里啦！");
			hintView.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			matchButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);
			waitButton.setVisibility(View.GONE);
			overlayView.setVisibility(View.GONE);
			break;
		case 3:
			// The first run is immediate, then every 1000 ms, on the Timer's own thread rather
			// than the UI thread.
			countdownTimer = new Timer();
			countdownTimer.schedule(new CountdownTask(this), 0, 1000);
			messageView.setText("聊天时间快结束了\nTa会不会也like你呢？");
			hintView.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			matchButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			waitButton.setVisibility(View.VISIBLE);
			overlayView.setVisibility(View.GONE);
			break;
		case 4:
			messageView
					.setText("恭喜啦，Ta也Like你哦，你们成为唯一的好友了；互相Like之后不能再匹配了，在这里缘分独一无二！");
			hintView.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			matchButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.GONE);
			waitButton.setVisibility(View.GONE);
			overlayView.setVisibility(View.GONE);
			break;
		case 5:
			messageView.setText("11分11秒结束了\n再见陌生人");
			hintView.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			matchButton.setVisibility(View.VISIBLE);
			chatButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			waitButton.setVisibility(View.GONE);
			overlayView.setVisibility(View.GONE);
			break;
		case 6:
			messageView.setText("对方临时有事离开聊天，马上进入下一轮匹配");
			hintView.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			matchButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			waitButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
			overlayView.setVisibility(View.GONE);
			break;
		case 7:
			messageView.setText("互相Like一下，时间到了还可以接着聊;(保留着直到明天的匹配)");
			// INVISIBLE, unlike GONE elsewhere, hides the hint while keeping its space, so state 7
			// lays out like state 1 without the hint.
			hintView.setVisibility(View.INVISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setText("算了吧");
			Animation waterFlowAnimation7 = AnimationUtils.loadAnimation(
					context, R.anim.flash_animation);
			waterFlowAnimation7.reset();
			waterFlowAnimation7.setFillAfter(true);
			coverImage.startAnimation(waterFlowAnimation7);
			matchButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			waitButton.setVisibility(View.GONE);
			overlayView.setVisibility(View.VISIBLE);
			break;
		case 8:
			messageView.setText("每天的11点11分到11点22分时匹配开启时间；系统会有推送提醒明天可别错过了哦~");
			hintView.setText("今天的匹配时间已经过了~");
			hintView.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			matchButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			waitButton.setVisibility(View.GONE);
			nextButton.setText("明天再来");
			nextButton.setVisibility(View.VISIBLE);
			overlayView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public void setListener(ChoiceListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, which looks up every view in it.
		this.setContentView(R.layout.layout_match_result_dialog);
		bindViews();
	}

}
