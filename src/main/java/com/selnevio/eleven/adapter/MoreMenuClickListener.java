package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.MessageDialog2;

/**
 * Runs the choice made in a row's more menu. It dismisses the popup first. It then opens either a
 * delete confirmation bound to the row position, for the user's own topic, or a report dialog
 * bound to the topic id.
 */
class MoreMenuClickListener implements View.OnClickListener {

  final SubjectTopicListAdapter owner;
  private final PopupWindow popup;
  private final boolean isOwnTopic;
  private final int position;
  private final int topicId;

  MoreMenuClickListener(SubjectTopicListAdapter wrapped, PopupWindow popup,
                        boolean isOwnTopic, int position, int topicId) {
    this.owner = wrapped;
    this.popup = popup;
    this.isOwnTopic = isOwnTopic;
    this.position = position;
    this.topicId = topicId;
  }

  public void onClick(final View v) {
    popup.dismiss();
    if (this.isOwnTopic) {
      // 自己的帖子
      owner.messageDialog = new MessageDialog2(owner.activity,
          R.style.MessageDialogTheme, "你要删除自己的帖子么？");
      owner.messageDialog.setTitleText("删除");
      owner.messageDialog.setConfirmText("确定");
      owner.messageDialog.setCancelText("取消");
      owner.messageDialog.setListener(new DeleteConfirmListener(owner, position));
      owner.messageDialog.show();
    } else {
      // ReportConfirmListener reads the typed reason and dismisses through owner.dataModel, so
      // this field must hold the dialog that the listener is attached to.
      owner.dataModel = new InputDialog(owner.activity,
          R.style.MessageDialogTheme, "");
      owner.dataModel.setTitle("请输入举报原因");
      owner.dataModel.setNegativeText("取消");
      owner.dataModel.setPositiveText("举报");
      owner.dataModel.setListener(new ReportConfirmListener(owner, topicId));
      owner.dataModel.show();
      owner.dataModel.inputField.setHint("请输入举报原因");
    }
  }
}
