/*
 * Long-press handler on a message's text that shows a copy-only or delete-and-copy popup centered
 * above the pressed view. It then wires the buttons that createPopupWindow left in the adapter's
 * fields.
 */
package com.selnevio.eleven.adapter;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.ViewGeometryUtils;

class MessageLongClickListener implements View.OnLongClickListener {
    final ChatAdapter2 adapter;
    PopupWindow popupWindow = null;
    int position;
    FileEntry message;

    public MessageLongClickListener(ChatAdapter2 adapter, int position,
                                    FileEntry messageModel) {
        this.adapter = adapter;
        popupWindow = null;
        this.position = position;
        this.message = messageModel;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onLongClick(View v) {
        boolean showButtons = false;
        int popwindowWidth = 0;
        // Flag 20 messages with getFileRetries 1 get the two-button popup with a 160dp width, and
        // all others get the copy-only popup with 80dp. The width only positions the popup, which
        // wraps its content.
        if (message.getFileRetries() == 1
            && message.getFileFlags() == 20) {
            showButtons = false;
            popwindowWidth = ViewGeometryUtils.dipToPx(
                adapter.context, 160.0F);
        } else {
            popwindowWidth = ViewGeometryUtils.dipToPx(
                adapter.context, 80.0F);
            showButtons = true;
        }

        // x centers the popup on the view: a view at 100px that is 300px wide, with a 160px popup,
        // gives 100 + 150 - 80 = 170; y is 20dp above the view's top.
        popupWindow = adapter.createPopupWindow(adapter.context, showButtons);

        // [2]下面为popupwindow的位置布局代码
        int[] location = new int[2];
        // 获取点击按钮的坐标
        v.getLocationOnScreen(location);
        // [3]设置 popupwindow显示的位置
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT,
            location[0] + v.getWidth() / 2 - popwindowWidth / 2, location[1]
                - ViewGeometryUtils.dipToPx(adapter.context, 20.0F));
        // The buttons are wired after creation because createPopupWindow only stores them.
        adapter.copyButton.setOnClickListener(new CopyMenuClickListener(this, v));

        if (adapter.deleteButton != null) adapter.deleteButton
            .setOnClickListener(new ResendPromptListener(this));

        // Returning false leaves the long press unconsumed.
        return false;
    }
}
