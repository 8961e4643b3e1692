/*
 * Copy action of the long-press popup: it dismisses the popup, copies the anchor view's text to
 * the clipboard and shows a toast.
 */
package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class CopyMenuClickListener implements View.OnClickListener {
    final MessageLongClickListener longClickListener;
    private final View anchorView;

    CopyMenuClickListener(MessageLongClickListener longClickListener, View anchorView) {
        this.longClickListener = longClickListener;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        longClickListener.popupWindow.dismiss();
        TextView textView = (TextView) anchorView;
        // Uses the same level test as the adapter constructor, so it picks the clipboard manager
        // that was actually created.
        if (longClickListener.adapter.sdkVersion > 11) {
            longClickListener.adapter.clipboardManager.setText(textView.getText());
        } else {
            longClickListener.adapter.legacyClipboardManager.setText(textView.getText());
        }
        Toast.makeText(longClickListener.adapter.context, "复制成功", Toast.LENGTH_SHORT).show();

    }
}
