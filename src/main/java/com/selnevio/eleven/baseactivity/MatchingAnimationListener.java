/*
 * Drives the matching animation's label and its finish. On each repeat it advances rotationFrame.
 * While matching is not settled, it shows the 正在匹配 label followed by 0 to 3 dots. Once isMatching
 * is true, userInfo is set and appState is neither 4 nor 1, it stops the spin animator and shows
 * the match result, provided ElevenApplication.mainActivity is set. When the animation ends it
 * hides shipImage if uiState is 1.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

import org.json.JSONException;

class MatchingAnimationListener extends AnimatorListenerAdapter {
    final BaseMainActivity owner;

    MatchingAnimationListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      if (owner.uiState == 1)
        owner.shipImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
      owner.rotationFrame ++;
      // Any one of these keeps the waiting label: not matching, no user info, or appState 4 or 1.
      if (! owner.isMatching || null == owner.userInfo || ElevenApplication.appState == 4 || ElevenApplication.appState == 1) {
        String text = "正在匹配";
        int i;
        // The dot count is rotationFrame mod 4, so frames 5, 6, 7 and 8 show 1, 2, 3 and 0 dots.
        for (i = 0; i < (owner.rotationFrame % 4); i ++)
          text += ".";
        owner.matchText.setText(text);
        // The width is set back to textWidth on every repeat, so the label keeps one fixed width
        // as the dots change.
        owner.matchText.setWidth(owner.textWidth);

      } else {
        LogUtils.logInfo("LPTEST", "UFO旋转的动画该结束了！！！！！！");
        if (ElevenApplication.mainActivity != null) {
            LogUtils.logInfo("LPTEST", "在主页面");
          // 结束旋转动画
          if (owner.spinAnimator != null) {
              // end(), cancel() and clearAnimation together stop the spin before the success view
              // is shown.
              owner.spinAnimator.end();
              owner.spinAnimator.cancel();
              owner.shipImage.clearAnimation();
          }
          owner.showMatchSuccess();
        } else {
          // 构造跳转到MainActivity的Intent
            Intent intent = new Intent(owner.mContext, MainActivity.class);
            int chatId = 0;
            try {
                chatId = owner.userInfo.getJSONObject("chat").getInt("chatid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("chatid", chatId);
            intent.putExtra("type", "82");
            intent.putExtra("noChatCountDown", "yes");
        }
      }
    }
  }
