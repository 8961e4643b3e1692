/*
 * Switches the publish screen into vote mode: the icons change to the vote pair, the option layout
 * is shown, and the add-option button appears only while there are fewer than 5 options.
 * PublishTopicTask reads options only while this layout is visible.
 */
package com.selnevio.eleven.topic;

import android.view.View;

// 投票点击事件
        class VoteOptionClickListener implements android.view.View.OnClickListener {

            final TopicPublishActivity activity;

            VoteOptionClickListener(TopicPublishActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.topicIcon
                        .setImageResource(activity.resourceHelper
                                .getDrawableId("bg_topic_publish_ht"));
                activity.pictureIcon
                        .setImageResource(activity.resourceHelper
                                .getDrawableId("bg_topic_publish_tp_d"));

                activity.voteLayout.setVisibility(View.VISIBLE);
                // Example: with 4 options the add button is visible, and at 5 it is hidden.
                if (activity.optionAdapter.getCount() >= 5) {
                    activity.addOptionButton.setVisibility(View.GONE);
                } else {
                    activity.addOptionButton.setVisibility(View.VISIBLE);
                }
            }
        }
