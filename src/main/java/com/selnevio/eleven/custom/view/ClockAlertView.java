/*
 * Inflates the clock alert layout into this view, labels its two buttons and gives each a listener
 * that receives this view and the context. It then starts a one-minute countdown that ticks every
 * second and fetches a Vibrator. The vibrator and timer sit in package-visible fields so the
 * listeners can reach them; ClockStopClickListener cancels the vibrator and clears the field.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.VibratorUtils;

/**
 * @Description:  通知弹窗UI
 */
public class ClockAlertView extends RelativeLayout {
    TextView messageView 	= null;
    private TextView knowButton	= null;
    private TextView goButton 		= null;
    /**
     * Shared with the button listeners; a null value means the vibration was already cancelled.
     */
    Vibrator       vibrator     = null;

    MatchCountdownTimer countDownTimer = null;

    public ClockAlertView(Context context, String title) {
        super(context, null,R.style.DialogStyle);

        LayoutInflater.from(context).inflate(R.layout.activity_clock_alert, this);

        messageView = (TextView) findViewById(R.id.messageTextView);
        knowButton = (TextView) findViewById(R.id.knowButton);
        knowButton.setOnClickListener(new ClockStopListener(this,context));
        goButton = (TextView) findViewById(R.id.goButton);
        goButton.setOnClickListener(new ClockStopClickListener(this,context));

        knowButton.setText("我知道了");
        goButton.setText("现在就去");

        //倒计时一分钟，每秒一次
        countDownTimer = new MatchCountdownTimer(this, 1000 * 60, 1000);
        countDownTimer.start();

        vibrator = VibratorUtils.getVibrator(context);

    }

}
