/*
 * Handles taps on the chat screen's extra-actions grid and picks an action by the tapped position.
 * Depending on chatId and the showSkinMenu flag, a position toggles the chat skin, opens the image
 * picker, the camera or a file chooser (request codes 20, 21 and 22), or sends a random truth
 * question. Skin toggling writes the choice to ElevenApplication.chatSkin and the database, then
 * rebuilds the activity's theme, menu, icon grid and list. Truth questions are drawn from
 * activity.gameList and counted in activity.truthQuestionCount, which ChatContentSyncTask resets.
 * They are sent through SendMessageTask.
 */
package com.selnevio.eleven.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.adapter.ChatAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.TagInfo;
import com.selnevio.eleven.utils.ActionLogUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

import java.util.Random;

/**
 * 对话item选择列表选择
 */
class ChatItemClickListener implements AdapterView.OnItemClickListener
{
    // 主Activity
    private final ChatActivity activity;

    ChatItemClickListener(ChatActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 真心话点击
     */
    public void onTrueHeartClick()
    {
        // Hides the more panel, then refuses when gameList is empty or when this is the fifth or
        // later question since the last content fetch. The counter is raised before the check, so
        // counts 1 to 4 send and a refused tap still counts. Otherwise, if first_game_type_one
        // holds a value other than 0, it picks a random question, logs it, deletes it from the
        // database, sends it and removes it from gameList. If not, it shows an explanatory dialog
        // whose listener handles the send.
        activity.moreLayout.setVisibility(View.GONE);

        LogUtils.logInfo("ChatActivity", "真心话的按钮");

        if (activity.gameList.size() == 0)
        {
            ToastUtils.showToast(activity.context, "真心话已经用完了唉~");
        }
        else
        {
            activity.truthQuestionCount++;
            if (activity.truthQuestionCount > 4)
            {
                // 问太多也不好
                ToastUtils.showToast(activity.context, "你已经发了好几个真心话了，先等Ta回答吧");
            }
            else
            {
                String gameType = ElevenApplication.database.getValue("first_game_type_one");
                if (StringUtils.isNotEmpty(gameType) && !gameType.equals("0"))
                {
                    if (activity.gameList.size() == 0)
                    {
                        ToastUtils.showToast(activity.context, "真心话已经用完了唉~");
                    }
                    else
                    {
                        Random rand = new Random();
                        // nextInt yields 0 to size-1, so with three questions the index is 0, 1 or
                        // 2. The same index is used for logging, deleting and removing below.
                        int number = rand.nextInt(activity.gameList.size());

                        // 记录操作日志
                        ActionLogUtils.logActionWithId(
                                12,
                                5,
                                ((TagInfo) activity.gameList.get(number))
                                        .getTagId());

                        String msg = ((TagInfo) activity.gameList.get(number)).getTagName();

                        // 从数据库里删除真心话
                        ElevenApplication.database.deleteUsedTag(ElevenApplication.userId,
                                ((TagInfo) activity.gameList.get(number)).getTagId());
                        // Sent as type 1 with the question text. The task runs asynchronously, so
                        // gameList is trimmed before the send finishes.
                        SendMessageTask srt = new SendMessageTask(activity, 1, msg, "");
                        srt.execute("");

                        // 删除已经发出的
                        activity.gameList.remove(number);
                    }
                }
                else
                {
                    // Shown when the game-type value is empty or 0; ChatRandomPickDialogListener
                    // receives the confirm and cancel taps.
                    activity.truthDialog = new MessageDialog2(activity.context, R.style.MessageDialogBase,
                            "每次点击会自动发出真心话问题，请双方轮流回答");
                    activity.truthDialog.setTitleText("");
                    activity.truthDialog.setConfirmText("发送");
                    activity.truthDialog.setCancelText("取消");
                    activity.truthDialog.setListener(new ChatRandomPickDialogListener(activity));
                    activity.truthDialog.show();
                }
            }
        }
    }
    
    /**
     * 皮肤改变
     * @param ivSkin 皮肤图标
     * @param tvSkin 皮肤文字
     */
    public void toggleSkin(ImageView ivSkin, TextView tvSkin)
    {
        // The current label decides the new skin. The classic label switches to skin 10 and the
        // picture label. The picture label or any other text switches to skin 11 and the classic
        // label, so each tap alternates. The value is kept both in ElevenApplication.chatSkin and
        // in the chat_skin database value.
        if (tvSkin.getText().toString().equals(activity.getString(R.string.chat_skin_to_classic)))
        {
            LogUtils.logInfo("ChatActivity", " 皮肤TAG，原来的文字是" + tvSkin.getText().toString());
            ivSkin.setImageResource(R.drawable.chat_skin_icon_classic);
            tvSkin.setText(R.string.chat_skin_to_picture);
            LogUtils.logInfo("ChatActivity", "皮肤TAG，点击后改成2131361875");
            
            ElevenApplication.chatSkin = 10;
            ElevenApplication.database.setValue("chat_skin", "10");
            
            LogUtils.logInfo("ChatActivity", "皮肤TAG，修改数据库chat_skin变为10");
        }
        else if (tvSkin.getText().toString().equals(activity.getString(R.string.chat_skin_to_picture)))
        {
            ivSkin.setImageResource(R.drawable.chat_skin_icon_picture);
            tvSkin.setText(R.string.chat_skin_to_classic);
            
            ElevenApplication.chatSkin = 11;
            ElevenApplication.database.setValue("chat_skin", "11");
        }
        else
        {
            ivSkin.setImageResource(R.drawable.chat_skin_icon_picture);
            tvSkin.setText(R.string.chat_skin_to_classic);
            
            ElevenApplication.chatSkin = 11;
            ElevenApplication.database.setValue("chat_skin", "11");
        }

        // The theme, menu and icon grid are rebuilt after chatSkin changes so they read the new
        // value. The adapter is created if missing and refreshed so rows redraw in the new skin.
        activity.applyTheme();
        activity.setupActionMenu();
        activity.setupIconGrid();

        if (activity.chatAdapter == null)
        {
            activity.chatAdapter = new ChatAdapter(activity.context, activity.messageList, activity.otherUid,
                    activity.partnerProfile, activity.resources);
        }
        activity.chatAdapter.notifyDataSetChanged();
        activity.messageListView.setSelection(activity.chatAdapter.getCount());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tapped cell's icon and label are passed to toggleSkin, which reads the label to
        // decide the next skin.
        ImageView ivSkin = (ImageView) view.findViewById(R.id.iv_chat_menu);
        TextView tvSkin = (TextView) view.findViewById(R.id.tv_chat_menu);

        switch (position)
        {
            // Position 0 toggles the skin when chatId is 0, and otherwise opens an image picker
            // whose result returns with request code 20.
            case 0:

                // 选择本地照片
                if (activity.chatId == 0)
                {
                    toggleSkin(ivSkin, tvSkin);
                }
                else
                {
                    activity.moreLayout.setVisibility(View.GONE);
                    Intent photoPickerIntent = new Intent();
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                    activity.startActivityForResult(photoPickerIntent, 20);
                }
                break;

            // The camera capture result returns with request code 21.
            case 1:
                activity.moreLayout.setVisibility(View.GONE);
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                activity.startActivityForResult(takePictureIntent, 21);
                break;

            case 2:

                // With showSkinMenu set, position 2 is the skin toggle and truth questions move to
                // position 3. Without it, position 2 sends a truth question and then shows the
                // input bar.
                if (ElevenApplication.showSkinMenu)
                {
                    toggleSkin(ivSkin, tvSkin);
                }
                else
                {
                    onTrueHeartClick();
                    
                    activity.moreLayout.setVisibility(View.GONE);
                    activity.inputBar.setVisibility(View.VISIBLE);
                }
                break;
                
            // Case 3 only breaks inside the showSkinMenu branch; otherwise it runs on into case 5
            // and opens the file chooser.
            case 3:
                
                if (ElevenApplication.showSkinMenu)
                {
                    onTrueHeartClick();
                    
                    activity.moreLayout.setVisibility(View.GONE);
                    activity.inputBar.setVisibility(View.VISIBLE);
                    break;
                }
                
            // Opens a chooser for any openable file with request code 22, and shows a toast
            // instead when no app can handle the intent. Position 4 and any other position do
            // nothing.
            case 5:

                activity.moreLayout.setVisibility(View.GONE);

                // choose file
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try
                {

                    activity.startActivityForResult(
                            Intent.createChooser(intent, "Select a File to Upload"), 22);
                }
                catch (ActivityNotFoundException ex)
                {
                    ToastUtils.showToast(activity.context, "Please install a File Manager.");
                }

                break;

            default:
                break;

        }
    }
}
