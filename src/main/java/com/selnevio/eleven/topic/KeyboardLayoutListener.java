package com.selnevio.eleven.topic;

import android.view.View;
import android.view.ViewTreeObserver;

import com.selnevio.eleven.application.ElevenApplication;

// 评论键盘布局监听
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ReplyItemClickListener parent;
	private final View itemView;
	private final int position;

	KeyboardLayoutListener(ReplyItemClickListener parent, View view, int position) {
		this.parent = parent;
		this.itemView = view;
		this.position = position;
	}

	@Override
	public void onGlobalLayout() {
		// Difference between the window root height and the content view height.
		int i = parent
				.activity.rootView.getRootView().getHeight() - parent.activity.rootView.getHeight();
		// 高度差超过 150 像素时认为软键盘已弹出
		if (i > 150) {
			parent.activity.keyboardHeight = i;
			int j = parent.activity.listContainer.bottom - parent.activity.listContainer.top;
			int k = ElevenApplication.screenHeight - i
					- this.itemView.getHeight() - parent.activity.inputLayout.getHeight();
			// Places row position + 1 just above the input: the offset is screen height minus the
			// keyboard, row and input heights.
			parent.activity.listView.setSelectionFromTop(1 + this.position, k);
		}
	}
}
