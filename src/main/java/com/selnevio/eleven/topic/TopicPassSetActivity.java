/*
 * A screen for setting a forum credential: it shows the current user's nickname, takes typed input
 * and wires its buttons to listener objects that each receive this activity. While the activity
 * exists, it listens for the match-success broadcast action. Pressing back either closes the
 * screen or, if the input holds text, asks for confirmation first. While resumed, it publishes
 * itself through a static field on the application class.
 */
package com.selnevio.eleven.topic;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

public class TopicPassSetActivity extends BaseActivity{
    /**
     * Activity reference used as the dialog's context in showExitDialog.
     */
    Context context = this;
    private final String tag = "TopicPassSetActivity";

    private LinearLayout layout = null;
    private TextView hiddenText = null;
    private TextView titleText = null;
    private ImageView backButton = null;
    private TextView subtitleText = null;
    private ImageView clearButton = null;
    private TextView accountText = null;
    /**
     * Read by handleBack to decide whether leaving needs confirmation.
     */
    EditText inputEdit = null;
    private Button confirmButton = null;

    private UserProfile2 userInfo = null;
    /**
     * Replaced by a new dialog on every call to showExitDialog.
     */
    MessageDialog2 exitDialog = null;

    private MatchSuccessReceiver matchReceiver = null;

    Dialog dialog = null;

    /**
     * findViewById searches the layout set by setContentView, so this must run after it. The
     * profile must be non-null, because its nickname is read unconditionally.
     */
    private void initViews() {
        userInfo = ElevenApplication.getUserProfile();
        hiddenText = (TextView) findViewById(R.id.hidden_text);
        hiddenText.setVisibility(View.GONE);
        layout = (LinearLayout) findViewById(R.id.pass_set_content_layout);
        layout.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.pass_set_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("设置论坛凭证");
        titleText.setTextSize(20);
        backButton = (ImageView) findViewById(R.id.pass_set_back_btn);
        backButton.setOnClickListener(new PassSetClickListener(this));
        backButton.setImageResource(R.drawable.activity_back_selector);
        backButton.setVisibility(View.VISIBLE);
        subtitleText = (TextView) findViewById(R.id.pass_set_sub_title);
        subtitleText.setVisibility(View.GONE);
        accountText = (TextView) findViewById(R.id.pass_set_account_edit);
        accountText.setText(userInfo.getNickname());
        inputEdit = (EditText) findViewById(R.id.pass_set_input);
        confirmButton = (Button) findViewById(R.id.pass_set_confirm);
        confirmButton.setOnClickListener(new PassSetSubmitListener(this));
        clearButton = (ImageView) findViewById(R.id.pass_set_clear);
        clearButton.setOnClickListener(new OpenOldUserLoginListener(this));
    }

    private void registerMatchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selnevio.eleven.match.success.tips");
        // The same receiver instance is kept in the field so that onDestroy unregisters exactly
        // the object registered here.
        if(matchReceiver == null) {
            matchReceiver = new MatchSuccessReceiver();
        }
        registerReceiver(matchReceiver, filter);
    }

    /**
     * Non-empty input, for example "abc", opens the confirmation dialog and the screen stays open.
     * Empty input finishes the activity at once.
     */
    final void handleBack() {
        if (StringUtils.isNotEmpty(inputEdit.getText().toString())) {
            showExitDialog();
        } else {
            finish();
            // Called right after finish so that the slide-out animation replaces the default exit
            // transition.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    private void showExitDialog() {
        exitDialog = new MessageDialog2(context, R.style.signup_success_dialog,"你的资料已经变更，是否退出？");
        exitDialog.setTitleText("温馨提示");
        exitDialog.setConfirmText("退出");
        exitDialog.setCancelText("取消");
        exitDialog.setListener(new PassSetDialogListener2(this));

        exitDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_set);

        // Views are bound before the receiver is registered, and both happen after the layout is
        // inflated.
        initViews();

        registerMatchReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against unregistering when no receiver was created.
        if(matchReceiver != null) {
            unregisterReceiver(matchReceiver);
            LogUtils.logDebug("receive", "注销广播");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch(keyCode) {
            // Back is consumed by returning true, so the default key handling never finishes the
            // activity; handleBack alone decides.
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static reference is non-null only between onResume and the following onStop.
        ElevenApplication.topicPassSetActivity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on stop so that the application field does not point at a screen that is no
        // longer visible.
        ElevenApplication.topicPassSetActivity = null;
    }
}
