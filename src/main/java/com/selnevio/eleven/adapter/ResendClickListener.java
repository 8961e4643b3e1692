/*
 * A tap on a message's status icon asks for confirmation before resending. It builds a confirm and
 * cancel dialog and keeps it in the adapter's dialog field. The resend itself is left to
 * ResendConfirmListener, which gets the message and position.
 */
package com.selnevio.eleven.adapter;

import com.selnevio.eleven.R;

import android.view.View;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.FileEntry;

class ResendClickListener implements View.OnClickListener {
    final ChatAdapter2 adapter;
    int position = 0;
    FileEntry message = null;

    public ResendClickListener(ChatAdapter2 adapter, int position, FileEntry messageModel) {
        this.adapter = adapter;
        this.position = position;
        this.message = messageModel;
    }

    @Override
    public void onClick(View arg0) {
        // 点击重发事件
        adapter.dialog = new MessageDialog2(
                adapter.context,
                R.style.MessageDialogBase, "你确定重发该消息么？");
        adapter.dialog.setConfirmText("确定");
        adapter.dialog.setCancelText("取消");
        adapter.dialog.setListener(new ResendConfirmListener(adapter, message, position));
        adapter.dialog.show();
    }
}
