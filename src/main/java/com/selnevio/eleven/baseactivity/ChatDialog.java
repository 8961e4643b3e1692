/*
 * Builds a chat dialog with a header, title row, divider, message text, a slot for one custom view
 * and three buttons, all taken from R.layout.dialog. The constructor loads that layout, looks up
 * the views and routes every button click to this class, and the dialog cannot be dismissed by the
 * back key or an outside touch. onClick finds the pressed button by its view id and forwards the
 * click to the matching DialogInterface listener, if one is set. setTitle and setCustomView change
 * the content after construction.
 */
package com.selnevio.eleven.baseactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnevio.eleven.R;
import com.selnevio.eleven.custom.view.HandyTextView;

/**
 * 聊天相关的dialog
 */
public class ChatDialog extends Dialog implements View.OnClickListener {
    private LinearLayout headerLayout;
    private LinearLayout iconLayout;
    private LinearLayout titleLayout;
    private HandyTextView titleText;
    private View divider;
    private LinearLayout customViewContainer;
    private HandyTextView messageText;
    private LinearLayout buttonLayout;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;
    private static ChatDialog dialog;
    /**
     * Callbacks that onClick consults; each may be null, and then a click on that button does
     * nothing.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;
    private Context context;

    /**
     * The order matters: findViewById searches the content view, so setContentView must run before
     * initViews, and initViews must fill the button fields before bindListeners uses them.
     */
    public ChatDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        setContentView(R.layout.dialog);
        initViews();
        bindListeners();
        // With both set to false, neither the back key nor a touch outside the window closes the
        // dialog, so closing it is left to code that calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        headerLayout = (LinearLayout) findViewById(R.id.header);

        iconLayout = (LinearLayout) findViewById(R.id.icon_layout);

        titleLayout = (LinearLayout) findViewById(R.id.title_layout);

        titleText = (HandyTextView) findViewById(R.id.title_text);

        divider = (View) findViewById(R.id.divider);

        customViewContainer = (LinearLayout) findViewById(R.id.custom_view_container);

        messageText = (HandyTextView) findViewById(R.id.message_text);

        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);

        positiveButton = (Button) findViewById(R.id.positive_button);

        negativeButton = (Button) findViewById(R.id.negative_button);

        neutralButton = (Button) findViewById(R.id.neutral_button);
        // The header and divider start out visible; setDividerVisibility can hide the divider
        // later.
        headerLayout.setVisibility(View.VISIBLE);
        setDividerVisibility(View.VISIBLE);

    }

    private void bindListeners() {
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        neutralButton.setOnClickListener(this);
    }

    /**
     * Inflates the given layout and makes it the only child of the custom view container,
     * replacing any earlier custom view.
     */
    public void setCustomView(int layoutId) {
        // With a null parent, the layout_ attributes on the inflated root are not applied; the
        // container's addView supplies default layout params instead.
        View customView = LayoutInflater.from(context).inflate(layoutId, null);

        // Clearing first means that after each call the container holds only the newly inflated
        // view, not a stack of earlier ones.
        if (customViewContainer.getChildCount() > 0) {
            customViewContainer.removeAllViews();
        }

        customViewContainer.addView(customView);
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // 按钮序号依次为 0、1、2
        switch (v.getId()) {
            case R.id.positive_button:
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, 0);
                }
                break;
            case R.id.negative_button:
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, 1);
                }
                break;
            case R.id.neutral_button:
                if (neutralListener != null) {
                    neutralListener.onClick(dialog, 2);
                }
                break;
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        if (title != null) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }


}
