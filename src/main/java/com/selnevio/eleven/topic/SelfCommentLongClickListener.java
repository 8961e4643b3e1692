/*
 * On a long press of a comment row, records its index on BbsSelfListActivity and asks for delete
 * confirmation in a MessageDialog2 handled by DeleteItemDialogListener.
 */
package com.selnevio.eleven.topic;

import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

class SelfCommentLongClickListener implements AdapterView.OnItemLongClickListener {

	final BbsSelfListActivity activity;

	SelfCommentLongClickListener(BbsSelfListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		LogUtils.logInfo("BbsSelfListActivity", "点击位置：" + position);
		/** 判断网络是否可用 */
		boolean networkUsable = WebUtils.isNetworkAvailable(activity.context);
		// Returning true without network consumes the press, so only the toast appears.
		if (!networkUsable) {
			ToastUtils.showToast(activity.context,
					activity.context.getResources().getString(R.string.tips_no_network));
			return true;
		}
		
		int index = position - 1;
		// An out-of-range index returns false, leaving the press unconsumed.
		if(index < 0 || index > activity.topicList.size() - 1){
			return false;
		}

		activity.selectedIndex = index;

		// A dialog already showing is kept, but selectedIndex above is still overwritten by this
		// press.
		if (activity.pendingDialog == null || !activity.pendingDialog.isShowing()) {
			activity.pendingDialog = new MessageDialog2(activity.context,
					R.style.MessageDialog, "您确定要删除这条消息？");
			activity.pendingDialog.setTitleText("温馨提醒");
			activity.pendingDialog.setConfirmText("确定");
			activity.pendingDialog.setCancelText("算了");
			activity.pendingDialog.setListener(new DeleteItemDialogListener(activity));
			activity.pendingDialog.show();
		}
		
		return true;
	}
}
