/*
 * Caps the nickname field at 10 characters while typing: any change that leaves more than 10 is
 * cut back to the first 10, a limit toast is shown and the cursor is moved to the end.
 */
package com.selnevio.eleven.topic;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnevio.eleven.utils.ToastUtils;

/**
     * 输入框监听
     *
     */
    class NickNameTextWatcher implements TextWatcher {

        final TopicSetAvatarAndNickNameActivity activity;

        NickNameTextWatcher(TopicSetAvatarAndNickNameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The setText below fires onTextChanged again, but with exactly 10 characters, so this
            // branch is not entered a second time. Example: pasting up to 13 characters keeps
            // characters 0 to 9.
            if (s.length() > 10) {
                // 截断为前10个字符
                activity.nicknameEdit.setText(activity.nicknameEdit.getText().toString()
                        .substring(0, 10));
                ToastUtils.showToast(activity.context, "字数已达上限");
                // setText moves the cursor to the start, so it is placed again after the last kept
                // character.
                activity.nicknameEdit.setSelection(activity.nicknameEdit.getText().toString()
                        .length());
            }
        }
    }
