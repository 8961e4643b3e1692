/*
 * Feedback page with a title-bar back button, a text field and a submit button, all routed through
 * this activity's onClick. Submit hands the typed text to SystemEditForSuggestionTask and closes
 * the page at once without waiting for the task. Both the back key and the title button close the
 * page with a left-slide transition. Like the other pages, it registers the match-success receiver
 * in onCreate, unregisters it in onDestroy, and publishes itself in ElevenApplication from
 * onResume until onStop.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.LogUtils;

/**
 *@Description:提意见的页面
 */
public class SystemEditForSuggestionActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = SystemEditForSuggestionActivity.class.getSimpleName(); // log标识
	Context context = this; // 上下文
	/****界面上需要的各组件的声明****/
		private ImageView backButton=null;//左上角返回按钮
		private TextView titleView=null;//标题
		private EditText suggestionEdit=null;//意见填写区
		private Button submitButton=null;
	/****广播接收器的声明****/
		private MatchSuccessReceiver matchReceiver = null;//广播接收器


	/****初始化界面组件****/
	private void initViews(){
		/**左上角标题相关相关***/
			backButton=(ImageView) findViewById(R.id.btn_left);
			titleView=(TextView) findViewById(R.id.tv_left_title);
			// The title text and back icon are set in code, so the layout only has to supply the
			// btn_left and tv_left_title views.
			titleView.setText("意见反馈");
			backButton.setImageResource(R.drawable.title_back_icon_small);
			backButton.setOnClickListener(this);
		/**意见回复栏相关**/
			suggestionEdit=(EditText) findViewById(R.id.et_suggestion);
			submitButton=(Button) findViewById(R.id.btn_submit);
			submitButton.setOnClickListener(this);
	}

	/****注册广播****/
	private void registerMatchReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");
		// The receiver is created only once; onDestroy unregisters whichever instance is stored
		// here.
		if (matchReceiver == null) {
			matchReceiver = new MatchSuccessReceiver();
		}
		registerReceiver(matchReceiver, filter);
	}
	
	/*多键监听事件——只有按钮监听*/
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_left: //关闭当前activity
			finish();
		    // This is called right after finish so that the closing page uses the slide-left
		    // animation instead of the default one.
		    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.btn_submit: //提交意见反馈
			SystemEditForSuggestionTask systemEditForSuggestionTask = new SystemEditForSuggestionTask(SystemEditForSuggestionActivity.this);
			// The text is read once, at click time, and passed as the only element of the array,
			// so an empty field still submits an empty string.
			systemEditForSuggestionTask.execute(new String[]{suggestionEdit.getText().toString()});//提交意见任务
			// The page closes immediately, and the task's outcome is not awaited here.
			finish();
		    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		default:
			break;		
		}

	}
	
	/*生命周期——创建*/
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_edit_for_suggestion);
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
				unregisterReceiver(matchReceiver);
				LogUtils.logDebug("receive", "注销广播");
			}
	}

	/*返回键有效*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check means a held back key closes the page only on its first event;
		// later repeats go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { //按返回键
			finish();
		    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/*生命周期——再次显示*/
	@Override
	protected void onResume() {
		super.onResume();
		
		/****将本类加载入应用级变量中****/
			ElevenApplication.systemEditForSuggestionActivity = SystemEditForSuggestionActivity.this;
	}
	
	/*生命周期——被遮盖*/
	@Override
	protected void onStop() {
		super.onStop();
		
		
		/****重置本类在应用级变量中的标记****/
			ElevenApplication.systemEditForSuggestionActivity = null;	
	}
}
