/*
 * Turns a list of FileEntry messages into chat rows for a list view. getView inflates a left
 * layout for entries whose flag is 21 and a right layout for all others. It keeps the looked-up
 * views in a ChatViewHolder stored as the row's tag. On each bind it resets a recycled holder,
 * styles the bubble, fills content according to getFileSpeed, decides whether to show a time
 * header and attaches listeners that each receive this adapter. One MediaPlayer field is shared by
 * every row: playFile releases the previous player before starting a new one, and
 * setPlayerCompletion and stopPlayer act on whatever player that left.
 */
package com.selnevio.eleven.adapter;

import com.selnevio.eleven.R;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnevio.eleven.application.ElevenApplication;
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
import java.util.Calendar;

public class ChatAdapter extends BaseAdapter {
	private final String tag = "ChatAdapter";
	
	Context context = null;

	private Resources resources = null;
	private LayoutInflater inflater = null;
	/**
	 * Raw list whose elements getView casts to FileEntry; the constructor keeps the caller's
	 * reference rather than a copy, and getCount reads its size on each call.
	 */
	ArrayList messages = null;
	private int type = 0;
	/**
	 * Single player shared by all rows; null until playFile creates one and again after stopPlayer
	 * releases it.
	 */
	private MediaPlayer mediaPlayer = null;
	/**
	 * Last animation started by startVoiceAnimation.
	 */
	AnimationDrawable animation = null;
	public ImageLoader imageLoader = null;
	private UserProfile2 contact;
	private DisplayImageOptions displayOptions = null;
	/**
	 * Only one of the two clipboard fields is filled, chosen by sdkVersion in the constructor; the
	 * other stays null.
	 */
	ClipboardManager clipboard;
	android.text.ClipboardManager legacyClipboard;
	/**
	 * Image views from the most recent createPopup call; each call overwrites them, and
	 * popupImageSecondary is only updated for the two-action layout.
	 */
	ImageView popupImageSecondary;
	ImageView popupImage;
	boolean loading = false;
	int selectedPosition = 999;
	int sdkVersion = Build.VERSION.SDK_INT;
	MessageDialog2 session = null;

	public ChatAdapter(Context context, ArrayList messages, int type, UserProfile2 chatContact, Resources resources) {
		this.context = context;
		this.messages = messages;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
		this.contact = chatContact;
		this.resources = resources;
		// Rows show the default avatar both when the URI is empty and when loading fails. Images
		// are cached on disk, scaled exactly to the view and decoded as RGB_565, which takes two
		// bytes per pixel instead of four for ARGB_8888 but has no alpha channel.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_chat_avatar)
		.showImageOnFail(R.drawable.default_chat_avatar)
		.resetViewBeforeLoading(false)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Devices above SDK 11 get android.content.ClipboardManager; older ones get the deprecated
		// android.text version.
		if (sdkVersion > 11) {
			clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		} else {
			legacyClipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		}
	}

