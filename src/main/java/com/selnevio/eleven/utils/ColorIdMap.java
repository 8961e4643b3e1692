package com.selnevio.eleven.utils;

import java.util.HashMap;

/**
 * Fixed table from style key to boxed resource id, filled once in the constructor. A key it lacks
 * gives null from get.
 */
class ColorIdMap extends HashMap {
	final ThemeColorResolver owner;

	ColorIdMap(ThemeColorResolver owner) {
		super();
		this.owner = owner;
		put("chat_top_titlebar_bg_color", Integer.valueOf(2131165419));
		put("chat_titlebar_below_bg", Integer
				.valueOf(2130837685));
		put("chat_titlebar_text_middle_color", Integer.valueOf(2131165421));
		put("chat_titlebar_below_text_middle_color", Integer
				.valueOf(2131165423));
		put("activity_chat_titlebar_below_left_image", Integer
				.valueOf(2130837511));
		put("activity_chat_titlebar_below_right_text", Integer
				.valueOf(2130837513));
		put("activity_chat_listview_bg", Integer
				.valueOf(2130837569));
		put("activity_chat_rl_bottom_bg_color", Integer.valueOf(2131165425));
		put("activity_chat_edittext_sendmessage_bg_color", Integer
				.valueOf(2131165427));
		put("activity_chat_buttom_popup_bg_color", Integer
				.valueOf(2131165430));
		put("chat_message_from_bg", Integer
				.valueOf(2130837680));
		put("chat_message_to_bg", Integer
				.valueOf(2130837682));
		put("chat_row_divider_color1", Integer
				.valueOf(2131165417));
		put("icon_add_more", Integer
				.valueOf(2130838648));
		put("icon_open_keyboard", Integer
				.valueOf(2130838709));
		put("icon_add_smile", Integer
				.valueOf(2130838650));
		put("icon_discusssend_dark", Integer
				.valueOf(2130838678));
		put("icon_add_voice", Integer
				.valueOf(2130838653));
		put("select_voice_icon", Integer
				.valueOf(2130838930));
		put("bg_textfield", Integer
				.valueOf(2130838933));
		put("icon_images", Integer
				.valueOf(2130838691));
		put("icon_camera", Integer
				.valueOf(2130838660));
		put("icon_true_topic", Integer
				.valueOf(2130838801));
		put("icon_excuseme", Integer
				.valueOf(2130838685));
		put("icon_detail", Integer
				.valueOf(2130838674));
		put("icon_report", Integer
				.valueOf(2130838727));
		// PopupItemAdapter requests this key through getThemeColor.
		put("activity_chat_right_popup_text_color", Integer
				.valueOf(2131165432));
		put("title_function_bg_new", Integer
				.valueOf(2130838979));
		put("icon_more", Integer
				.valueOf(2130838703));
		put("icon_details", Integer
				.valueOf(2130838676));
		put("icon_delete_robort_chatcontent", Integer.valueOf(2130838672));
		put("icon_rename", Integer
				.valueOf(2130838724));
		put("back_btn", Integer.valueOf(2130837554));
		put("icon_random", Integer.valueOf(2130838720));
	}

}
