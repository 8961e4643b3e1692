/*
 * Click handler that opens MatchRegularSetActivity, building the intent from the owner's mContext
 * and launching it through the owner activity.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.MatchRegularSetActivity;

class MatchSetClickListener implements View.OnClickListener {
    final BaseMainActivity owner;

    MatchSetClickListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onClick(View view) {
      Intent intent = new Intent(owner.mContext, MatchRegularSetActivity.class);
      owner.startActivity(intent);
    }
  }
