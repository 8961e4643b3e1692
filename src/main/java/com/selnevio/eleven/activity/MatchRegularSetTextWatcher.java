/*
 * Caps regularEdit at 60 characters and keeps countView showing the current length out of 60.
 */
package com.selnevio.eleven.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnevio.eleven.utils.ToastUtils;

class MatchRegularSetTextWatcher implements TextWatcher{
    final MatchRegularSetActivity matchRegularSetActivity;
    MatchRegularSetTextWatcher(MatchRegularSetActivity matchRegularSetActivity) {
        this.matchRegularSetActivity = matchRegularSetActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // If the text goes over 60, for example to 75 by a paste, it is cut to its first 60
        // characters, a toast appears and the cursor moves to the end. setText fires this watcher
        // again with 60 characters, which takes the else branch and updates the counter.
        if (s.length() > 60) {
            matchRegularSetActivity.regularEdit.setText(matchRegularSetActivity.regularEdit.getText().toString().substring(0, 60));
            ToastUtils.showToast(matchRegularSetActivity.activity, "字数已达上限");
            matchRegularSetActivity.regularEdit.setSelection(matchRegularSetActivity.regularEdit.getText().toString()
                    .length());
        } else {
            matchRegularSetActivity.countView.setText(s.length() + "/60");
        }

    }

    @Override
    public void afterTextChanged (Editable ed){
    }
}
