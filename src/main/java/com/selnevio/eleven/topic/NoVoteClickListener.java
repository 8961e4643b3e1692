/*
 * Switches the publish screen out of vote mode: the two toolbar icons change to the non-vote pair
 * and the vote option layout is hidden. VoteOptionClickListener does the reverse.
 */
package com.selnevio.eleven.topic;

import android.view.View;

import com.selnevio.eleven.utils.LogUtils;

/*
         * 不投票点击事件
         */
        class NoVoteClickListener implements android.view.View.OnClickListener {

            final TopicPublishActivity activity;

            NoVoteClickListener(TopicPublishActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.topicIcon
                        .setImageResource(activity.resourceHelper
                                .getDrawableId("bg_topic_publish_ht_d"));
                activity.pictureIcon
                        .setImageResource(activity.resourceHelper
                                .getDrawableId("bg_topic_publish_tp"));
                // PublishTopicTask collects vote options only while this layout is VISIBLE, so
                // hiding it makes the post go out with an empty vote_option.
                activity.voteLayout.setVisibility(View.GONE);
                LogUtils.logInfo("TopicPublishActivity", "非投票贴");
            }
        }
