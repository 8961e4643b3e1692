/*
 * Binds a list of FileEntry chat messages to list rows and holds the voice playback and popup
 * state that the row listeners share. getView picks the left or right row layout by getFileFlags
 * (21 versus anything else) and caches the row's views in a ChatItemHolder. It then styles the
 * bubble, fills the content for the type code from getFileSpeed, decides whether the time header
 * shows, and attaches listeners. The listener classes call back into the adapter: voice clicks
 * drive one MediaPlayer through the playing and playingPosition fields, and long presses build a
 * popup with createPopupWindow and then read the copyButton and deleteButton it stores. A recycled
 * row is reset before it is bound again.
 */
package com.selnevio.eleven.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.custom.view.ChatImgView;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.utils.AudioUtils;
import com.selnevio.eleven.utils.BitmapUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.TimeFormatUtils;
import com.selnevio.eleven.utils.ViewGeometryUtils;

import java.io.IOException;
import java.util.ArrayList;

public class ChatAdapter2 extends BaseAdapter {
    private final String TAG = "YoChatAdapter";
    Context context = null;
    /**
     * Raw list whose elements are cast to FileEntry wherever they are read; getCount and the
     * listeners read it directly, so changes show only after refresh.
     */
    ArrayList messages = null;
    
    private int sessionType = 0;
    
    private LayoutInflater inflater = null;
    
    private Resources resources = null;
    
    /**
     * One player shared by all rows; stopVoice releases it and sets it to null, so each playVoice
     * call builds a new one.
     */
    private MediaPlayer mediaPlayer = null;
    
    /**
     * Animation of the row that is currently playing, kept so a later click or the completion
     * listener can stop it.
     */
    AnimationDrawable voiceAnimation = null;
    
    /**
     * playingPosition 999 marks that no row is playing. VoiceClickListener takes its stop branch
     * only when playing is true and the position is not 999, and VoiceCompletionListener sets it
     * back to 999.
     */
    boolean playing = false;
    int playingPosition = 999;
    
    android.text.ClipboardManager legacyClipboardManager;
    ClipboardManager clipboardManager;
    /**
     * Compared with 11 here and in CopyMenuClickListener to choose which of the two clipboard
     * managers is created and used; only that one is non-null.
     */
    int sdkVersion = Build.VERSION.SDK_INT;
    
    private UserProfile2 currentUser;
    public ImageLoader imageLoader = null;
    private DisplayImageOptions imageOptions = null;
    
    /**
     * Set by createPopupWindow for the most recently built popup and read by
     * MessageLongClickListener right afterwards; deleteButton stays null until a two-button popup
     * has been built.
     */
    ImageView copyButton;
    ImageView deleteButton;
    /**
     * Holds the most recent resend confirmation dialog created by ResendClickListener.
     */
    MessageDialog2 dialog = null;
    public ChatAdapter2(Context context, ArrayList messages, int type, UserProfile2 user, Resources res , ImageLoader imageLoader, DisplayImageOptions imageOptions) {
    this.context = context;
    this.messages = messages;
    this.sessionType = type;
    inflater = LayoutInflater.from(this.context);
    // the shared loader instance is used, not the one passed in
    this.imageLoader = ImageLoader.getInstance();
    this.currentUser = user;
    this.resources = res;
    this.imageOptions = imageOptions;
    // Above level 11 the content clipboard service is used, otherwise the older text clipboard,
    // matching the test in CopyMenuClickListener.
    if (sdkVersion > 11) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    } else {
        legacyClipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
    }
    
