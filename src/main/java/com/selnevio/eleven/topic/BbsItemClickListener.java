/*
 * Turns a tap on the board list into a TopicListViewActivity launch for the matching board model,
 * with a slide-in transition.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.model.PlaybackState;
import com.selnevio.eleven.utils.LogUtils;

/**
 * Click listener that opens a board's topic list. List positions are offset by two from the board
 * models.
 */
class BbsItemClickListener implements AdapterView.OnItemClickListener {

    final BbsListActivity activity;

    BbsItemClickListener(BbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.logInfo("BbsListActivity", "点击位置：" + position);

        // Positions 0 and 1 map to no model: position 2 gives model 0, and position 5 gives model
        // 3.
        int model_pos = position - 2;

        // Taps that fall outside 0..size-1 after the shift start nothing, both below the models
        // and past the last one.
        if (model_pos >= 0 && model_pos <= activity.bbsModels.size() - 1) {
            Intent intent = new Intent(activity.context, TopicListViewActivity.class);
            intent.putExtra("bbs_id", ((PlaybackState) activity.bbsModels.get(model_pos)).getPlayMode());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.pushin_fromright, R.anim.pushout_toleft);

        }
    }
}
