/*
 * Reads the target row from activity.messageList at activity.selectedIndex, so the index must be
 * set before the dialog is shown; it is cleared to -1 after a delete. The server delete runs in
 * the background through TopicDeleteTask. The local rows, the list and the adapter change at once
 * on the UI thread, so the screen does not wait for the server.
 */
package com.selnevio.eleven.topic;

import android.app.Dialog;

import com.selnevio.eleven.adapter.TopicListAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.utils.LogUtils;

/**
 * Dialogue callback that deletes one of the user's own posts: on confirm it starts a
 * {@link TopicDeleteTask} for the selected post, removes it locally, and re-binds the adapter. The
 * negative button simply dismisses the dialogue.
 */
class DeletePublishedTopicDialogListener implements MessageDialogListener {

    final BbsSelfListActivity activity;

    DeletePublishedTopicDialogListener(BbsSelfListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialog2 dialog, int which) {
        switch (which) {
            case Dialog.BUTTON_NEGATIVE:
                activity.pendingDialog.dismiss();
                break;
            case Dialog.BUTTON_POSITIVE:
                activity.pendingDialog.dismiss();
                LogUtils.logInfo("BbsSelfListActivity",
                        "mIndexDelete----" + activity.selectedIndex);
                LogUtils.logInfo("BbsSelfListActivity",
                        "mIndexDelete----" + activity.selectedIndex);

                // An index outside 0..size-1 turns the positive button into a plain dismiss.
                if (activity.selectedIndex >= 0
                        && activity.selectedIndex <= activity.messageList.size() - 1) {

                    int deleteTopicBtid = ((ChannelInfo) activity.messageList.get(activity.selectedIndex)).getPlayCount();

                    // Nothing happens for an id of 0 or less: no server call and no local delete,
                    // the row stays, and selectedIndex keeps its value.
                    if (deleteTopicBtid > 0) {

                        // The id travels to the task as its decimal string, so 42 becomes "42".
                        new TopicDeleteTask(activity.context).execute(new String[] { deleteTopicBtid + "" });
                        ElevenApplication.database.deleteSelfTopic(ElevenApplication.userId, deleteTopicBtid);

                        // The row is read again before it is removed below; getLikeCount is passed
                        // as the second key.
                        ElevenApplication.database.removeTopicRecord(ElevenApplication.userId, deleteTopicBtid,
                                ((ChannelInfo) activity.messageList.get(activity.selectedIndex)).getLikeCount());

                        // The flag and the id stay on the activity after this dialog closes.
                        activity.deleteFlag = true;
                        activity.deleteTopicBtid = deleteTopicBtid;

                        LogUtils.logInfo("BbsSelfListActivity",
                                "mArrMyPublishTopic.size----" + activity.messageList.size());

                        if (activity.messageList != null) {
                            LogUtils.logInfo("BbsSelfListActivity",
                                    "mIndexDelete----" + activity.selectedIndex);

                            // After removal the old index points at the next row or past the end;
                            // selectedIndex is reset to -1 below.
                            activity.messageList.remove(activity.selectedIndex);

                            // Both branches build a fresh TopicListAdapter over the same list and
                            // attach it, so the view is rebound whether or not an adapter existed.
                            if (activity.messageAdapter == null) {
                                LogUtils.logInfo("BbsSelfListActivity",
                                        "mBbsSelfTopicListAdapter   -- 为空刷新页面----");
                                activity.messageAdapter = new TopicListAdapter(activity.context,
                                        activity.displayOptions4, activity.messageList);
                                activity.messageListView.setAdapter(activity.messageAdapter);
                                activity.messageAdapter.notifyDataSetChanged();

                            } else {
                                LogUtils.logInfo("BbsSelfListActivity",
                                        "mBbsSelfTopicListAdapter   -- 不为空刷新页面----");
                                activity.messageAdapter = new TopicListAdapter(activity.context,
                                        activity.displayOptions4, activity.messageList);
                                activity.messageListView.setAdapter(activity.messageAdapter);
                                activity.messageAdapter.notifyDataSetChanged();
                            }

                        }
                        LogUtils.logInfo("BbsSelfListActivity",
                                "mArrMyPublishTopic.size----" + activity.messageList.size());
                        activity.selectedIndex = -1;
                    }
                }
                break;
        }
    }
}
