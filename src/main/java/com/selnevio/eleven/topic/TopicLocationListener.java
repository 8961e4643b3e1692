/*
 * Receives Baidu location fixes for the publish screen and copies latitude and longitude into the
 * activity, where PublishTopicTask sends them as lat and lng. A counter on the activity stops the
 * location client once enough updates have come in.
 */
package com.selnevio.eleven.topic;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.selnevio.eleven.utils.LogUtils;

/*
     * 百度定位监听
     */
    class TopicLocationListener implements BDLocationListener {

        final TopicPublishActivity activity;

        TopicLocationListener(TopicPublishActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The count goes up before the null check, so null callbacks also count toward the
            // limit, but stopping happens only on a non-null one. Example: nulls on calls 1 to 4
            // and a fix on call 5 stop the client.
            activity.locationCount++;
            LogUtils.logInfo("TopicPublishActivity", "百度定位收到消息，onReceiveLocation");
            if (location != null) {
                activity.latitudeValue = location.getLatitude(); // 获取纬度信息
                activity.longitudeValue = location.getLongitude(); // 获取经度信息
                LogUtils.logInfo("TopicPublishActivity", "mLatitude------："
                        + activity.latitudeValue);
                LogUtils.logInfo("TopicPublishActivity", "mLongitude------："
                        + activity.longitudeValue);
                if (activity.locationClient != null && activity.locationCount >= 5) {
                    LogUtils.logInfo("TopicPublishActivity", "关闭定位");
                    activity.locationClient.stop();
                    // The count is reset so that, if the client is started again, it gets another
                    // five updates.
                    activity.locationCount = 0;
                }
            }
        }
    };
