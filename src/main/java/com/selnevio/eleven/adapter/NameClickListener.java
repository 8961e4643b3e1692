/*
 * Handles taps on a name in TogetherLikeAdapter. Only the row at position 0 opens an InputDialog2
 * to edit its name. It first stores the row's name view and model on the adapter, so the adapter's
 * onResult can write the new text back.
 */
package com.selnevio.eleven.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.InputDialog2;
import com.selnevio.eleven.model.TrackInfo;

class NameClickListener implements OnClickListener {
	final TogetherLikeAdapter	adapter;
	int							position;
	TogetherLikeHolder			holder;
	TrackInfo					model;

	public NameClickListener(TogetherLikeAdapter adapter,int position, TogetherLikeHolder holder,TrackInfo model) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		if (position == 0) {
			adapter.nameView = holder.nameView;
			adapter.selectedModel = model;
			holder.nameView.setClickable(true);
			adapter.editDialog = new InputDialog2(adapter.context,R.style.MyDialog);
			adapter.editDialog.setListener(adapter);
			adapter.editDialog.show();
			adapter.editDialog.inputField.setText(holder.nameView.getText().toString());
			// Puts the cursor after the pre-filled text; for example, a 5-character name gives
			// selection 5.
			adapter.editDialog.inputField.setSelection(holder.nameView.getText().length());
		} else {
			holder.nameView.setClickable(false);
		}
	}
}
