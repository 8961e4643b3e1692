/*
 * Checks a post before publishing and, if it passes, starts it. The user must be campus verified.
 * A picture board (bbsType 2) needs at least one photo; any other board needs a photo or non-blank
 * text. A visible vote section adds two more checks: at least two non-empty options, and non-blank
 * text. Each failure shows a toast and stops there.
 */
package com.selnevio.eleven.topic;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.OptionDialog;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.selectphoto.PhotoPicker;

class SubmitClickListener implements View.OnClickListener {

	final TopicPublishActivity activity;

	SubmitClickListener(TopicPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Set before any check, so a submit that fails validation still marks the draft as saved.
		activity.draftSaved = true;
		/*
		 * 以下为帖子合法性判断
		 */
		// 先判断身份认证与有无内容
		Boolean isRequestVaild = true;
		activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEditText.getWindowToken(), 0);
		// The profile is loaded only on the first submit that finds topicInfo unset; later submits
		// reuse it.
		if (activity.topicInfo == null) {
			activity.topicInfo = ElevenApplication.getUserProfile();
		}

		if (!activity.topicInfo.isCampusVerified()) {
			isRequestVaild = false;
			ToastUtils.showToast(activity.context, "请在设置中认证校区才能发布哦~");
		} else {
			// Photos are checked before text, so on a non-picture board a post with photos but no
			// text passes.
			if (activity.bbsType == 2) {
				// 图版只要图片是合法的就行
				if (PhotoPicker.selectedPaths == null
						|| PhotoPicker.selectedPaths.size() <= 0) {
					isRequestVaild = false;
					ToastUtils.showToast(activity.context,
							"这里是图片版哦，加张图片吧~");
					return;
				}
			} else {
				// 非图版需要有照片或内容
				if (PhotoPicker.selectedPaths == null
						|| PhotoPicker.selectedPaths.size() <= 0) {
					if (StringUtils.isNotEmpty(activity.contentEditText
							.getText().toString().trim())) {
						// 文字没问题
					} else {
						isRequestVaild = false;
						ToastUtils.showToast(activity.context,
								"说点吧,或是留点回忆~");
						return;
					}
				}

			}

			// 如果用户选择了投票选项，在前面基础上需要更多判断
			if (activity.voteLayout.getVisibility() == View.VISIBLE) {
				LogUtils.logInfo("TopicPublishActivity",
						"投票选项字符数组的长度为" + activity.optionAdapter.items.size());
				// Counts only non-empty options; for the items "a", "", "b" the count is 2, which
				// is just enough.
				int count = 0;
				for (int in = 0; in < activity.optionAdapter.items.size(); in++) {
					LogUtils.logInfo("TopicPublishActivity",
							"mDragAdapter.mStrArr的第" + in + "个字符为"
									+ activity.optionAdapter.items.get(in));
					if (!activity.optionAdapter.items.get(in).equals("")) {
						count++;
					}
				}
				// 投票时至少有两个选项
				if (count < 2) {
					isRequestVaild = false;
					ToastUtils.showToast(activity.context,
							"投票贴请至少设置两个投票选项哦~");
					return;
				} else if (!StringUtils.isNotEmpty(activity.contentEditText
						.getText().toString().trim())) {
					// 投票贴主题不能为空
					isRequestVaild = false;
					ToastUtils.showToast(activity.context, "说点吧,或是留点回忆~");
					return;
				}
			}

			if (isRequestVaild) {
				// 发帖类型为1时需先选择版块
				if (activity.publishType == 1) {
					// For publishType 1 the user first chooses zone or school in this dialog, and
					// ChooseTypeCallback starts the publish.
					activity.topicHolder = new OptionDialog(
							activity.context,
							R.style.TopicOptionDialogStyle, new ChooseTypeCallback(activity));
					Window dialogWindow = activity.topicHolder.getWindow();
					dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.CENTER);

					activity.topicHolder.setCancelable(true);
					activity.topicHolder.show();
				} else {
					// Other publish types go out straight away with the board already set on the
					// activity.
					new PublishTopicTask(activity).execute(new String[] { "" });
				}
			}
		}
	}
}
