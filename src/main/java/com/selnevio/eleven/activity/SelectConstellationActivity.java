/*
 * Shows a picker of the twelve zodiac signs anchored to the bottom of the screen, with the
 * starting highlight of each sign taken from an int array passed in the "constellation" intent
 * extra. onCreate sizes the window first. initViews then turns the extra into twelve boolean
 * flags, binds the twelve ImageViews with click listeners and paints each one with its selected or
 * unselected drawable. The three id arrays and selectedFlags are parallel, indexed 0 to 11 in the
 * same sign order, and each listener class receives this activity. While open, the page listens
 * for the match-success broadcast and publishes itself in ElevenApplication from onResume until
 * onStop.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.receive.MatchSuccessReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description:选择星座界面
 */
public class SelectConstellationActivity extends BaseActivity {
	private final String TAG = SelectConstellationActivity.class.getSimpleName(); // log标识
	Context context = this; // 上下文

	private int screenWidth; // 屏幕宽度

	/****界面上需要的各组件的声明****/
		private TextView confirmButton = null; //确定
		private TextView cancelButton = null; //取消

	/****用户选择的星座与状态表的声明****/
		private int[] selectedConstellations; //用于存储用户选择的星座
		List constellationViews = new ArrayList<ImageView>(); //保存用于选择星座的ImageView
		/**
		 * Index i here, in both drawable arrays and in selectedFlags refers to the same sign, so
		 * all four arrays must keep the same order and a length of twelve.
		 */
		final int[] constellationViewIds = {
			R.id.iv_aries, R.id.iv_taurus, R.id.iv_gemini, R.id.iv_cancer,
			R.id.iv_leo, R.id.iv_virgo, R.id.iv_libra, R.id.iv_scorpio,
			R.id.iv_sagittarius, R.id.iv_capricorn, R.id.iv_aquarius, R.id.iv_pisces
		};	//星座选择对应的ImageView的id
		final int[] unselectedImageIds = {
			R.drawable.aries00, R.drawable.taurus00, R.drawable.gemini00, R.drawable.cancer00,
			R.drawable.leo00, R.drawable.virgo00, R.drawable.libra00, R.drawable.scorpio00,
			R.drawable.sagittarius00, R.drawable.capricorn00, R.drawable.aquarius00, R.drawable.pisces00
		}; //星座选择对应的未选中状态图片的id
		final int[] selectedImageIds = {
			R.drawable.aries11, R.drawable.taurus11, R.drawable.gemini11, R.drawable.cancer11,
			R.drawable.leo11, R.drawable.virgo11, R.drawable.libra11, R.drawable.scorpio11,
			R.drawable.sagittarius11, R.drawable.capricorn11, R.drawable.aquarius11, R.drawable.pisces11
		}; //星座选择对应的选中状态图片的id
		/**
		 * Sign values in the extra run from 1 to 12, so a value v sets selectedFlags[v - 1], and a
		 * value of 0 sets all twelve.
		 */
		boolean[] selectedFlags = new boolean[12]; //用于存储12个值，false表示未选中，true表示选中

	/****广播接收器的声明****/
		private MatchSuccessReceiver matchReceiver = null;//广播接收器

	/****设置窗口****/
	private void setupWindow(){
		/****bottom_menu样式激活,设置窗口尺寸****/
			screenWidth = ElevenApplication.screenHeight;
			// The window takes the full width and half of ElevenApplication.screenHeight, pinned
			// to the bottom; a stored value of 1920 gives a panel 960 pixels tall.
			android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
			params.height = screenWidth/2; //设置高度
			params.gravity = android.view.Gravity.BOTTOM;  //设置重力
			getWindow().setAttributes(params);
	}

