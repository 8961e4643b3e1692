/*
 * When the reveal animation ends, shows nameText and infoText and fills them from owner.userInfo's
 * user object. It stacks them below avatarImage 10 pixels apart, then sends message 22 to
 * exitHandler.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.json.JSONException;

class UserInfoRevealListener extends AnimatorListenerAdapter {
    final BaseMainActivity owner;

    UserInfoRevealListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      owner.nameText.setVisibility(View.VISIBLE);
      owner.infoText.setVisibility(View.VISIBLE);
      try {
        owner.nameText.setText(owner.userInfo.getJSONObject("user").getString("username"));
        String school = owner.userInfo.getJSONObject("user").getString("school");
        String college = owner.userInfo.getJSONObject("user").getString("campus");
        String place = owner.userInfo.getJSONObject("user").getString("place");
        // For a non-empty place, college goes in front of place when school is longer than place,
        // otherwise after school; an empty place is replaced by college. For example, school ABCD,
        // place XY and college C give ABCD and CXY.
        if (place != null && ! "".equals(place)) {
          if (school.length() > place.length())
            place = college + place;
          else
            school += college;
        } else {
          place = college;
        }
        owner.infoText.setText(school + "\n" + place);
      } catch (JSONException e) {
        // After a JSON error the texts keep their old content, but the views are still positioned
        // and message 22 is still sent.
        e.printStackTrace();
      }
      // setY takes pixels, so each line sits 10 pixels below the bottom of the view above it.
      owner.nameText.setY(owner.avatarImage.getY() + owner.avatarImage.getHeight() + 10);
      owner.infoText.setY(owner.nameText.getY() + owner.nameText.getHeight() + 10);
      owner.exitHandler.sendEmptyMessage(22);
    }
  }
