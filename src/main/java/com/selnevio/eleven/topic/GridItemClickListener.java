/*
 * Puts a tapped grid item into text editing: it closes the photo picker panel, clears isSelecting,
 * gives the item's edit field focus with the cursor at the end of its text, and raises the soft
 * keyboard.
 */
package com.selnevio.eleven.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.custom.view.CustomEditText;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final TopicPublishActivity activity;

	GridItemClickListener(TopicPublishActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		activity.pictureLayout.setVisibility(View.GONE);
		activity.isSelecting = false;
		// Each grid item must contain a CustomEditText with id item_topic_edit.
		CustomEditText et = (CustomEditText) itemView.findViewById(R.id.item_topic_edit);
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.setCursorVisible(true);
		et.requestFocus();
		et.requestFocusFromTouch();
		// Places the caret after the last character, so for the text "abc" the selection is 3 and
		// typing appends.
		int lenth = et.getText().toString().length();
		et.setSelection(lenth);
		InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up even though the focus came from code rather than a
		// direct tap on the field.
		imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
	}
}
