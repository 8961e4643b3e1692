/*
 * Confirms deletion of one of the user's own topics at a fixed list position. The positive button
 * dismisses the owner's dialog and asks the server to delete by the row's getHeight() value. It
 * then deletes the same record from the local table for the current user, drops the row from
 * owner.items and refreshes the list. The negative button only dismisses the dialog.
 */
package com.selnevio.eleven.adapter;

import android.content.DialogInterface;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.topic.TopicDeleteTask;

class DeleteConfirmListener implements MessageDialogListener {

  final SubjectTopicListAdapter owner;
  int position;

  public DeleteConfirmListener(SubjectTopicListAdapter wrapped, int pos) {
    this.owner = wrapped;
    this.position = pos;
  }

  public void onButtonClick(MessageDialog2 dialog, int button) {
    switch (button) {
      case DialogInterface.BUTTON_POSITIVE:
        if (owner.messageDialog != null) {
          owner.messageDialog.dismiss();
        }

        // 调用后台接口，在云端删除这条记录
        TopicDeleteTask deleteTask = new TopicDeleteTask(
            owner.activity);
        // Both reads of owner.items.get(position) must happen before the remove below. Position
        // must also still point at the same row as when the dialog opened.
        deleteTask.execute(new String[]{""
            + ((UserProfile) owner.items.get(position)).getHeight()});

        // 在本地数据表删除这条记录
        ElevenApplication.database.deleteSubjectTopic(
            ElevenApplication.userId,
            ((UserProfile) owner.items.get(position)).getHeight());

        // 在本地adapter删除这条记录
        owner.items.remove(position);

        // 通知adapter更新内容
        owner.notifyDataSetChanged();
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        if (owner.messageDialog != null) {
          owner.messageDialog.dismiss();
        }
        break;
      default:
        break;
    }
  }
}
