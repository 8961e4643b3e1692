/*
 * Opens ChatMapViewActivity for the current chat and passes it the partner's latitude and
 * longitude, along with the chat id. When the partner location is missing, or lat or lng is empty,
 * fixed fallback coordinates are sent instead. The typed draft is saved through saveTempInput
 * after the launch is requested.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.ChatMapViewActivity;
import com.selnevio.eleven.utils.StringUtils;

class MapClickListener implements View.OnClickListener {
    final BaseChatActivity paramBaseChatActivity;

    /**
     * 点击地图
     */

    MapClickListener(BaseChatActivity paramBaseChatActivity) {
        this.paramBaseChatActivity = paramBaseChatActivity;
    }

    @Override
    public void onClick(View v) {
        // Making the map layout unclickable for the duration of the handler blocks a second click
        // from starting another activity; it is made clickable again at the end.
        this.paramBaseChatActivity.mapLayout.setClickable(false);
        Intent intent = new Intent(this.paramBaseChatActivity.context, ChatMapViewActivity.class);
        if ((this.paramBaseChatActivity.partnerLocation == null) || (!StringUtils.isNotEmpty(this.paramBaseChatActivity.partnerLocation.get("lat").toString())) || (!StringUtils.isNotEmpty(this.paramBaseChatActivity.partnerLocation.get("lng").toString()))) {
            intent.putExtra("lng", "120.120691");
            intent.putExtra("lat", "30.29847");
        } else {
            intent.putExtra("lng", (String) this.paramBaseChatActivity.partnerLocation.get("lng").toString());
            intent.putExtra("lat", (String) this.paramBaseChatActivity.partnerLocation.get("lat").toString());
        }
        intent.putExtra("chatId", this.paramBaseChatActivity.chatId);
        // startActivity only queues the launch, so saveTempInput still runs on this screen before
        // the map screen appears.
        this.paramBaseChatActivity.startActivity(intent);
        this.paramBaseChatActivity.saveTempInput();
        this.paramBaseChatActivity.mapLayout.setClickable(true);
    }
}
