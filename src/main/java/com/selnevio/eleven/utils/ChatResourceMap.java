/*
 * Builds a fixed map from chat screen theme key names to resource ids, filled once with put in the
 * constructor; lookups return a boxed Integer, or null for a key never put. Every entry except
 * chat_top_titlebar_bg_img and activity_chat_listview_bg points at a _night resource, and those
 * two reuse drawables stored in the BBS maps. Keys such as back_btn, bg_textfield and the input
 * bar icons share names and ids with BbsResourceMapB.
 */
package com.selnevio.eleven.utils;

import com.selnevio.eleven.R;

import java.util.HashMap;

/**
 * Raw HashMap, so looked-up values are Object and must be cast to Integer.
 */
class ChatResourceMap extends HashMap {
    /**
     * Holds the resolver given to the constructor; none of the puts read it.
     */
    final ThemeColorResolver resources;

    ChatResourceMap(ThemeColorResolver dyncolorutils) {
        super();
        resources = dyncolorutils;
        // Reuses the drawable that BbsResourceMapB stores as bbs_top_bar_bg_pic; there is no
        // _night variant of it.
        put("chat_top_titlebar_bg_img", Integer.valueOf(R.drawable.bbs_top_bar_bg_pic));
        // chat_top_titlebar_bg_color_night also backs bbs_topic_publish_bg_color in
        // BbsResourceMapB, so editing that color changes both entries.
        put("chat_top_titlebar_bg_color", Integer.valueOf(R.color.chat_top_titlebar_bg_color_night));
        put("chat_titlebar_below_bg", Integer.valueOf(R.drawable.chat_titlebar_below_bg_night));
        put("chat_titlebar_text_middle_color", Integer.valueOf(R.color.chat_titlebar_text_middle_color_night));
        put("chat_titlebar_below_text_middle_color", Integer.valueOf(R.color.chat_titlebar_below_text_middle_color_night));
        put("activity_chat_titlebar_below_left_image", Integer.valueOf(R.drawable.activity_chat_titlebar_below_left_image_night));
        put("activity_chat_titlebar_below_right_text", Integer.valueOf(R.drawable.activity_chat_titlebar_below_right_text_night));
        // Reuses the drawable that both BBS maps store as bbs_topic_publish_bg_pic.
        put("activity_chat_listview_bg", Integer.valueOf(R.drawable.bbs_topic_publish_bg_pic));
        // The same color as BbsResourceMapB's activity_topic_detail_bottom_input_bg_color.
        put("activity_chat_rl_bottom_bg_color", Integer.valueOf(R.color.activity_chat_rl_bottom_bg_color_night));
        put("activity_chat_edittext_sendmessage_bg_color", Integer.valueOf(R.color.activity_chat_edittext_sendmessage_bg_color_night));
        put("activity_chat_buttom_popup_bg_color", Integer.valueOf(R.color.activity_chat_buttom_popup_bg_color_night));
        // chat from/to bg
        put("chat_message_from_bg", Integer.valueOf(R.drawable.chat_message_from_bg_night));
        put("chat_message_to_bg", Integer.valueOf(R.drawable.chat_message_to_bg_night));
        // chat row divider
        put("chat_row_divider_color1", Integer.valueOf(R.color.chat_row_divider_color1_night));
        // chat button
        put("icon_add_more", Integer.valueOf(R.drawable.icon_add_more_night));
        put("icon_open_keyboard", Integer.valueOf(R.drawable.icon_open_keyboard_night));
        put("icon_add_smile", Integer.valueOf(R.drawable.icon_add_smile_night));
        put("icon_discusssend_dark", Integer.valueOf(R.drawable.icon_discusssend_dark_night));
        put("icon_add_voice", Integer.valueOf(R.drawable.icon_add_voice_night));
        put("select_voice_icon", Integer.valueOf(R.drawable.select_voice_icon_night));
        put("bg_textfield", Integer.valueOf(R.drawable.bg_textfield_night));
        put("icon_images", Integer.valueOf(R.drawable.icon_images_night));
        put("icon_camera", Integer.valueOf(R.drawable.icon_camera_night));
        put("icon_true_topic", Integer.valueOf(R.drawable.icon_true_topic_night));
        put("icon_excuseme", Integer.valueOf(R.drawable.icon_excuseme_night));
        put("icon_detail", Integer.valueOf(R.drawable.icon_detail_night));
        put("icon_report", Integer.valueOf(R.drawable.icon_report_night));
        // chat button/dialog text
        put("activity_chat_right_popup_text_color", Integer.valueOf(R.color.activity_chat_right_popup_text_color_night));
        // icon in titlebar
        put("title_function_bg_new", Integer.valueOf(R.drawable.title_function_bg_new_night));
        put("icon_more", Integer.valueOf(R.drawable.icon_more_night));
        put("icon_details", Integer.valueOf(R.drawable.icon_details_night));
        put("icon_delete_robort_chatcontent", Integer.valueOf(R.drawable.icon_delete_robort_chatcontent_night));
        put("icon_rename", Integer.valueOf(R.drawable.icon_rename_night));
        // back_btn holds the same _night drawable as back_btn in BbsResourceMapB.
        put("back_btn", Integer.valueOf(R.drawable.back_btn_night));
        put("icon_random", Integer.valueOf(R.drawable.icon_random_night));

    }
}
