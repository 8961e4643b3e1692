/*
 * Carries out the clear-requests confirmation. On the positive button it dismisses the dialog and
 * then acts on the activity's currentView. For view 0 it sends the received requests whose
 * getFavoriteCount() is 0 to the server through OnUserYoRespondTask with flag "0", and the result
 * is reported back to the activity. For any other view it clears the sent requests in memory and
 * in the local database, then refreshes the list. The negative button only dismisses the dialog.
 */
package com.selnevio.eleven.activity.callback;

import android.content.DialogInterface;
import android.util.Log;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class ClearRequestsDialogListener implements MessageDialogListener {

    final NewYoMyRequestAndFriendRequestActivity activity;
    int viewType;

    public ClearRequestsDialogListener(
            NewYoMyRequestAndFriendRequestActivity spcialActivity, int type) {
        this.activity = spcialActivity;
        this.viewType = type;
    }

    @Override
    public void onButtonClick(MessageDialog2 dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (activity.dialog2 != null) {
                    activity.dialog2.dismiss();
                }
                if (activity.currentView == 0) {
                    Log.v("NewYoMyRequestAndFriendRequestActivity", "好友请求");
                    String tempYrid = "";
                    if (activity.receivedRequests != null
                            && activity.receivedRequests.size() != 0) {
                        // A single qualifying request gives its sequence with no separator, for
                        // example "57". With several requests, each one whose getFavoriteCount()
                        // is 0 is appended with a trailing comma, for example "57,58,". A single
                        // request with a nonzero count falls through to the loop and produces an
                        // empty string.
                        if (activity.receivedRequests.size() == 1
                                && activity.receivedRequests.get(0).getFavoriteCount() == 0) {
                            tempYrid = activity.receivedRequests.get(0)
                                    .getSequence() + "";
                        } else {
                            for (int i = 0; i < activity.receivedRequests.size(); i++) {
                                if (activity.receivedRequests.get(i).getFavoriteCount() == 0) {
                                    tempYrid += activity.receivedRequests
                                            .get(i).getSequence() + ",";
                                }
                            }
                        }
                        Log.v("NewYoMyRequestAndFriendRequestActivity",
                                "tempYrid----" + tempYrid);
                        // OnUserYoRespondTask splits this string on commas, and String.split drops
                        // trailing empty pieces, so "57,58," becomes two ids. An empty string
                        // becomes one empty id.
                        OnUserYoRespondTask onUserYoRespondTask = new OnUserYoRespondTask(
                                activity.context, tempYrid);
                        onUserYoRespondTask.setCallback(activity);
                        // To OnUserYoRespondTask, "0" means decline. Its callback therefore
                        // reports 205 to the activity on success and 204 on failure.
                        onUserYoRespondTask.execute(new String[]{"0"});
                    }

                } else {
                    Log.v("NewYoMyRequestAndFriendRequestActivity", "我的请求");
                    if (activity.sentRequests != null
                            && activity.sentRequests.size() > 0) {
                        // The in-memory list is cleared first, then the current user's rows in the
                        // database, and then the list is redrawn so the screen matches both.
                        activity.sentRequests.clear();
                        ElevenApplication.database
                                .clearMyRequests(ElevenApplication.userId);
                        activity.refreshFriendRequestList();
                    }
                }
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                if (activity.dialog2 != null) {
                    activity.dialog2.dismiss();
                }
                break;

            default:
                break;
        }
    }

}
