/*
 * Builds a fixed lookup table from theme key names to Android resource ids for the BBS screens,
 * pointing mostly at resources with the _day suffix or with no suffix. The constructor fills every
 * entry once with put, and lookups are plain HashMap.get calls that return a boxed Integer, or
 * null for a key never put. BbsResourceMapB holds the same keys plus one, so a caller can pick
 * either map and read the same names. The resolver passed in is stored but no put reads it, so the
 * map can be built before that resolver's fields are set.
 */
package com.selnevio.eleven.utils;

import com.selnevio.eleven.R;

import java.util.HashMap;

/**
 * Raw HashMap: keys and values are Object at compile time, so callers cast a looked-up value to
 * Integer, and a mistyped key gives null rather than a compile error.
 */
class BbsResourceMapA extends HashMap {
    /**
     * Refers to the resolver given to the constructor for the map's whole life, since it is final.
     */
    final ThemeColorResolver resources;

    BbsResourceMapA(ThemeColorResolver dyncolorutils) {
        super();
        // The assignment comes before the puts, but no put reads the field, so the order of these
        // steps does not affect the entries.
        resources = dyncolorutils;
        // background
        put("bbs_bg_color", Integer.valueOf(R.color.bbs_bg_color_day));
        // left arrow
        put("back_btn", Integer.valueOf(R.drawable.back_btn));
        // back_btn above carries R.drawable.back_btn here, while ChatResourceMap and BbsResourceMapB use
        // 2130837555.
        put("new_message", Integer.valueOf(R.drawable.new_message));
        // fast entry colors
        put("bbs_fast_entry_bg_color", Integer.valueOf(R.color.bbs_fast_entry_bg_color_day));
        // Each key in this map has a partner of the same name in BbsResourceMapB; a key added here
        // without a put there returns null when the other map is in use.
        put("bbs_fast_entry_text_color", Integer.valueOf(R.color.bbs_fast_entry_text_color_day));
        put("icon_down_trigon", Integer.valueOf(R.drawable.icon_down_trigon));
        put("icon_up_trigon", Integer.valueOf(R.drawable.icon_up_trigon));
        put("icon_chevron2", Integer.valueOf(R.drawable.icon_chevron2));
        // topic list
        put("bbs_topiclist_title_text_color", Integer.valueOf(R.color.bbs_top_bar_cancel_text_color));
        put("bbs_topiclist_bg_color", Integer.valueOf(R.color.bbs_topiclist_bg_color_day));
        put("bbs_topiclist_divider_color", Integer.valueOf(R.color.bbs_topiclist_divider_color_day));
        // bbs_item_content_text_color backs this key and bbs_topiclist_text_content_color, and
        // bbs_item_title_text_color backs the school, bottom-three and topic detail popup text
        // keys, so editing either color resource changes all of those keys at once.
        put("bbs_topiclist_text_name_color", Integer.valueOf(R.color.bbs_item_content_text_color));
        put("icon_topic_report_sign", Integer.valueOf(R.drawable.icon_topic_report_sign));
        put("bbs_topiclist_text_school_color", Integer.valueOf(R.color.bbs_item_title_text_color));
        put("bbs_topiclist_text_content_color", Integer.valueOf(R.color.bbs_item_content_text_color));
        put("bbs_topiclist_text_buttomthree_color", Integer.valueOf(R.color.bbs_item_title_text_color));
        put("bbs_topiclist_line_divider_color", Integer.valueOf(R.color.bbs_topiclist_line_divider_color_day));
        // topic icons
        put("icon_topic_list_transpond", Integer.valueOf(R.drawable.icon_topic_list_transpond));
        // Of the seven topic icons, only icon_topic_list_bad and the two publish icons get _night
        // drawables in BbsResourceMapB; transpond, discuss, chart and bad_down resolve to the same
        // drawable in both maps.
        put("icon_topic_list_discuss", Integer.valueOf(R.drawable.icon_topic_list_discuss));
        put("icon_topic_chart", Integer.valueOf(R.drawable.icon_topic_chart));
        put("icon_topic_list_bad", Integer.valueOf(R.drawable.icon_topic_list_bad));
        put("icon_topic_list_bad_down", Integer.valueOf(R.drawable.icon_topic_list_bad_down));
        put("icon_topic_publish_pic", Integer.valueOf(R.drawable.icon_topic_publish_pic));
        put("icon_topic_publish_2_pic", Integer.valueOf(R.drawable.icon_topic_publish_2_pic));
        // change nick name icon
        put("change_nickname", Integer.valueOf(R.drawable.change_nickname));
        // change nickname background
        put("bg_sage_green", Integer.valueOf(R.drawable.bg_sage_green));
        // pop windows item text color
        put("bbs_list_buttom_popup_text_color", Integer.valueOf(R.color.bbs_list_buttom_popup_text_color));
        // divider
        put("bbs_list_row_divider_color", Integer.valueOf(R.color.bbs_list_row_divider_color));
        // top topic background
        put("bbs_topiclist_divider_bg", Integer.valueOf(R.drawable.bbs_topiclist_divider_bg));
        // avatar icon
        put("icon_yellow_cap_head", Integer.valueOf(R.drawable.icon_yellow_cap_head));
        // topic detail png
        put("icon_topic_detailhead", Integer.valueOf(R.drawable.icon_topic_detailhead));
        // comment text color
        put("bbs_topicdetail_godcomment_text_color", Integer.valueOf(R.color.bbs_topicdetail_godcomment_text_color));
        put("bbs_topicdetail_reply_text_color", Integer.valueOf(R.color.bbs_topicdetail_reply_text_color));
        // reply and bottom background
        put("bg_topic_detail_replay", Integer.valueOf(R.drawable.bg_topic_detail_replay));
        put("bg_topic_detail_bottom", Integer.valueOf(R.drawable.bg_topic_detail_bottom));
        // like icon
        put("icon_like_three", Integer.valueOf(R.drawable.icon_like_three));
        // The four like icons, the two detail popup icons, icon_topic_list_discuss_topic_detail
        // and the white bottom-three text color are identical in BbsResourceMapB, so these entries
        // do not change with the map chosen.
        put("icon_like_two", Integer.valueOf(R.drawable.icon_like_two));
        put("icon_like_one", Integer.valueOf(R.drawable.icon_like_one));
        put("icon_like_down_bbs", Integer.valueOf(R.drawable.icon_like_down_bbs));
        // detail popup icons
        put("bbs_detail_popup_icon_delete", Integer.valueOf(R.drawable.bbs_detail_popup_icon_delete));
        put("bbs_detail_popup_icon_report", Integer.valueOf(R.drawable.bbs_detail_popup_icon_report));
        // topic detail three text
        put("icon_topic_list_discuss_topic_detail", Integer.valueOf(R.drawable.icon_topic_list_discuss_topic_detail));
        put("bbs_topicdetail_bottom_three_text_color", Integer.valueOf(R.color.white));
        // popup menu text color
        put("bbs_topicdetail_popup_text_color", Integer.valueOf(R.color.bbs_item_title_text_color));
        // topic detail input box and send button background color
        put("activity_topic_detail_bottom_input_bg_color", Integer.valueOf(R.color.activity_chat_rl_bottom_bg_color_day));
        // The input bar entries reuse chat resources: this key and the four after it, plus
        // bg_textfield, share key names with ChatResourceMap, which holds only their _night ids.
        put("icon_discusssend_dark", Integer.valueOf(R.drawable.icon_discusssend_dark));
        put("activity_chat_edittext_sendmessage_bg_color", Integer.valueOf(R.color.activity_chat_edittext_sendmessage_bg_color_day));
        put("chat_titlebar_text_middle_color", Integer.valueOf(R.color.chat_titlebar_text_middle_color_day));
        put("icon_open_keyboard", Integer.valueOf(R.drawable.icon_open_keyboard));
        put("icon_add_smile", Integer.valueOf(R.drawable.icon_add_smile));
        // background texfield
        put("bg_textfield", Integer.valueOf(R.drawable.bg_textfield));
        // new topic background color
        put("bbs_topic_publish_bg_color", Integer.valueOf(R.color.chat_top_titlebar_bg_color_day));
        // divider
        put("bbs_topic_publish_top_line_color", Integer.valueOf(R.color.bbs_topic_publish_top_line_color));
        // bbs_topic_publish_bg_pic has one drawable for both BBS maps, and ChatResourceMap stores
        // the same drawable as activity_chat_listview_bg.
        put("bbs_topic_publish_bg_pic", Integer.valueOf(R.drawable.bbs_topic_publish_bg_pic));
        // topic cate button selected
        put("bg_topic_publish_ht", Integer.valueOf(R.drawable.bg_topic_publish_ht));
        // topic cate button default setting
        put("bg_topic_publish_ht_d", Integer.valueOf(R.drawable.bg_topic_publish_ht_d));
        // add pic button selected
        put("bg_topic_publish_tp", Integer.valueOf(R.drawable.bg_topic_publish_tp));
        // add pic button default setting
        put("bg_topic_publish_tp_d", Integer.valueOf(R.drawable.bg_topic_publish_tp_d));
        // published button text color
        put("bbs_topic_publish_pubilish_text_color", Integer.valueOf(R.color.bbs_topic_publish_pubilish_text_color_day));
        // top right close button
        put("bbs_topic_publish_text_color", Integer.valueOf(R.color.bbs_topic_publish_text_color_day));
        put("activity_topic_publish_et_sendmessage_bg", Integer.valueOf(R.drawable.activity_topic_publish_et_sendmessage_bg));
        // add_option and activity_topic_publish_et_sendmessage_bg map to plain drawables here and
        // to their _night drawables in BbsResourceMapB.
        put("add_option", Integer.valueOf(R.drawable.add_option));
        // upload photo result
        put("icon_topic_publish_add_pic", Integer.valueOf(R.drawable.icon_topic_publish_add_pic));
        // topic list text color
        put("bbs_list_upper_name_text_color", Integer.valueOf(R.color.bbs_list_upper_name_text_color));
        // divider
        put("bbs_list_row_divider_color2", Integer.valueOf(R.color.bbs_list_row_divider_color2));
        // Each numbered divider key is its own entry with its own color resource; nothing maps one
        // number to another, so an unknown number returns null.
        put("bbs_list_row_divider_color3", Integer.valueOf(R.color.bbs_list_row_divider_color3));
        put("bbs_list_row_divider_color4", Integer.valueOf(R.color.bbs_list_row_divider_color4));
        // set avatar
        put("icon_topic_set_avatar_default", Integer.valueOf(R.drawable.icon_topic_set_avatar_default));
        put("bbs_set_avatar_tip_text_color", Integer.valueOf(R.color.bbs_set_avatar_tip_text_color));
        put("bbs_set_avatar_hide_text_color", Integer.valueOf(R.color.bbs_set_avatar_hide_text_color));
        put("btn_orange", Integer.valueOf(R.drawable.btn_orange));
        put("bbs_set_avatar_nichen_text_color", Integer.valueOf(R.color.bbs_set_avatar_nichen_text_color));
        put("bbs_set_avatar_nickname_hint_color", Integer.valueOf(R.color.bbs_set_avatar_nickname_hint_color));
        put("bbs_set_avatar_buttom_tip_color", Integer.valueOf(R.color.bbs_set_avatar_buttom_tip_color));
        // icon_delete_robort_chatcontent is also a ChatResourceMap key, where it holds the _night
        // drawable, as it does in BbsResourceMapB.
        put("icon_delete_robort_chatcontent", Integer.valueOf(R.drawable.icon_delete_robort_chatcontent));
        // self area has read item background
        put("bg_topic_my_message_down", Integer.valueOf(R.drawable.bg_topic_my_message_down));
        // I'm topic item background
        put("bg_topic_my_topic", Integer.valueOf(R.drawable.bg_topic_my_topic));
        // my message droplist background
        put("bg_topic_my_message", Integer.valueOf(R.drawable.bg_topic_my_message));
        // topic has read background
        put("bg_topic_my_topic_down", Integer.valueOf(R.drawable.bg_topic_my_topic_down));
        // meng ban
        put("avatar_mengban", Integer.valueOf(R.drawable.avatar_mengban));
        // self area
        put("bbs_self_message_read_text_color", Integer.valueOf(R.color.bbs_self_message_read_text_color));
        // The six self area keys map to color resources with matching names and no suffix;
        // BbsResourceMapB maps each to the _night resource of the same name.
        put("bbs_self_message_unread_text_color", Integer.valueOf(R.color.bbs_self_message_unread_text_color));
        put("bbs_self_message_unread_content_text_color", Integer.valueOf(R.color.bbs_self_message_unread_content_text_color));
        put("bbs_self_school_unread_text_color", Integer.valueOf(R.color.bbs_self_school_unread_text_color));
        put("bbs_self_topic_text_color", Integer.valueOf(R.color.bbs_self_topic_text_color));
        put("bbs_self_topic_publishtime_text_color", Integer.valueOf(R.color.bbs_self_topic_publishtime_text_color));

    }
}
