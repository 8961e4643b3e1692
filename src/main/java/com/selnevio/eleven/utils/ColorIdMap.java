/*
 * Map from style key strings to Android resource ids, filled once in the constructor and handed to
 * ThemeColorResolver. Most keys match their resource names, several chat colour keys point at _day
 * variants, and activity_chat_listview_bg maps to a differently named drawable. Values are boxed
 * Integers, so readers cast them back.
 */
package com.selnevio.eleven.utils;

import com.selnevio.eleven.R;

import java.util.HashMap;

class ColorIdMap extends HashMap {
	/**
	 * The owner is only stored; the constructor reads nothing from it.
	 */
	final ThemeColorResolver owner;

	ColorIdMap(ThemeColorResolver owner) {
		super();
		this.owner = owner;
		// Colour ids and drawable ids share this one map, so a reader must know which kind a key
		// holds before passing its value to getColor or to a drawable lookup, or the resource
		// lookup will fail.
		put("chat_top_titlebar_bg_color", Integer.valueOf(R.color.chat_top_titlebar_bg_color_day));
		put("chat_titlebar_below_bg", Integer
				.valueOf(R.drawable.chat_titlebar_below_bg));
		put("chat_titlebar_text_middle_color", Integer.valueOf(R.color.chat_titlebar_text_middle_color_day));
		put("chat_titlebar_below_text_middle_color", Integer
				.valueOf(R.color.chat_titlebar_below_text_middle_color_day));
		put("activity_chat_titlebar_below_left_image", Integer
				.valueOf(R.drawable.activity_chat_titlebar_below_left_image));
		put("activity_chat_titlebar_below_right_text", Integer
				.valueOf(R.drawable.activity_chat_titlebar_below_right_text));
		// Key and resource name differ here: the chat list background uses the
		// bbs_topic_publish_bg_pic drawable.
		put("activity_chat_listview_bg", Integer
				.valueOf(R.drawable.bbs_topic_publish_bg_pic));
		put("activity_chat_rl_bottom_bg_color", Integer.valueOf(R.color.activity_chat_rl_bottom_bg_color_day));
		put("activity_chat_edittext_sendmessage_bg_color", Integer
				.valueOf(R.color.activity_chat_edittext_sendmessage_bg_color_day));
		put("activity_chat_buttom_popup_bg_color", Integer
				.valueOf(R.color.activity_chat_buttom_popup_bg_color_day));
		put("chat_message_from_bg", Integer
				.valueOf(R.drawable.chat_message_from_bg));
		put("chat_message_to_bg", Integer
				.valueOf(R.drawable.chat_message_to_bg));
		put("chat_row_divider_color1", Integer
				.valueOf(R.color.chat_row_divider_color1));
		put("icon_add_more", Integer
				.valueOf(R.drawable.icon_add_more));
		put("icon_open_keyboard", Integer
				.valueOf(R.drawable.icon_open_keyboard));
		put("icon_add_smile", Integer
				.valueOf(R.drawable.icon_add_smile));
		put("icon_discusssend_dark", Integer
				.valueOf(R.drawable.icon_discusssend_dark));
		put("icon_add_voice", Integer
				.valueOf(R.drawable.icon_add_voice));
		put("select_voice_icon", Integer
				.valueOf(R.drawable.select_voice_icon));
		put("bg_textfield", Integer
				.valueOf(R.drawable.bg_textfield));
		put("icon_images", Integer
				.valueOf(R.drawable.icon_images));
		put("icon_camera", Integer
				.valueOf(R.drawable.icon_camera));
		put("icon_true_topic", Integer
				.valueOf(R.drawable.icon_true_topic));
		put("icon_excuseme", Integer
				.valueOf(R.drawable.icon_excuseme));
		put("icon_detail", Integer
				.valueOf(R.drawable.icon_detail));
		put("icon_report", Integer
				.valueOf(R.drawable.icon_report));
		put("activity_chat_right_popup_text_color", Integer
				.valueOf(R.color.activity_chat_right_popup_text_color));
		put("title_function_bg_new", Integer
				.valueOf(R.drawable.title_function_bg_new));
		put("icon_more", Integer
				.valueOf(R.drawable.icon_more));
		put("icon_details", Integer
				.valueOf(R.drawable.icon_details));
		// A repeated key would replace the earlier value; each key here is put only once.
		put("icon_delete_robort_chatcontent", Integer.valueOf(R.drawable.icon_delete_robort_chatcontent));
		put("icon_rename", Integer
				.valueOf(R.drawable.icon_rename));
		put("back_btn", Integer.valueOf(R.drawable.back_btn));
		put("icon_random", Integer.valueOf(R.drawable.icon_random));
	}

}
