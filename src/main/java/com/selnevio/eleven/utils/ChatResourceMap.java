package com.selnevio.eleven.utils;

import java.util.HashMap;

/**
 * Maps key names to int ids, boxed as Integer in a raw HashMap. get returns Object, so callers
 * cast, and an unknown key gives null.
 */
class ChatResourceMap extends HashMap {
    final ThemeColorResolver resources;

    /**
     * Only stores the resolver. Every put below runs again for each new instance.
     */
    ChatResourceMap(ThemeColorResolver dyncolorutils) {
        super();
        resources = dyncolorutils;
        // BbsResourceMapB uses this same id for bbs_top_bar_bg_pic.
        put("chat_top_titlebar_bg_img", Integer.valueOf(2130837563));
        put("chat_top_titlebar_bg_color", Integer.valueOf(2131165420));
        put("chat_titlebar_below_bg", Integer.valueOf(2130837686));
        put("chat_titlebar_text_middle_color", Integer.valueOf(2131165422));
        put("chat_titlebar_below_text_middle_color", Integer.valueOf(2131165424));
        put("activity_chat_titlebar_below_left_image", Integer.valueOf(2130837512));
        put("activity_chat_titlebar_below_right_text", Integer.valueOf(2130837514));
        put("activity_chat_listview_bg", Integer.valueOf(2130837569));
        put("activity_chat_rl_bottom_bg_color", Integer.valueOf(2131165426));
        put("activity_chat_edittext_sendmessage_bg_color", Integer.valueOf(2131165428));
        put("activity_chat_buttom_popup_bg_color", Integer.valueOf(2131165431));
        // chat from/to bg
        put("chat_message_from_bg", Integer.valueOf(2130837681));
        put("chat_message_to_bg", Integer.valueOf(2130837683));
        // chat row divider
        put("chat_row_divider_color1", Integer.valueOf(2131165418));
        // chat button
        put("icon_add_more", Integer.valueOf(2130838649));
        put("icon_open_keyboard", Integer.valueOf(2130838710));
        put("icon_add_smile", Integer.valueOf(2130838651));
        // Keys this map shares with BbsResourceMapB, such as this one, back_btn and bg_textfield,
        // carry the same ids there. BbsResourceMapA gives them other ids.
        put("icon_discusssend_dark", Integer.valueOf(2130838679));
        put("icon_add_voice", Integer.valueOf(2130838654));
        put("select_voice_icon", Integer.valueOf(2130838931));
        put("bg_textfield", Integer.valueOf(2130838934));
        put("icon_images", Integer.valueOf(2130838692));
        put("icon_camera", Integer.valueOf(2130838661));
        put("icon_true_topic", Integer.valueOf(2130838802));
        put("icon_excuseme", Integer.valueOf(2130838686));
        put("icon_detail", Integer.valueOf(2130838675));
        put("icon_report", Integer.valueOf(2130838728));
        // chat button/dialog text
        put("activity_chat_right_popup_text_color", Integer.valueOf(2131165433));
        // icon in titlebar
        put("title_function_bg_new", Integer.valueOf(2130838980));
        put("icon_more", Integer.valueOf(2130838704));
        put("icon_details", Integer.valueOf(2130838677));
        put("icon_delete_robort_chatcontent", Integer.valueOf(2130838673));
        put("icon_rename", Integer.valueOf(2130838725));
        put("back_btn", Integer.valueOf(2130837555));
        put("icon_random", Integer.valueOf(2130838721));

    }
}