	/****注册广播****/
	private void registerMatchReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");
		// The receiver instance is reused so that repeated calls share one object, which onDestroy
		// later unregisters.
		if (matchReceiver == null) {
			matchReceiver = new MatchSuccessReceiver();
		}
		registerReceiver(matchReceiver, filter);
	}

	/****初始化界面组件****/
	private void initViews(){
		/****** 获取接收的星座值,用以星座选择显示的初始状态 *******/
			if (getIntent().getExtras().containsKey("constellation")) {
				selectedConstellations = getIntent().getExtras().getIntArray("constellation");
				/*将12个星座全置为未选中状态*/
					for (int i = 0; i < 12; i++) {
						selectedFlags[i] = false;
					}
				/*获取数据*/
					if (selectedConstellations != null) {
						Log.v(TAG, "从匹配界面传进来的数组共有" + selectedConstellations.length + "个值");
						for (int i = 0; i < selectedConstellations.length; i++) {
							/*从数组中读取值,如果存在0则代表全选,否则选择对应的星座*/
								if (selectedConstellations[i] == 0) { //选择全部星座
									for (int j = 0; j < 12; j++) {
										selectedFlags[j] = true;
									}
									break;
								} else {
									// Entries must lie between 0 and 12; for example {1, 12} sets
									// indices 0 and 11, which are iv_aries and iv_pisces in the id
									// order.
									selectedFlags[selectedConstellations[i] - 1] = true; //注意，这里的值自减1
									Log.v(TAG, "位置在" + i + "处的值为：" + selectedConstellations[i]);
								}
						}
					} else {
						Log.v(TAG, "从匹配界面传进来的数组为空");
					}
			}
		/****** 初始化选择星座的相关界面组件 *******/
			for (int i = 0; i < 12; i++) {
				// The list must be filled in id order, because later code reads it by the same
				// index as the drawable arrays.
				constellationViews.add((ImageView) findViewById(constellationViewIds[i]));
				((ImageView) constellationViews.get(i)).setOnClickListener(new SelectConstellationItemListener(this));
			}
		/****** 确定与取消 *******/
			confirmButton = (TextView)findViewById(R.id.confirm);
			confirmButton.setOnClickListener(new SelectConstellationConfirmListener(this));
			cancelButton = (TextView)findViewById(R.id.close);
			cancelButton.setOnClickListener(new SelectConstellationCloseListener(this));
		/****** 根据选中的星座，显示相应的普通或高亮显示的图片 *******/
			for (int i = 0; i < 12; i++) {
				// This runs after the extra is parsed, so when there is no "constellation" extra
				// every sign shows its unselected image.
				if (selectedFlags[i] == true) {
					((ImageView) constellationViews.get(i)).setImageResource(selectedImageIds[i]);
				} else {
					((ImageView) constellationViews.get(i)).setImageResource(unselectedImageIds[i]);
				}
			}
	}



	/****关闭当前的activity****/
	private void finishActivity(){
		finish();
	}

	/*生命周期——创建*/
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because Android requires window features to
		// be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //设置成无标题模式
		/****状态栏相关****/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);     
		setContentView(R.layout.activity_select_constellation);
		/****设置窗体****/
			setupWindow();
		/****初始化界面组件****/
			initViews();
		/****注册广播****/
			registerMatchReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/****取消广播接收器 ****/
			if (matchReceiver != null) {
				// The receiver is non-null whenever onCreate reached registerMatchReceiver, which
				// matches the single registration made there.
				unregisterReceiver(matchReceiver);
				Log.d("receive", "注销广播");
			}
	}

	/*返回键有效*/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: //返回键
				// The back key closes the page directly instead of passing the event to super.
				finishActivity(); // 结束当前页面
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/*生命周期——再次显示*/
	@Override
	protected void onResume() {
		super.onResume();
		
		/****将本类加载入应用级变量中****/
			ElevenApplication.selectConstellationActivity = SelectConstellationActivity.this;
	}
	
	/*生命周期——被遮盖*/
	@Override
	protected void onStop() {
		super.onStop();
		
		/****重置本类在应用级变量中的标记****/
			ElevenApplication.selectConstellationActivity = null;
	}
}