    /**
     * Builds the long-press menu. true gives the one-button layout with copy only, and false gives
     * the two-button layout with delete and copy. The buttons are stored in adapter fields rather
     * than returned. The background drawable, together with focusable and outside-touchable, lets
     * a tap outside the popup dismiss it.
     */
    PopupWindow createPopupWindow(Context context, boolean isOutMessage) {
        PopupWindow popupWindow = new PopupWindow(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = null;
        if (isOutMessage) {
            contentView = mLayoutInflater.inflate(
                    R.layout.chat_popup_single, null);
            copyButton = (ImageView) contentView
                    .findViewById(R.id.chat_message_copy);
        } else {
            contentView = mLayoutInflater.inflate(
                    R.layout.chat_popup_double, null);
            deleteButton = (ImageView) contentView
                    .findViewById(R.id.chat_message_delete);
            copyButton = (ImageView) contentView
                    .findViewById(R.id.chat_message_copy);
        }
        
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
    
  
    
    @Override
    public int getCount() {
    return messages.size();
    }
    @Override
    public Object getItem(int position) {
    // Rows are read from messages by position directly, so no item or id is supplied here.
    return null;
    }
    @Override
    public long getItemId(int position) {
    return 0;
    }
    @Override
    public int getViewTypeCount() {
    // Two view types keep recycled rows on the layout they were inflated with. getItemViewType
    // gives 0 for flag 21, the left layout, and 1 otherwise, matching getView's layout choice, so
    // a left-layout holder is never reused for a right row.
    return 2;
    }
    @Override
    public int getItemViewType(int position) {
    FileEntry messageModel = (FileEntry) messages.get(position);
    return (messageModel.getFileFlags() == 21) ? 0
        : 1;
    }
    
    /**
     * Undoes per-row state on a recycled view before it is rebound: hides the image, duration and
     * read views, clears timeText and zeroes messageType.
     */
    private void resetViewHolder(ChatItemHolder holder) {
    holder.imageContent.setVisibility(View.GONE);
    holder.timeText.setText(null);
    holder.durationText.setVisibility(View.GONE);
    holder.readText.setVisibility(View.GONE);
    holder.messageType = 0;
    }
    
    /**
     * Shows the time header on contentText unless this message's getFileBytes value is less than
     * 300 above the previous one. For example, 1000 after 900 gives 100 and hides it, and 1400
     * after 1000 gives 400 and shows it. A value lower than the previous one gives a negative gap
     * and also hides it. The first row always shows it.
     */
    private void setTimeVisibility(ChatItemHolder holder, int position, long messageTime) {
    if (position > 0) {
        long timeInterval = messageTime
            - ((FileEntry) messages.get(position - 1)).getFileBytes();
        if (timeInterval < 300L) {
        holder.contentText.setVisibility(View.GONE);
        } else {
        holder.contentText.setVisibility(View.VISIBLE);
        TimeFormatUtils.setTimeText(messageTime, holder.contentText);
        }
    } else {
        holder.contentText.setVisibility(View.VISIBLE);
        TimeFormatUtils.setTimeText(messageTime, holder.contentText);
    }
    
    }
    /**
     * Attaches voice playback to readText; getView calls this only for type 2 rows, the type that
     * makes readText visible.
     */
    private void bindResendClick(ChatItemHolder holder, int position, View convertView, ViewGroup parent, FileEntry messageModel) {
    holder.readText.setOnClickListener(new VoiceClickListener(this, messageModel, holder, position));
    }
    
    /**
     * Applies the themed bubble background and padding to the text and image views. Flag 21 rows
     * use the from background with the wide 22dp padding on the left, and other rows use the to
     * background with it on the right; the image padding is mirrored the same way.
     */
    private void setBubbleBackground(ChatItemHolder holder, FileEntry messageModel) {
    ThemeColorResolver colorResolver = new ThemeColorResolver(resources);
    if (messageModel.getFileFlags() == 21) {
        holder.timeText.setBackgroundResource(colorResolver .getThemeColorId("chat_message_from_bg"));
        holder.timeText.setPadding(
            ViewGeometryUtils.dipToPx(context, 22.0F),
            ViewGeometryUtils.dipToPx(context, 7.0F),
            ViewGeometryUtils.dipToPx(context, 13.0F),
            ViewGeometryUtils.dipToPx(context, 7.0F));
        holder.imageContent.setBackgroundResource(colorResolver.getThemeColorId("chat_message_from_bg"));
        holder.imageContent.setPadding(
            ViewGeometryUtils.dipToPx(context, 15.0F),
            ViewGeometryUtils.dipToPx(context, 5.0F),
            ViewGeometryUtils.dipToPx(context, 5.0F),
            ViewGeometryUtils.dipToPx(context, 5.0F));
    } else {
        holder.timeText.setBackgroundResource(colorResolver.getThemeColorId("chat_message_to_bg"));
        holder.timeText.setPadding(
            ViewGeometryUtils.dipToPx(context, 13.0F),
            ViewGeometryUtils.dipToPx(context, 7.0F),
            ViewGeometryUtils.dipToPx(context, 22.0F),
            ViewGeometryUtils.dipToPx(context, 7.0F));
        holder.imageContent.setBackgroundResource(colorResolver.getThemeColorId("chat_message_to_bg"));
        holder.imageContent.setPadding(
            ViewGeometryUtils.dipToPx(context, 3.0F),
            ViewGeometryUtils.dipToPx(context, 3.0F),
            ViewGeometryUtils.dipToPx(context, 14.0F),
            ViewGeometryUtils.dipToPx(context, 3.0F));
    }
    }
    
    /**
     * Sets which views are visible and fills them by type: 1 shows getFileName as text, 2 is
     * voice, 3 is image and 5 is emoji. Any other type, or type 1 with a null name, only updates
     * the status icon.
     */
    private void bindContentByType(ChatItemHolder holder, FileEntry messageModel, int contentType) {
    // The status icon, which getView makes the resend target, shows only for flag 20 rows whose
    // getFileRetries is 1.
    if (messageModel.getFileRetries() == 1
        && messageModel.getFileFlags() == 20) {
        holder.statusIcon.setVisibility(View.VISIBLE);
    } else {
        holder.statusIcon.setVisibility(View.GONE);
    }
    
    if (contentType == 1
        && messageModel.getFileName() != null) {
        // rootView is looked up only for the left layout.
        if (messageModel.getFileFlags() == 21
            && holder.rootView != null) {
        holder.rootView.setVisibility(View.GONE);
        }
        holder.avatarView.setVisibility(View.GONE);
        holder.imageContent.setVisibility(View.GONE);
        holder.sendFailIcon.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.VISIBLE);
        holder.timeText.setText(messageModel.getFileName());
    } else if (contentType == 2) {
        //语音
        
        if (messageModel.getFileFlags() == 21) {
        // A left row's rootView is visible only while getFileCount is 1; VoiceClickListener sets
        // the count to 0, so later binds keep it hidden. Right rows use contentLayout, which is
        // looked up only in the right layout.
        holder.rootView.setVisibility(View.GONE);
        if (messageModel.getFileCount() == 1)
            holder.rootView.setVisibility(View.VISIBLE);
        else
            holder.rootView.setVisibility(View.GONE);
        } else {
        holder.contentLayout.setVisibility(View.VISIBLE);
        }
        
        holder.sendFailIcon.setVisibility(View.VISIBLE);
        holder.readText.setVisibility(View.VISIBLE);
        holder.durationText.setVisibility(View.VISIBLE);
        holder.avatarView.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.GONE);
        holder.imageContent.setVisibility(View.GONE);
        // getFileName must be non-null here because toString is called on it; its text and the
        // screen width size the voice bubble.
        AudioUtils.setVoiceBubbleWidth(context, messageModel
            .getFileName().toString(), holder.readText, holder.durationText,
            ViewGeometryUtils.getScreenWidth(context));
        
    } else if (contentType == 3) {
        //图片
        holder.leftContainer.setVisibility(View.VISIBLE);
        if (messageModel.getFileFlags() == 21) {
        holder.rootView.setVisibility(View.GONE);
        } else {
        holder.contentLayout.setVisibility(View.VISIBLE);
        }
        
        holder.avatarView.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.GONE);
        holder.sendFailIcon.setVisibility(View.GONE);
        final ChatImgView image = holder.imageContent;
        holder.imageContent.setVisibility(View.VISIBLE);
        
        // A local file is decoded downsampled to bounds of 100 by 100. Otherwise the URL loads
        // asynchronously, and ChatImageLoadListener puts the bitmap into this same view.
        if (StringUtils.isNotEmpty(messageModel.getFilePath())) {
            holder.imageContent.setImage(BitmapUtils.decodeSampledFile(messageModel.getFilePath(), 100, 100));
        } else {
            imageLoader.displayImage(messageModel.getFileUrl(), holder.imageContent, imageOptions,
            new ChatImageLoadListener(this, image));
        }
    } else if (contentType == 5) {
        //表情
        if (messageModel.getFileFlags() == 21) {
        holder.rootView.setVisibility(View.GONE);
        } else {
        holder.contentLayout.setVisibility(View.VISIBLE);
        }
        
        holder.sendFailIcon.setVisibility(View.GONE);
        holder.imageContent.setVisibility(View.GONE);
        // Names that BigEmojis recognizes are shown as a drawable in avatarView; anything else is
        // shown as text from getFileUrl in timeText.
        if (com.selnevio.eleven.rockerhieu.emojicon.emoji.BigEmojis.isBigEmoji(messageModel.getFileName())) {
        holder.timeText.setVisibility(View.GONE);
        holder.avatarView.setVisibility(View.VISIBLE);
        holder.avatarView.setImageResource(com.selnevio.eleven.rockerhieu.emojicon.emoji.BigEmojis.getDrawableId(messageModel
            .getFileName()));
        } else {
        holder.timeText.setText(messageModel.getFileUrl());
        holder.avatarView.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.VISIBLE);
        }
    }
    }
    
    
    /**
     * Always starts from a new player, because stopVoice first releases and nulls the old one.
     * prepare runs synchronously on the calling thread. Errors are only printed; the player then
     * exists but does not play, and callers still attach the completion listener to it.
     */
    void playVoice(String file) {
    LogUtils.logInfo(TAG, "file-----" + file);
    stopVoice();
    try {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setDataSource(file);
        mediaPlayer.prepare();
        mediaPlayer.start();
    } catch (IllegalArgumentException e) {
        e.printStackTrace();
    } catch (SecurityException e) {
        e.printStackTrace();
    } catch (IllegalStateException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    }
    }
    
    final void startVoiceAnimation(ChatItemHolder holder) {
    // The cast needs sendFailIcon's background to be an AnimationDrawable, so callers set it with
    // setStaticVoiceBackground first; calling stop before start restarts it from the first frame.
    voiceAnimation = (AnimationDrawable) holder.sendFailIcon.getBackground();
    voiceAnimation.stop();
    voiceAnimation.start();
    }
    
    /**
     * Must follow playVoice, which leaves mediaPlayer non-null.
     */
    final void setVoiceCompletionListener(ChatItemHolder holder, FileEntry messageModel) {
    LogUtils.logInfo(TAG, "mPlayer----334--------" + mediaPlayer);
    mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this, holder, messageModel));
    }
    
    /**
     * Chooses the idle voice drawable by side, with flag 20 taking the own variant; callers then
     * start it as the playing animation.
     */
    final void setStaticVoiceBackground(ChatItemHolder holder, FileEntry messageModel) {
    holder.sendFailIcon.setBackgroundDrawable(null);
    if (messageModel.getFileFlags() == 20) {
        holder.sendFailIcon
            .setBackgroundResource(R.drawable.voice_idle_own);
    } else {
        holder.sendFailIcon.setBackgroundResource(R.drawable.voice_idle_other);
    }
    }
    /**
     * Puts back the stopped-voice drawable for the row's side when playback is stopped or
     * finishes.
     */
    final void setVoiceBackground(ChatItemHolder holder, FileEntry messageModel) {
    holder.sendFailIcon.setBackgroundDrawable(null);
    if (messageModel.getFileFlags() == 20) {
        holder.sendFailIcon
            .setBackgroundResource(R.drawable.voice_stop_own);
    } else {
        holder.sendFailIcon.setBackgroundResource(R.drawable.voice_stop_other);
    }
    }
    
    
    public void refresh() {
    notifyDataSetChanged();
    
    }
    
    /**
     * Does nothing when no player exists, so it can run before every playVoice.
     */
    public void stopVoice() {
        LogUtils.logInfo(TAG, "杀掉播放进程");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItemHolder holder = null;
        FileEntry messageModel = (FileEntry) messages.get(position);
        // A new row inflates the layout chosen by the flag and looks up only the views that layout
        // has: the left layout fills rootView, dateText, rightContainer and nameText, and the
        // right layout fills contentLayout.
        if (convertView == null) {
            holder = new ChatItemHolder(this);
            if (messageModel.getFileFlags() == 21) {
                convertView = inflater.inflate(R.layout.yo_chat_item_left,
                        null);
                holder.messageType = 21;
                
                holder.rootView = convertView
                        .findViewById(R.id.chat_root_view2);
                holder.dateText = (TextView) convertView
                        .findViewById(R.id.chat_ditetext);
                holder.rightContainer = (LinearLayout) convertView
                        .findViewById(R.id.chat_item_rightcontainer);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.chat_name_text);
                // rootView starts hidden; bindContentByType shows it only for voice rows with a
                // count of 1.
                holder.rootView.setVisibility(View.GONE);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.chat_time_text);
                holder.statusIcon = (ImageView) convertView
                        .findViewById(R.id.chat_status_icon);
                holder.avatarView = (ImageView) convertView
                        .findViewById(R.id.chat_avatar);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.chat_content_text);
                holder.imageContent = (ChatImgView) convertView
                        .findViewById(R.id.chat_image_content);
                holder.bubbleLayout = (RelativeLayout) convertView
                        .findViewById(R.id.chat_bubble_layout);
                holder.voiceIcon = (ImageView) convertView
                        .findViewById(R.id.chat_voice_icon);

                holder.leftContainer = (LinearLayout) convertView
                        .findViewById(R.id.chat_item_leftcontainer);

                holder.readText = (TextView) convertView
                        .findViewById(R.id.chat_wulao_view);
                holder.sendFailIcon = (ImageView) convertView
                        .findViewById(R.id.chat_resend_icon);
                holder.durationText = (TextView) convertView
                        .findViewById(R.id.duration_TextView);
            } else {
                holder.messageType = 20;
                convertView = inflater.inflate(R.layout.yo_chat_item_right,
                        null);
                holder.contentLayout = (RelativeLayout) convertView
                        .findViewById(R.id.chat_content_layout);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.chat_time_text);
                holder.statusIcon = (ImageView) convertView
                        .findViewById(R.id.chat_status_icon);
                holder.avatarView = (ImageView) convertView
                        .findViewById(R.id.chat_avatar);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.chat_content_text);
                holder.imageContent = (ChatImgView) convertView
                        .findViewById(R.id.chat_image_content);
                holder.bubbleLayout = (RelativeLayout) convertView
                        .findViewById(R.id.chat_bubble_layout);
                holder.voiceIcon = (ImageView) convertView
                        .findViewById(R.id.chat_voice_icon);
                holder.leftContainer = (LinearLayout) convertView
                        .findViewById(R.id.chat_item_leftcontainer);
                holder.readText = (TextView) convertView
                        .findViewById(R.id.chat_wulao_view);
                holder.sendFailIcon = (ImageView) convertView
                        .findViewById(R.id.chat_resend_icon);
                holder.durationText = (TextView) convertView
                        .findViewById(R.id.duration_TextView);
            }
            
            // The holder is stored as the tag so a recycled view skips the lookups.
            convertView.setTag(holder);
        } else {
            holder = (ChatItemHolder) convertView.getTag();
            resetViewHolder(holder);
        }
        
        // getFileSpeed carries the content type code read by bindContentByType and the listeners,
        // for example 2 for voice and 3 for image.
        final int SPEED = messageModel.getFileSpeed();
        
        setBubbleBackground(holder, messageModel);
        bindContentByType(holder, messageModel, SPEED);
        setTimeVisibility(holder, position, messageModel.getFileBytes());
        
        if (SPEED == 2) {
            bindResendClick(holder, position, convertView, parent,
                    messageModel);
        }
        
        // The long-press popup is anchored on timeText, which CopyMenuClickListener later casts to
        // TextView to copy its text.
        holder.timeText
                .setOnLongClickListener(new MessageLongClickListener(this, position,
                        messageModel));
        LogUtils.logInfo(TAG, "chatMessageModel.getAvatar()---193-----" + messageModel.getFileHash());
        // voiceIcon shows the sender avatar, loaded from getFileHash when present and otherwise
        // from the bundled default.
        if (StringUtils.isNotEmpty(messageModel.getFileHash())) {
            imageLoader.displayImage(messageModel.getFileHash(), holder.voiceIcon, imageOptions);
        } else {
            holder.voiceIcon.setImageBitmap(BitmapUtils.loadRawBitmap(context, R.drawable.default_chat_avatar));
        }
        
        // Only rows with a positive getFileStatus open the profile; setting null clears a listener
        // left over from the recycled row.
        if (messageModel.getFileStatus() > 0) {
            holder.voiceIcon
                    .setOnClickListener(new AvatarClickListener(this, messageModel));
        } else {
            holder.voiceIcon.setOnClickListener(null);
        }
        
        /*
         * 点击重发事件
         */
        holder.statusIcon.setOnClickListener(new ResendClickListener(this,position, messageModel));
        // Image clicks are attached on every row; ImageClickListener2 itself checks whether the
        // message has a URL.
        holder.imageContent.setOnClickListener(new ImageClickListener2(this, messageModel, position));
        return convertView;
    }
    
}
