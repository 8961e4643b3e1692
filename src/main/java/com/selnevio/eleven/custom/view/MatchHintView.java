/*
 * Hint layout shown when a match starts. It inflates its content into itself and shows the given
 * message, or a default text when the message is empty. It then attaches PushEnterClickListener to
 * the button and PushDismissClickListener to the icon, each given this view and the context.
 */
package com.selnevio.eleven.custom.view;

import com.selnevio.eleven.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.utils.StringUtils;

public class MatchHintView extends RelativeLayout {

	public Button actionButton;

	public ImageView iconView;

	public MatchHintView(Context context, String message) {
		super(context, null, R.style.MatchHintViewStyle);

		LayoutInflater.from(context).inflate(R.layout.window_start_match, this);

		TextView matchingText = (TextView) findViewById(R.id.window_start_match_content);
		if (StringUtils.isNotEmpty(message)) {
			matchingText.setText(message);
		} else {
			matchingText.setText("匹配开始了");
		}	
		actionButton = (Button) findViewById(R.id.window_start_match_enter);
		iconView = (ImageView) findViewById(R.id.window_start_match_back);
		
		actionButton.setOnClickListener(new PushEnterClickListener(this, context));
		iconView.setOnClickListener(new PushDismissClickListener(this,context));
	}
}
