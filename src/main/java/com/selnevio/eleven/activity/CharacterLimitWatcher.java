/*
 * Enforces the PersonalEditActivity's maxLength on its edit text. Each time the text grows past
 * the limit, it is cut back, the keyboard is hidden, a toast reports the limit and the cursor
 * moves to the end.
 */
package com.selnevio.eleven.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnevio.eleven.utils.ToastUtils;

class CharacterLimitWatcher implements TextWatcher {
	
	final PersonalEditActivity activity;
	
	CharacterLimitWatcher(PersonalEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Example: with maxLength 10 and an 11-character paste, the text becomes its first 10
		// characters. The setText call fires this callback again, but the length is then 10, so
		// nothing more happens.
		if (s.length() > activity.maxLength) {
			String str = activity.editText.getText().toString();
			String newStr = str.substring(0, activity.maxLength);
			activity.editText.setText(newStr);
			activity.inputMethodManager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
			ToastUtils.showToast(activity, "最多输入" + activity.maxLength + "个字哦");
			// Places the cursor after the last kept character, once the text has been replaced.
			activity.editText.setSelection(activity.editText.getText().toString().length());
		}

	}

}