	PopupWindow createPopup(Context c, boolean single){
		PopupWindow pw = new PopupWindow(c);
		View view = null;
		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The single layout has only a copy image; the double layout adds a resend image.
		if (single) {
			view = inflater.inflate(R.layout.chat_popup_single, null);
			popupImage = (ImageView) view.findViewById(R.id.chat_text_long_copy);
		} else {
			view = inflater.inflate(R.layout.chat_popup_double, null);
			popupImageSecondary = (ImageView) view.findViewById(R.id.chat_text_long_resend);
			popupImage = (ImageView) view.findViewById(R.id.chat_text_long_copy);
		}
		pw.setContentView(view);

		pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// A background drawable goes with setOutsideTouchable, since on older Android versions a
		// PopupWindow without a background does not dismiss on outside touches.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setFocusable(true);
		pw.setTouchable(true);
		pw.setOutsideTouchable(true);
		return pw;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// Two row layouts, chosen by the message's flag
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		FileEntry chatMessageModel = (FileEntry) messages.get(position);
		// Returns 0 for flag 21 and 1 otherwise, matching getViewTypeCount of 2. The list then
		// only hands getView a recycled view built from the same layout, which getView needs
		// because the holder fields it fills differ between the two layouts.
		if (chatMessageModel.getFileFlags() == 21) {
			type = 0;
		} else {
			type = 1;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileEntry chatMessageModel = (FileEntry) messages.get(position);

		View view = convertView;
		ChatViewHolder holder = null;
		// A new row: the layout and the layout-specific holder fields depend on the flag. A
		// left-row holder has null reply, status and quote fields, and a right-row holder has a
		// null divider, sendStatusText, bubbleLayout and timeText.
		if (view == null) {
			
			holder = new ChatViewHolder(this);
			if (chatMessageModel.getFileFlags() == 21) {
				view = inflater.inflate(R.layout.chat_item_left, null);
				holder.viewType = 21;
				holder.divider = view.findViewById(R.id.chat_voice_unread);
				holder.sendStatusText = (TextView) view.findViewById(R.id.chat_item_name);
				holder.bubbleLayout = (LinearLayout) view.findViewById(R.id.chatting_msg_root_content);
				holder.timeText = (TextView) view.findViewById(R.id.chatting_msg_sys);
				
				// The divider starts hidden; bindContent shows it only for voice entries whose
				// getFileCount is 1.
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.viewType = 20;
				view = inflater.inflate(R.layout.chat_item_right, null);
				holder.replyLayout = (RelativeLayout) view.findViewById(R.id.relative_chat);
				holder.statusLayout = (RelativeLayout) view.findViewById(R.id.item_chat_right_self_layout_random_topic);
				holder.replyIcon = (ImageView) view.findViewById(R.id.item_chat_right_self_layout_random_topic_head);
				holder.replyText = (TextView) view.findViewById(R.id.item_chat_right_self_layout_random_topic_text);
				holder.quoteLayout = (RelativeLayout) view.findViewById(R.id.item_chat_right_self_layout_chat_topic_rl);
				holder.quoteIcon = (ImageView) view.findViewById(R.id.item_chat_right_self_layout_chat_topic_rl_avatar);
				holder.quoteText = (TextView) view.findViewById(R.id.item_chat_right_self_layout_chat_topic_rl_match_regular);
				holder.quoteTime = (TextView) view.findViewById(R.id.item_chat_right_self_layout_chat_topic_rl_chat_topic);
			}
			// Views looked up in both layouts are assigned after the branch.
			holder.failedIcon = (ImageView) view.findViewById(R.id.chat_send_failed);
			holder.nameText = (TextView) view.findViewById(R.id.chatting_content_itv);
			holder.avatarImage = (ImageView) view.findViewById(R.id.chatting_self_expression);
			holder.contentText = (TextView) view.findViewById(R.id.chatting_time_tv);
			holder.imageView = (ChatImgView) view.findViewById(R.id.chatting_content_img);
			holder.voiceLayout = (RelativeLayout) view.findViewById(R.id.chat_root_layout);
			holder.sendingIcon = (ImageView) view.findViewById(R.id.chat_avatar);
			holder.contentLayout = (LinearLayout) view.findViewById(R.id.linear_chat);
			holder.durationText = (TextView) view.findViewById(R.id.chatting_content_voice);
			holder.voiceIcon = (ImageView) view.findViewById(R.id.item_chat_voice);
			holder.unreadText = (TextView) view.findViewById(R.id.chat_voice_time_lenth);
			
			view.setTag(holder);
		} else {
			holder = (ChatViewHolder) view.getTag();
			// Clears the text and hides the image, duration and unread views, so a recycled row
			// does not keep content from its earlier message; bindContent only sets these for some
			// content types.
			resetHolder(holder);
		}
		// This local shadows the type field and selects the branch in bindContent. 1 is text, 2
		// voice, 3 image, 5 a big emoji or text, 10 and 15 a status line, and 20 a contact card.
		// Any other value leaves content as resetHolder left it.
		int type = chatMessageModel.getFileSpeed();
		LogUtils.logInfo(tag, "-----type------" + type);
		applyBubbleBackground(holder, chatMessageModel);
		bindContent(holder, chatMessageModel, type);
		// getFileBytes serves as the message time, both here and for the previous row in showTime.
		showTime(holder, position, chatMessageModel.getFileBytes());

		// Only voice entries get a click handler on the duration view; for other types that view
		// stays hidden by resetHolder, so a handler left from an earlier binding cannot be
		// clicked.
		if (type == 2) {
			bindClickListener(holder, position, view, parent, chatMessageModel);
		}
		// Listeners are rebuilt on each bind with this row's position and entry, so a recycled
		// view never acts on the message it showed before.
		holder.nameText.setOnLongClickListener(new MessageLongClickListener2(ChatAdapter.this, position, chatMessageModel));

		LogUtils.logInfo(tag, "chatMessageModel.getAvatar()----" + chatMessageModel.getFileHash());
		// A non-empty hash is loaded as the avatar URI; otherwise the bundled default avatar goes
		// through toCircleBitmapWithBorder.
		if (StringUtils.isNotEmpty(chatMessageModel.getFileHash())) {
			imageLoader.displayImage(chatMessageModel.getFileHash(), holder.sendingIcon, displayOptions);
		} else {
			holder.sendingIcon.setImageBitmap(com.selnevio.eleven.custom.view.BitmapUtils.toCircleBitmapWithBorder(BitmapUtils.loadRawBitmap(context, R.drawable.default_chat_avatar), 0));
		}

		LogUtils.logInfo("ChatAdapter", "chatMessageModel.getChatId()---" + chatMessageModel.getFileStatus());
		// Only a positive status makes the avatar clickable; the listener is cleared otherwise so
		// a recycled row does not keep the previous message's handler.
		if (chatMessageModel.getFileStatus() > 0) {
			holder.sendingIcon.setOnClickListener(new OpenProfileListener(ChatAdapter.this, chatMessageModel));
		} else {
			holder.sendingIcon.setOnClickListener(null);
		}

		// The resend and image listeners are attached on every row, even when those views are
		// hidden.
		holder.failedIcon.setOnClickListener(new ResendDialogListener(ChatAdapter.this, position, chatMessageModel));
		holder.imageView.setOnClickListener(new ImagePreviewListener(ChatAdapter.this, chatMessageModel, position));
		return view;
	}

	private void resetHolder(ChatViewHolder holder) {
		holder.imageView.setVisibility(View.GONE);
		holder.nameText.setText(null);
		holder.unreadText.setVisibility(View.GONE);
		holder.durationText.setVisibility(View.GONE);
		holder.viewType = 0;
	}

	// Shows the time only when it is at least 300 apart from the previous message's time
	private void showTime(ChatViewHolder holder, int i, long seqBegin) {
		// The first row always shows its time. For later rows, a previous time of 1000 and a
		// current time of 1300 differ by 300 and show the header, while 1299 hides it; a time
		// earlier than the previous one gives a negative difference and is hidden.
		if (i > 0) {
			FileEntry body = (FileEntry) messages.get(i - 1);
			if (seqBegin - body.getFileBytes() >= 300L) {
				holder.contentText.setVisibility(View.VISIBLE);
				TimeFormatUtils.setRelativeDayText(seqBegin, holder.contentText);
			} else {
				holder.contentText.setVisibility(View.GONE);
			}
		} else {
			holder.contentText.setVisibility(View.VISIBLE);
			TimeFormatUtils.setRelativeDayText(seqBegin, holder.contentText);
		}
	}

	/**
	 * Releases the shared player and clears the field so playFile builds a fresh one; when no
	 * player exists it only logs.
	 */
	public void stopPlayer() {
		LogUtils.logInfo("ChatAdapter", "杀掉播放进程");
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}


	private void bindClickListener(ChatViewHolder holder, int position, View view, ViewGroup parent, FileEntry chatMessageModel) {
		// The listener captures this holder and entry; because holders are recycled, that holder
		// may later be showing another message.
		holder.durationText.setOnClickListener(new VoiceClickListener2(ChatAdapter.this, chatMessageModel, holder, position));
	}

	private void applyBubbleBackground(ChatViewHolder holder, FileEntry chatMessageModel) {
		// A new ThemeColorResolver is built on every bind, and the background ids are looked up by
		// name through it.
		ThemeColorResolver helper = new ThemeColorResolver(resources);
		if (chatMessageModel != null) {
			// Flag 21 rows use the from background, with 25 dp on the left of the text and 13 dp
			// on the left of the image; all other rows mirror this onto the right. The image's
			// other three sides use 6 raw pixels, not dp. A null entry leaves the views untouched.
			if (chatMessageModel.getFileFlags() == 21) {
				holder.nameText.setBackgroundResource(helper.getThemeColorId("chat_message_from_bg"));
				holder.nameText.setPadding(ViewGeometryUtils.dipToPx(context, 25.0F), ViewGeometryUtils.dipToPx(context, 7.0F),
						ViewGeometryUtils.dipToPx(context, 10.0F), ViewGeometryUtils.dipToPx(context, 7.0F));
				
				holder.imageView.setBackgroundResource(helper.getThemeColorId("chat_message_from_bg"));
				holder.imageView.setPadding(ViewGeometryUtils.dipToPx(context, 13.0F), 6, 6, 6);

				holder.durationText.setBackgroundResource(helper.getThemeColorId("chat_message_from_bg"));
			} else {
				holder.nameText.setBackgroundResource(helper.getThemeColorId("chat_message_to_bg"));
				holder.nameText.setPadding(ViewGeometryUtils.dipToPx(context, 10.0F), ViewGeometryUtils.dipToPx(context, 7.0F),
						ViewGeometryUtils.dipToPx(context, 25.0F), ViewGeometryUtils.dipToPx(context, 7.0F));
				
				holder.imageView.setBackgroundResource(helper.getThemeColorId("chat_message_to_bg"));
				holder.imageView.setPadding(6, 6, ViewGeometryUtils.dipToPx(context, 13.0F), 6);

				holder.durationText.setBackgroundResource(helper.getThemeColorId("chat_message_to_bg"));
			}
		}
	}


	private void bindContent(ChatViewHolder holder, FileEntry chatMessageModel, int type) {
		// A retry count of exactly 1 shows the failed-send icon; any other value hides it.
		if (chatMessageModel.getFileRetries() == 1) {
			holder.failedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.failedIcon.setVisibility(View.GONE);
		}
		LogUtils.logInfo("ChatAdapter", "type-----" + type);
		if (type == 1) {
			// Text entries with a null name are skipped, so visibilities set during an earlier
			// binding of a recycled row remain.
			if (chatMessageModel.getFileName() != null) {
				if (chatMessageModel.getFileFlags() == 21) {
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.quoteLayout.setVisibility(View.GONE);
					holder.replyLayout.setVisibility(View.VISIBLE);
					holder.statusLayout.setVisibility(View.GONE);
				}
				holder.avatarImage.setVisibility(View.GONE);
				holder.voiceIcon.setVisibility(View.GONE);
				holder.nameText.setVisibility(View.VISIBLE);
				holder.nameText.setText(chatMessageModel.getFileName());
			}

			
		} else if (type == 2) {
			if (chatMessageModel.getFileFlags() == 21) {
				holder.divider.setVisibility(View.GONE);
				

				LogUtils.logInfo("ChatAdapter", "chatMessageModel.getIsReadVoice()-----" + chatMessageModel.getFileCount());
				// On the left layout this shows the divider when getFileCount is 1 and hides it
				// otherwise, overriding the GONE set just above.
				if (chatMessageModel.getFileCount() == 1) {
					holder.divider.setVisibility(View.VISIBLE);
				} else {
					holder.divider.setVisibility(View.GONE);
				}
			} else {
				holder.quoteLayout.setVisibility(View.GONE);
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.statusLayout.setVisibility(View.GONE);
				
			}
			holder.avatarImage.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.GONE);
			holder.voiceIcon.setVisibility(View.VISIBLE);
			holder.durationText.setVisibility(View.VISIBLE);
			holder.unreadText.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
			
			// The name's string form is passed to setVoiceBubbleWidth together with the screen
			// width; a null name throws a NullPointerException here.
			AudioUtils.setVoiceBubbleWidth(context, chatMessageModel.getFileName().toString(), holder.durationText, holder.unreadText, ViewGeometryUtils.getScreenWidth(context));
			
		} else if (type == 3) {
			
			holder.contentLayout.setVisibility(View.VISIBLE);
			
			if (chatMessageModel.getFileFlags() == 21) {
				
				holder.divider.setVisibility(View.GONE);
				
			} else {
				holder.quoteLayout.setVisibility(View.GONE);
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.statusLayout.setVisibility(View.GONE);
				
			}
			holder.avatarImage.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.GONE);
			holder.voiceIcon.setVisibility(View.GONE);
			
			// Final copy so the load listener can hold the image view.
			final ChatImgView view = holder.imageView;
			holder.imageView.setVisibility(View.VISIBLE);
			// A non-empty local path is decoded on the calling thread, with both size arguments at
			// 100. Without one, the URL is loaded asynchronously by the image loader.
			if (StringUtils.isNotEmpty(chatMessageModel.getFilePath())) {
				holder.imageView.setImage(BitmapUtils.decodeSampledFile(chatMessageModel.getFilePath(), 100, 100));
			} else {
				imageLoader.displayImage(chatMessageModel.getFileUrl(), holder.imageView, displayOptions, new ChatImageLoadListener2(ChatAdapter.this, view));
			}
		} else if (type == 5) {
			if (chatMessageModel.getFileFlags() == 21) {
				
				holder.divider.setVisibility(View.GONE);
				
			} else {
				holder.quoteLayout.setVisibility(View.GONE);
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.statusLayout.setVisibility(View.GONE);
				
			}
			
			holder.voiceIcon.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
			
			// A name that BigEmojis recognises is shown as its drawable in avatarImage; any other
			// entry shows the URL field as text, not the name.
			if (com.selnevio.eleven.rockerhieu.emojicon.emoji.BigEmojis.isBigEmoji(chatMessageModel.getFileName())) {
				holder.nameText.setVisibility(View.GONE);
				holder.avatarImage.setVisibility(View.VISIBLE);
				holder.avatarImage.setImageResource(com.selnevio.eleven.rockerhieu.emojicon.emoji.BigEmojis.getDrawableId(chatMessageModel.getFileName()));
			} else {
				holder.nameText.setText(chatMessageModel.getFileUrl());
				holder.avatarImage.setVisibility(View.GONE);
				holder.nameText.setVisibility(View.VISIBLE);
			}
		} else if (type == 10) {
			// Types 10 and 15 are bound the same way, and only for flag 20 rows; a flag 21 row of
			// these types gets no content set.
			if (chatMessageModel.getFileFlags() == 20) {
				
				holder.replyLayout.setVisibility(View.GONE);
				holder.avatarImage.setVisibility(View.GONE);
				holder.statusLayout.setVisibility(View.VISIBLE);
				holder.quoteLayout.setVisibility(View.GONE);
				holder.replyText.setText(chatMessageModel.getFileName());
				
			}
		} else if (type == 15) {
			if (chatMessageModel.getFileFlags() == 20) {
				
				holder.replyLayout.setVisibility(View.GONE);
				holder.avatarImage.setVisibility(View.GONE);
				holder.statusLayout.setVisibility(View.VISIBLE);
				holder.quoteLayout.setVisibility(View.GONE);
				holder.replyText.setText(chatMessageModel.getFileName());
				
			}
		} else if (type == 20 && chatMessageModel.getFileFlags() == 20 && contact != null) {
			holder.statusLayout.setVisibility(View.GONE);
			holder.avatarImage.setVisibility(View.GONE);
			holder.replyLayout.setVisibility(View.GONE);
			holder.quoteLayout.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(chatMessageModel.getFileHash())) {
				final ImageView avatar = holder.quoteIcon;
				imageLoader.displayImage(chatMessageModel.getFileHash(), holder.quoteIcon, displayOptions, new ImageLoadListener(ChatAdapter.this, avatar));
			} else {
				holder.quoteIcon.setImageBitmap(com.selnevio.eleven.custom.view.BitmapUtils.toCircleBitmapWithBorder(BitmapUtils.loadRawBitmap(context, R.drawable.default_chat_avatar), 0));
			}
			// A non-empty mime string is shown directly; otherwise the line is built from the
			// contact's fields.
			if (StringUtils.isNotEmpty(chatMessageModel.getFileMime())) {
				holder.quoteText.setText(chatMessageModel.getFileMime());
			} else {
				// The first four characters of the city name are parsed as a year; a shorter
				// string throws StringIndexOutOfBoundsException and non-digits throw
				// NumberFormatException.
				String birthYear = contact.getCityName().substring(0, 4);
				Calendar c = Calendar.getInstance();
				// Example: if the parsed value is 16 less than the current year, year is 16, which
				// falls in the accepted range of 1 to 99.
				int year = c.get(Calendar.YEAR) - Integer.parseInt(birthYear);
				String schoolInfo = ElevenApplication.database.getRegionName(contact.getSchoolId(), contact.getClassId());
				// The region name is split on three spaces: "A   B" gives B, and a string without
				// that separator is used whole.
				String[] schoolInfoArr = schoolInfo.split("   ");
				String gradeName = schoolInfoArr.length > 1 ? schoolInfoArr[1] : schoolInfoArr[0];
				// Year and grade are each appended only when they pass their test, giving for
				// example avatarUrl.signature.16.grade, or avatarUrl.signature when both fail.
				if (year > 0 && year < 100) {
					if (StringUtils.isNotEmpty(gradeName)) {
						holder.quoteText.setText(contact.getAvatarUrl() + "." + contact.getSignature() + "." + String.valueOf(year) + "." + gradeName);
					} else {
						holder.quoteText.setText(contact.getAvatarUrl() + "." + contact.getSignature() + "." + String.valueOf(year));
					}
				} else {
					if (StringUtils.isNotEmpty(gradeName)) {
						holder.quoteText.setText(contact.getAvatarUrl() + "." + contact.getSignature() + "." + gradeName);
					} else {
						holder.quoteText.setText(contact.getAvatarUrl() + "." + contact.getSignature());
					}
				}
			}
			holder.quoteTime.setText(chatMessageModel.getFileName());
		}
	}

	/**
	 * Always releases the previous player first, so each call creates a new MediaPlayer and the
	 * adapter plays one source at a time.
	 */
	void playFile(String path) {
		LogUtils.logInfo("ChatAdapter", "file-----" + path);
		stopPlayer();
		try {
			if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(path);
			// prepare is synchronous and blocks the calling thread until the source is ready.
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

	final void startVoiceAnimation(ChatViewHolder holder) {
		
		// The voice icon's background must be an AnimationDrawable or the cast fails. Calling stop
		// before start makes it restart from the first frame, since start has no effect on an
		// animation that is already running.
		animation = (AnimationDrawable) holder.voiceIcon.getBackground();
		animation.stop();
		animation.start();
	}

	final void setPlayerCompletion(ChatViewHolder holder, FileEntry message) {
		LogUtils.logInfo(tag, "mPlayer----334--------" + mediaPlayer);
		// Valid only after playFile has created the player; with a null player this throws a
		// NullPointerException.
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(ChatAdapter.this, holder, message));
	}

	final void setVoiceIdleIcon(ChatViewHolder holder, FileEntry message) {
		// The old background, possibly the running animation, is dropped first. Flag 20 rows then
		// take the own idle drawable and every other flag the other one.
		holder.voiceIcon.setBackgroundDrawable(null);
		if (message.getFileFlags() == 20) {
			holder.voiceIcon.setBackgroundResource(R.drawable.voice_idle_own);
		} else {
			holder.voiceIcon.setBackgroundResource(R.drawable.voice_idle_other);
		}
	}

	final void setVoiceStopIcon(ChatViewHolder holder, FileEntry message) {
		// Same choice as setVoiceIdleIcon, using the stop drawables.
		holder.voiceIcon.setBackgroundDrawable(null);
		if (message.getFileFlags() == 20) {
			holder.voiceIcon.setBackgroundResource(R.drawable.voice_stop_own);
		} else {
			holder.voiceIcon.setBackgroundResource(R.drawable.voice_stop_other);
		}
	}
}
