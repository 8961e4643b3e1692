/*
 * Builds the counterpart table to BbsResourceMapA: a fixed map from the same theme key names to
 * resource ids, filled once with put in the constructor. It holds every key of BbsResourceMapA
 * plus bbs_top_bar_bg_pic, so code can read either map by the same names. Most values here are
 * _night resources, while icons and colors with no night variant keep the ids used in
 * BbsResourceMapA. Lookups return a boxed Integer, or null for a key never put, and the stored
 * resolver is not read while filling.
 */
package com.selnevio.eleven.utils;

import com.selnevio.eleven.R;

import java.util.HashMap;

/**
 * Raw HashMap: get returns Object, so callers cast the value to Integer.
 */
class BbsResourceMapB extends HashMap {
    /**
     * Holds the resolver passed in; it is final and never read by the puts below.
     */
    final ThemeColorResolver resources;

    BbsResourceMapB(ThemeColorResolver dyncolorutils) {
        super();
        // The field is set before the puts, but no put reads it, so construction does not depend
        // on the resolver's state.
        resources = dyncolorutils;
        // top background
        put("bbs_top_bar_bg_pic", Integer.valueOf(R.drawable.bbs_top_bar_bg_pic));
        // left arrow
        put("back_btn", Integer.valueOf(R.drawable.back_btn_night));
        // bbs_top_bar_bg_pic, put just above, is a key that only this BBS map has, so a lookup of
        // it in BbsResourceMapA returns null; ChatResourceMap stores the same drawable as
        // chat_top_titlebar_bg_img.
        put("new_message", Integer.valueOf(R.drawable.new_message_night));
        // fast entry colors
        put("bbs_fast_entry_bg_color", Integer.valueOf(R.color.bbs_fast_entry_bg_color_night));
        put("bbs_fast_entry_text_color", Integer.valueOf(R.color.bbs_fast_entry_text_color_night));
        // The fast entry, trigon and chevron keys, five in all, each point at a _night resource,
        // unlike in BbsResourceMapA.
        put("icon_down_trigon", Integer.valueOf(R.drawable.icon_down_trigon_night));
        put("icon_up_trigon", Integer.valueOf(R.drawable.icon_up_trigon_night));
        put("icon_chevron2", Integer.valueOf(R.drawable.icon_chevron2_night));
        // background
        put("bbs_bg_color", Integer.valueOf(R.color.bbs_bg_color_night));
        // topic list
        put("bbs_topiclist_title_text_color", Integer.valueOf(R.color.bbs_topiclist_title_text_color_night));
        // Where BbsResourceMapA reuses shared item text colors for the topic list name, school,
        // content and bottom-three keys, this map gives each its own _night color, so one can
        // change without affecting the rest.
        put("bbs_topiclist_bg_color", Integer.valueOf(R.color.bbs_topiclist_bg_color_night));
        put("bbs_topiclist_divider_color", Integer.valueOf(R.color.bbs_topiclist_divider_color_night));
        // bbs_topiclist_divider_bg is put again further down with the same drawable; a later put
        // on an existing key replaces the value, so an edit to this line alone is overwritten.
        put("bbs_topiclist_divider_bg", Integer.valueOf(R.drawable.bbs_topiclist_divider_bg_night));
        put("bbs_topiclist_text_name_color", Integer.valueOf(R.color.bbs_topiclist_text_name_color_night));
        put("icon_topic_report_sign", Integer.valueOf(R.drawable.icon_topic_report_sign_night));
        put("bbs_topiclist_text_school_color", Integer.valueOf(R.color.bbs_topiclist_text_school_color_night));
        put("bbs_topiclist_text_content_color", Integer.valueOf(R.color.bbs_topiclist_text_content_color_night));
        put("bbs_topiclist_text_buttomthree_color", Integer.valueOf(R.color.bbs_topiclist_text_buttomthree_color_night));
        put("bbs_topiclist_line_divider_color", Integer.valueOf(R.color.bbs_topiclist_line_divider_color_night));
        // topic icons
        put("icon_topic_list_transpond", Integer.valueOf(R.drawable.icon_topic_list_transpond));
        // Transpond, discuss, chart and icon_topic_list_bad_down keep the drawables from
        // BbsResourceMapA; only the publish icons and icon_topic_list_bad switch to _night here.
        put("icon_topic_list_discuss", Integer.valueOf(R.drawable.icon_topic_list_discuss));
        put("icon_topic_chart", Integer.valueOf(R.drawable.icon_topic_chart));
        put("icon_topic_publish_pic", Integer.valueOf(R.drawable.icon_topic_publish_pic_night));
        put("icon_topic_publish_2_pic", Integer.valueOf(R.drawable.icon_topic_publish_2_pic_night));
        put("icon_topic_list_bad", Integer.valueOf(R.drawable.icon_topic_list_bad_night));
        put("icon_topic_list_bad_down", Integer.valueOf(R.drawable.icon_topic_list_bad_down));
        // change nick name icon
        put("change_nickname", Integer.valueOf(R.drawable.change_nickname_night));
        // change nickname background
        put("bg_sage_green", Integer.valueOf(R.drawable.bg_sage_green_night));
        // pop windows item text color
        put("bbs_list_buttom_popup_text_color", Integer.valueOf(R.color.bbs_list_buttom_popup_text_color_night));
        // divider
        put("bbs_list_row_divider_color", Integer.valueOf(R.color.bbs_list_row_divider_color_night));
        // top topic background
        put("bbs_topiclist_divider_bg", Integer.valueOf(R.drawable.bbs_topiclist_divider_bg_night));
        // avatar icon
        put("icon_yellow_cap_head", Integer.valueOf(R.drawable.icon_yellow_cap_head_night));
        // topic detail png
        put("icon_topic_detailhead", Integer.valueOf(R.drawable.icon_topic_detailhead_night));
        // comment text color
        put("bbs_topicdetail_godcomment_text_color", Integer.valueOf(R.color.bbs_topicdetail_godcomment_text_color_night));
        put("bbs_topicdetail_reply_text_color", Integer.valueOf(R.color.bbs_topicdetail_reply_text_color_night));
        // reply and bottom background
        put("bg_topic_detail_replay", Integer.valueOf(R.drawable.bg_topic_detail_replay_night));
        put("bg_topic_detail_bottom", Integer.valueOf(R.drawable.bg_topic_detail_bottom_night));
        // like icon
        put("icon_like_three", Integer.valueOf(R.drawable.icon_like_three));
        // The like icons, detail popup icons, icon_topic_list_discuss_topic_detail, the white
        // bottom-three color and the popup text color all reuse BbsResourceMapA's ids, so those
        // parts look the same under both maps.
        put("icon_like_two", Integer.valueOf(R.drawable.icon_like_two));
        put("icon_like_one", Integer.valueOf(R.drawable.icon_like_one));
        put("icon_like_down_bbs", Integer.valueOf(R.drawable.icon_like_down_bbs));
        // topic detail three text
        put("icon_topic_list_discuss_topic_detail", Integer.valueOf(R.drawable.icon_topic_list_discuss_topic_detail));
        // detail popup icons
        put("bbs_detail_popup_icon_delete", Integer.valueOf(R.drawable.bbs_detail_popup_icon_delete));
        put("bbs_detail_popup_icon_report", Integer.valueOf(R.drawable.bbs_detail_popup_icon_report));
        put("bbs_topicdetail_bottom_three_text_color", Integer.valueOf(R.color.white));
        // popup menu text color
        put("bbs_topicdetail_popup_text_color", Integer.valueOf(R.color.bbs_item_title_text_color));
        // topic detail input box and send button background color
        put("activity_topic_detail_bottom_input_bg_color", Integer.valueOf(R.color.activity_chat_rl_bottom_bg_color_night));
        // This key and the four after it, with bg_textfield below, hold the same _night ids as the
        // same keys in ChatResourceMap, so the topic detail input bar and the chat input bar
        // resolve alike under this map.
        put("icon_discusssend_dark", Integer.valueOf(R.drawable.icon_discusssend_dark_night));
        put("activity_chat_edittext_sendmessage_bg_color", Integer.valueOf(R.color.activity_chat_edittext_sendmessage_bg_color_night));
        put("chat_titlebar_text_middle_color", Integer.valueOf(R.color.chat_titlebar_text_middle_color_night));
        put("icon_open_keyboard", Integer.valueOf(R.drawable.icon_open_keyboard_night));
        put("icon_add_smile", Integer.valueOf(R.drawable.icon_add_smile_night));
        // background texfield
        put("bg_textfield", Integer.valueOf(R.drawable.bg_textfield_night));
        // new topic background color
        put("bbs_topic_publish_bg_color", Integer.valueOf(R.color.chat_top_titlebar_bg_color_night));
        // divider
        put("bbs_topic_publish_top_line_color", Integer.valueOf(R.color.bbs_topic_publish_top_line_color_night));
        // bbs_topic_publish_bg_pic has no _night variant and keeps the drawable from
        // BbsResourceMapA, which ChatResourceMap also uses for activity_chat_listview_bg.
        put("bbs_topic_publish_bg_pic", Integer.valueOf(R.drawable.bbs_topic_publish_bg_pic));
        // topic cate button selected
        put("bg_topic_publish_ht", Integer.valueOf(R.drawable.bg_topic_publish_ht_night));
        // topic cate button default setting
        put("bg_topic_publish_ht_d", Integer.valueOf(R.drawable.bg_topic_publish_ht_d_night));
        // add pic button selected
        put("bg_topic_publish_tp", Integer.valueOf(R.drawable.bg_topic_publish_tp_night));
        // add pic button default setting
        put("bg_topic_publish_tp_d", Integer.valueOf(R.drawable.bg_topic_publish_tp_d_night));
        // published button text color
        put("bbs_topic_publish_pubilish_text_color", Integer.valueOf(R.color.bbs_topic_publish_pubilish_text_color_night));
        // top right close button
        put("bbs_topic_publish_text_color", Integer.valueOf(R.color.bbs_topic_publish_text_color_night));
        // upload photo content box background
        put("activity_topic_publish_et_sendmessage_bg", Integer.valueOf(R.drawable.activity_topic_publish_et_sendmessage_bg_night));
        // upload photo add button
        put("add_option", Integer.valueOf(R.drawable.add_option_night));
        // upload photo result
        put("icon_topic_publish_add_pic", Integer.valueOf(R.drawable.icon_topic_publish_add_pic_night));
        // topic list text color
        put("bbs_list_upper_name_text_color", Integer.valueOf(R.color.bbs_list_upper_name_text_color_night));
        // divider
        put("bbs_list_row_divider_color2", Integer.valueOf(R.color.bbs_list_row_divider_color2_night));
        // Each numbered divider key is a separate entry with its own _night color; no number falls
        // back to another, so an unknown one returns null.
        put("bbs_list_row_divider_color3", Integer.valueOf(R.color.bbs_list_row_divider_color3_night));
        put("bbs_list_row_divider_color4", Integer.valueOf(R.color.bbs_list_row_divider_color4_night));
        // new topic
        put("icon_topic_set_avatar_default", Integer.valueOf(R.drawable.icon_topic_set_avatar_default_night));
        put("bbs_set_avatar_tip_text_color", Integer.valueOf(R.color.bbs_set_avatar_tip_text_color_night));
        put("bbs_set_avatar_hide_text_color", Integer.valueOf(R.color.bbs_set_avatar_hide_text_color_night));
        // btn_orange switches to btn_orange_night here, like the rest of the set avatar group.
        put("btn_orange", Integer.valueOf(R.drawable.btn_orange_night));
        put("bbs_set_avatar_nichen_text_color", Integer.valueOf(R.color.bbs_set_avatar_nichen_text_color_night));
        put("bbs_set_avatar_nickname_hint_color", Integer.valueOf(R.color.bbs_set_avatar_nickname_hint_color_night));
        put("bbs_set_avatar_buttom_tip_color", Integer.valueOf(R.color.bbs_set_avatar_buttom_tip_color_night));
        // icon_delete_robort_chatcontent holds the same _night drawable as the key of that name in
        // ChatResourceMap.
        put("icon_delete_robort_chatcontent", Integer.valueOf(R.drawable.icon_delete_robort_chatcontent_night));
        // self area has read item background
        put("bg_topic_my_message_down", Integer.valueOf(R.drawable.bg_topic_my_message_down_night));
        // I'm topic item background
        put("bg_topic_my_topic", Integer.valueOf(R.drawable.bg_topic_my_topic_night));
        // my message droplist background
        put("bg_topic_my_message", Integer.valueOf(R.drawable.bg_topic_my_message_night));
        // topic has read background
        put("bg_topic_my_topic_down", Integer.valueOf(R.drawable.bg_topic_my_topic_down_night));
        // meng ban
        put("avatar_mengban", Integer.valueOf(R.drawable.avatar_mengban_night));
        // self area
        put("bbs_self_message_read_text_color", Integer.valueOf(R.color.bbs_self_message_read_text_color_night));
        // The self area keys match BbsResourceMapA's one for one, each value being the same-named
        // color with _night appended.
        put("bbs_self_message_unread_text_color", Integer.valueOf(R.color.bbs_self_message_unread_text_color_night));
        put("bbs_self_message_unread_content_text_color", Integer.valueOf(R.color.bbs_self_message_unread_content_text_color_night));
        put("bbs_self_school_unread_text_color", Integer.valueOf(R.color.bbs_self_school_unread_text_color_night));
        put("bbs_self_topic_text_color", Integer.valueOf(R.color.bbs_self_topic_text_color_night));
        put("bbs_self_topic_publishtime_text_color", Integer.valueOf(R.color.bbs_self_topic_publishtime_text_color_night));

    }
}
