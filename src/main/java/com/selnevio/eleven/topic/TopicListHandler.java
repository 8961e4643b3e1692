/*
 * Dispatches handler12 messages for TopicListActivity. Each code maps to one activity action, such
 * as refreshing the adapter, appending loaded topics, moving the drag button, switching pages or
 * running a posted Runnable. Some cases post codes back to the same handler: 12 chains into 10,
 * and 24 re-posts itself. Codes without a case are ignored.
 */
package com.selnevio.eleven.topic;

import android.os.Handler;
import android.os.Message;

import com.selnevio.eleven.application.ElevenApplication;

import org.json.JSONException;
import org.json.JSONObject;

class TopicListHandler extends Handler {
    final TopicListActivity activity;

    TopicListHandler(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 12: {
                // With no current page, both the insert and the follow-up adapter refresh are
                // skipped.
                if (this.activity.currentPage != null) {
                    this.activity.insertTopicById(message.arg1);
                    // Code 10 is queued instead of called directly, so the refresh runs after this
                    // message completes.
                    this.activity.handler12.sendEmptyMessage(10);
                }
                break;
            }
            case 13: {
                if (message.obj != null) {
                    try {
                        // obj is the server JSON from TopicHistoryLoadTask and arg1 is that task's
                        // start time.
                        this.activity.appendTopicsFromJson((JSONObject) message.obj, message.arg1);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The adapter is refreshed even when parsing threw.
                    this.activity.refreshAdapter();
                }
                break;
            }
            case 11: {
                this.activity.animateCursor(message.arg1, message.arg2);
                break;
            }
            case 10: {
                this.activity.refreshAdapter();
                break;
            }
            case 9: {
                // The adapter is notified before removeDeletedTopic runs with arg1.
                this.activity.currentPage.getAdapter().notifyDataSetChanged();
                this.activity.removeDeletedTopic(message.arg1);
                break;
            }
            case 32: {
                this.activity.dragImage.setOnClickListener(new DragImageClickListener(this.activity));
                break;
            }
            case 31: {
                // All three Y keys must be present; a message missing any of them is dropped.
                if (message.getData() == null || !message.getData().containsKey("currentY") || !message.getData().containsKey("targetY") || !message.getData().containsKey("originalY")) break;
                this.activity.handleDragRelease(this.activity.dragImage, message.getData().getFloat("currentY"), message.getData().getFloat("targetY"), message.getData().getFloat("originalY"));
                break;
            }
            case 24: {
                // Code 24 clears preventScale when it is set. Otherwise it sets the flag and
                // re-posts 24 after 500 ms, and that second pass clears it, so scaling stays
                // blocked for about half a second.
                if (ElevenApplication.slidingMenu == null) break;
                if (ElevenApplication.slidingMenu.getmPreventScale()) {
                    ElevenApplication.slidingMenu.setmPreventScale(false);
                    break;
                }
                ElevenApplication.slidingMenu.setmPreventScale(true);
                this.activity.handler12.sendEmptyMessageDelayed(24, 500L);
                break;
            }
            case 23: {
                this.activity.showSubjectPage();
                break;
            }
            case 22: {
                this.activity.showFollowPage();
                break;
            }
            // Codes 81 and 82 only run a Runnable carried in obj. TopicSlideCallback removes both
            // codes to cancel any that are still pending.
            case 81: 
            case 82: {
                if (message.obj == null) break;
                ((Runnable) message.obj).run();
                break;
            }
            case 83: {
                // from_y and target_y come from TopicFlingScrollCallback or
                // TopicPanelLayoutListener; without both keys nothing moves.
                if (message.getData() != null && message.getData().containsKey("from_y") && message.getData().containsKey("target_y")) {
                    this.activity.handleDragMove(this.activity.dragImage, this.activity.arrowImage, message.getData().getFloat("from_y"), message.getData().getFloat("target_y"));
                }
                break;
            }
            case 21: {
                this.activity.showAllTopicsPage();
                break;
            }
            case 20: {
                // Restores full window opacity.
                this.activity.windowParams.alpha = 1.0f;
                this.activity.getWindow().setAttributes(this.activity.windowParams);
                break;
            }
            case 8: {
                // TopicListScrollListener removes code 8 when a touch scroll begins, which cancels
                // this pending Runnable.
                if (message.obj == null) break;
                ((Runnable) message.obj).run();
                break;
            }
            case 14: {
                // Both keys must be present before loadTopics is called with start_time and
                // need_update.
                if (message.getData() == null || !message.getData().containsKey("need_update") || !message.getData().containsKey("start_time")) break;
                this.activity.loadTopics(message.getData().getInt("start_time"), message.getData().getBoolean("need_update"));
                break;
            }
            default:
                break;
        }
    }
}
