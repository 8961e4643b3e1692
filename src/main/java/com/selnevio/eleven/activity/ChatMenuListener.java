/*
 * Routes taps on the chat screen's popup menu, by position, to the rename-or-like action, the
 * match action dialog, the partner's profile page, or a report dialog. It reads and writes
 * ChatActivity's fields directly. New input dialogs are stored in pendingModelA and pendingModelB
 * so that RenameDialogListener, ReportDialogListener and NameLengthWatcher can reach the same
 * input field later. Apart from logging, each action needs chatId above zero, so with chatId 0 or
 * below a tap does nothing.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.MatchActionDialog;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.IconTextItem;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.PopupItemSelectListener;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * 聊天菜单点击
 *
 */
class ChatMenuListener implements PopupItemSelectListener {

	final ChatActivity chatActivity;

	ChatMenuListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onItemSelected(IconTextItem item, int position) {
		LogUtils.logInfo("ChatActivity", "position----" + position + "-----mChatId---" + chatActivity.chatId+"-----mBoolLike----"+chatActivity.hasLiked);
		switch (position) {
		case 0:
			if (chatActivity.chatId > 0) {
				// Any action or notice dialog that is showing is closed first, so only the new
				// input dialog stays on screen.
				if(chatActivity.actionDialog != null && chatActivity.actionDialog.isShowing()){
					chatActivity.actionDialog.dismiss();
				}
				if(chatActivity.noticeDialog != null && chatActivity.noticeDialog.isShowing()){
					chatActivity.noticeDialog.dismiss();
				}
				// The first menu item serves as either rename or like. Which one runs is decided
				// by comparing its current title with the rename label.
				if(chatActivity.popupMenu.getItemAt(0).title.equals("给他改名")){
					chatActivity.pendingModelA = new InputDialog(chatActivity.context, R.style.dialog, "");
					chatActivity.pendingModelA.setTitle("你会怎么叫我呢？");
					chatActivity.pendingModelA.setNegativeText("取消");
					chatActivity.pendingModelA.setPositiveText("修改");
					chatActivity.pendingModelA.setListener(new RenameDialogListener(chatActivity));
					chatActivity.pendingModelA.show();
					// The length watcher is attached before the prefill below, and the prefill is
					// cut to the same 10-character limit, so setting it never triggers the
					// truncation toast.
					chatActivity.pendingModelA.inputField.addTextChangedListener(new NameLengthWatcher(this));
					chatActivity.pendingModelA.inputField.setHint("例如：你是我的小苹果");
					String name = "";
					// Example: a 14-character title prefills only its first 10 characters, and the
					// cursor is then placed after the last one.
					if(chatActivity.titleText.getText().toString().length() > 10){
						name = chatActivity.titleText.getText().toString().substring(0, 10).toString();
					}else{
						name = chatActivity.titleText.getText().toString();
					}
					chatActivity.pendingModelA.inputField.setText(name);
					chatActivity.pendingModelA.inputField.setSelection(name.length());
				}else{
					LogUtils.logInfo("ChatActivity", "开始like对方");
					// A like counts as already done if either the in-memory hasLiked flag is set
					// or the stored like_flag for this chat and user equals 1.
					int boolLike = ElevenApplication.database.getChatInt(chatActivity.chatId, ElevenApplication.userId,"like_flag");
					if(chatActivity.hasLiked != true && boolLike != 1){
					String first_like = ElevenApplication.database.getValue("first_like");
					// When the stored first_like value is "1", the like is submitted at once, with
					// no bean check or confirmation dialog.
					if(first_like != null && first_like.equals("1")){
						chatActivity.submitLike(chatActivity.context, chatActivity.chatId, 1, 0);
					}else{
						int bean_num = ElevenApplication.getUserProfile().getBeanCount();
						// The low-bean tip appears only while beanTipShown is not set and the
						// count is 1 to 4. For example, 3 beans shows the tip, while 0 or 7 beans
						// go straight to the like dialog.
						if(chatActivity.beanTipShown != true && bean_num > 0 && bean_num < 5){
							chatActivity.messageDialog = new MessageDialog2(chatActivity.context, R.style.dialog, "要Like糖豆不够了，快去分享11点11分就可以赚糖豆哦~");
							chatActivity.messageDialog.setTitleText("糖豆都用完了！");
							chatActivity.messageDialog.setConfirmText("去赚糖豆");
							chatActivity.messageDialog.setCancelText("不要了吧");
							chatActivity.messageDialog.setListener(new ChatDialogListener2(chatActivity));
							chatActivity.messageDialog.show();
						}else{
							// The popup menu is closed before the like dialog opens.
							if (chatActivity.popupMenu != null) {
								chatActivity.popupMenu.dismissPopup();
							}
							chatActivity.showLikeDialog();
						}
					}
					}else{
						ToastUtils.showToast(chatActivity.context, "您已经Like对方了！");
					}
				}
			}
			break;
		case 1:
			if (chatActivity.chatId > 0) {
				chatActivity.actionDialog = new MatchActionDialog(chatActivity.context, R.style.dialog, "");
				chatActivity.actionDialog.setListener(new ChatDialogListener(chatActivity));
				chatActivity.actionDialog.show();
			}
			break;
		case 2:
			if (chatActivity.chatId > 0) {
				Intent peopleInfo = new Intent(chatActivity.context, PersonalHomePagerActivity.class);
				peopleInfo.putExtra("uid", chatActivity.otherUid);
				peopleInfo.putExtra("chatId", chatActivity.chatId);
				peopleInfo.putExtra("fromclass", "chatActivity");
				chatActivity.context.startActivity(peopleInfo);
				// The current input is saved through saveTempInput after the profile page is
				// launched.
				chatActivity.saveTempInput();
			}
			break;
		case 3:
			LogUtils.logInfo("ChatActivity", "举报按钮----------");
			if (chatActivity.chatId > 0) {
				if(chatActivity.actionDialog != null && chatActivity.actionDialog.isShowing()){
					chatActivity.actionDialog.dismiss();
				}
				if(chatActivity.noticeDialog != null && chatActivity.noticeDialog.isShowing()){
					chatActivity.noticeDialog.dismiss();
				}
				chatActivity.pendingModelB = new InputDialog(chatActivity.context, R.style.dialog, "");
				chatActivity.pendingModelB.setTitle("举报即失陪");
				chatActivity.pendingModelB.setNegativeText("取消");
				chatActivity.pendingModelB.setPositiveText("举报");
				chatActivity.pendingModelB.setListener(new ReportDialogListener(chatActivity));
				chatActivity.pendingModelB.show();
				chatActivity.pendingModelB.inputField.setHint("请输入举报原因");

			}
			break;
		}
	}
}
