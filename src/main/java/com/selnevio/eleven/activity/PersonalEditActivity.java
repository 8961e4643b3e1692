/*
 * Lets the user edit one profile text, a signature, a major or a nickname, and returns the new
 * text to the caller. onCreate finds the views, reads which field to edit from the intent extras,
 * then shows and fills the matching EditText. The chosen field's extra key, title, type and length
 * limit are kept in fields that the later steps read. Confirm puts the text into a result intent
 * under the same extra key, while cancel and the back key finish without setting a result.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

/**
 *  个人信息编辑
 * 可以是编辑签名或者编辑专业等
 */
public class PersonalEditActivity extends BaseActivity implements View.OnClickListener
{

	private final int signMaxLength = 30; //签名的最大长度
	private final int majorMaxLength = 40; //专业的最大长度
	private final int nickNameMaxLength = 10; //昵称最大长度
	
	/**
	 * These codes are compared only in onClick, where nickname edits get a blank check; editType
	 * stays -1 when no known key is in the extras.
	 */
	private final int signType = 0; //签名类型
	private final int majorType = 1; //专业类型
	private final int nickNameType = 2; //昵称类型
	
	//标题
	private final String signTitle = "编辑签名";
	private final String majorTitle = "编辑专业";
	private final String nickNameTitle = "编辑昵称";
	
	private Activity activity = PersonalEditActivity.this;
	
	private String title = ""; //标题名
	private String initialText = ""; //初始化文本
	/**
	 * The key that selected the field; onClick writes the result under the same key, so the caller
	 * reads back the value it sent.
	 */
	private String extraKey = ""; //传递的key
	private int editType = -1; //编辑类型
	int maxLength = 0; //编辑的最大长度
	/**
	 * Points at whichever of the three EditText fields readExtras picked; this code makes only
	 * that one visible.
	 */
	EditText editText = null;
	private MatchSuccessReceiver receiver = null;
	private TextView cancelView = null; //取消键
	private TextView titleView = null; //标题
	private TextView confirmView = null; //确认键
	private EditText nickNameEdit = null;
	private EditText signEdit = null;
	private EditText majorEdit = null;
	InputMethodManager inputMethodManager;
	
	/**
	 * 注册广播
	 */
	private void registerMatchReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");
		
		if (receiver == null)
		{
			receiver = new MatchSuccessReceiver();
		}
		
		registerReceiver(receiver, filter);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(title);
		cancelView = (TextView)findViewById(R.id.cancel);
		confirmView = (TextView)findViewById(R.id.confirm);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		nickNameEdit = (EditText)findViewById(R.id.nick_name);
		signEdit = (EditText)findViewById(R.id.sign);
		majorEdit = (EditText)findViewById(R.id.major);
	}
	
	/**
	 * 读取intent传进来的参数
	 */
	private void readExtras()
	{
		//取传过来的信息
		Bundle extras = getIntent().getExtras();
		// 编辑签名
		if (extras.containsKey("sign"))
		{
			// Keys are tested in the order sign, sub_major, nick_name, so an intent carrying
			// several of them edits the signature; a key present with no string value yields an
			// empty initial text.
			editText = signEdit;
			title = signTitle;
			editType = signType;
			maxLength = signMaxLength;
			extraKey = "sign";
			initialText = extras.getString("sign", "");
		}
		// 编辑专业
		else if (extras.containsKey("sub_major"))
		{
			editText = majorEdit;
			title = majorTitle;
			editType = majorType;
			maxLength = majorMaxLength;
			extraKey = "sub_major";
			initialText = extras.getString("sub_major", "");
		}
		else if (extras.containsKey("nick_name"))
		{
			editText = nickNameEdit;
			title = nickNameTitle;
			editType = nickNameType;
			maxLength = nickNameMaxLength;
			extraKey = "nick_name";
			initialText = extras.getString("nick_name", "");
		}
		// initViews set the title while it was still empty, so it is set again once the extras
		// have chosen it.
		titleView.setText(title);
	}
	
	/**
	 * 初始化编辑框
	 */
	private void setupEditText()
	{
		// The watcher is attached before setText, so the initial text also passes through it.
		editText.setVisibility(View.VISIBLE);
		// 注册输入监听事件
		editText.addTextChangedListener(new CharacterLimitWatcher(this));
		// 填写初始化文本
		editText.setText(initialText);
		// Puts the cursor after the last character, e.g. index 5 for an initial "hello".
		editText.setSelection(initialText.length());
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent data  = new Intent();
		switch (v.getId())
		{
			// Cancel finishes without setResult, so the caller gets RESULT_CANCELED and no new
			// value.
			case R.id.cancel:
				finish();
				overridePendingTransition(R.anim.intent_in_from_left, R.anim.intent_out_from_right);
				break;
			case R.id.confirm:
				//判断特殊类型的输入
				//昵称
				if (editType == nickNameType)
				{
					//为空或者全是空格时视为空
					boolean isBlank = true;
					// Only the space character counts as blank: "   " shows the toast and returns
					// with the screen still open, while " a" or a lone tab passes.
					if (editText.getText().toString() != null && editText.getText().toString().length() != 0)
					{
						StringBuffer buffer = new StringBuffer(editText.getText().toString());
						for (int i = 0; i < buffer.length(); i++)
						{
							if (' ' != buffer.charAt(i))
							{
								isBlank = false;
							}
						}
					}
					if (isBlank)
					{
						ToastUtils.showToast(activity, "昵称不能为空～");
						return ;
					}
				}
				// The text, after StringUtils.removeAll with a newline argument, is returned under
				// extraKey with RESULT_OK.
				data.putExtra(extraKey, StringUtils.removeAll(editText.getText().toString(), "\n"));
				setResult(RESULT_OK, data);
				overridePendingTransition(R.anim.intent_in_from_left, R.anim.intent_out_from_right);
				finish();
				break;
			default:
				break;
		}
	}
	
	/**
	 * initViews must run before readExtras, which copies one of the EditText references it found
	 * into editText, and setupEditText needs both editText and initialText from readExtras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_edit_activity_layout);
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
		readExtras();
		setupEditText();
		
		//注册广播
		registerMatchReceiver();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The receiver registered in onCreate is unregistered here, once per instance.
		if (receiver != null)
		{
			unregisterReceiver(receiver);
			LogUtils.logDebug("receive", "注销广播");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first key-down of a back press (repeat count 0) finishes with the cancel
		// animation; auto-repeats while the key is held go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finish();
			overridePendingTransition(R.anim.intent_in_from_left, R.anim.intent_out_from_right);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Exposed through a static field of ElevenApplication from onResume until onStop clears
		// it.
		ElevenApplication.personalEditActivity = PersonalEditActivity.this;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		ElevenApplication.personalEditActivity = null;
	}
}
