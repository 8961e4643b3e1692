package com.selnevio.eleven.utils;

import java.util.HashMap;

/**
 * Key-to-id table with the same keys as BbsResourceMapA plus bbs_top_bar_bg_pic, the first put
 * below. Where a key also appears in ChatResourceMap (back_btn, bg_textfield, icon_open_keyboard,
 * icon_delete_robort_chatcontent and others), the id here matches that map's.
 */
class BbsResourceMapB extends HashMap {
    final ThemeColorResolver resources;

    /**
     * Only stores the resolver and fills the table. Each instance repeats every put.
     */
    BbsResourceMapB(ThemeColorResolver dyncolorutils) {
        super();
        resources = dyncolorutils;
        // top background
        put("bbs_top_bar_bg_pic", Integer.valueOf(2130837563));
        // left arrow
        put("back_btn", Integer.valueOf(2130837555));
        // new_message differs from BbsResourceMapA, while back_btn above matches ChatResourceMap.
        put("new_message", Integer.valueOf(2130838871));
        // fast entry colors
        put("bbs_fast_entry_bg_color", Integer.valueOf(2131165437));
        put("bbs_fast_entry_text_color", Integer.valueOf(2131165439));
        // The fast entry colours and the trigon and chevron icons all use ids other than
        // BbsResourceMapA's.
        put("icon_down_trigon", Integer.valueOf(2130838682));
        put("icon_up_trigon", Integer.valueOf(2130838805));
        put("icon_chevron2", Integer.valueOf(2130838664));
        // background
        put("bbs_bg_color", Integer.valueOf(2131165435));
        // topic list
        put("bbs_topiclist_title_text_color", Integer.valueOf(2131165441));
        put("bbs_topiclist_bg_color", Integer.valueOf(2131165443));
        put("bbs_topiclist_divider_color", Integer.valueOf(2131165445));
        // This key is put again further down with the same id. The later put replaces this one, so
        // editing only this line has no effect.
        put("bbs_topiclist_divider_bg", Integer.valueOf(2130837565));
        // Unlike BbsResourceMapA, the four topic list text colours here each have their own id.
        put("bbs_topiclist_text_name_color", Integer.valueOf(2131165447));
        put("icon_topic_report_sign", Integer.valueOf(2130838793));
        put("bbs_topiclist_text_school_color", Integer.valueOf(2131165449));
        put("bbs_topiclist_text_content_color", Integer.valueOf(2131165451));
        put("bbs_topiclist_text_buttomthree_color", Integer.valueOf(2131165461));
        put("bbs_topiclist_line_divider_color", Integer.valueOf(2131165453));
        // topic icons
        put("icon_topic_list_transpond", Integer.valueOf(2130838781));
        put("icon_topic_list_discuss", Integer.valueOf(2130838773));
        put("icon_topic_chart", Integer.valueOf(2130838759));
        put("icon_topic_publish_pic", Integer.valueOf(2130838791));
        put("icon_topic_publish_2_pic", Integer.valueOf(2130838787));
        put("icon_topic_list_bad", Integer.valueOf(2130838772));
        put("icon_topic_list_bad_down", Integer.valueOf(2130838771));
        // change nick name icon
        put("change_nickname", Integer.valueOf(2130837663));
        // change nickname background
        put("bg_sage_green", Integer.valueOf(2130837588));
        // pop windows item text color
        put("bbs_list_buttom_popup_text_color", Integer.valueOf(2131165455));
        // divider
        put("bbs_list_row_divider_color", Integer.valueOf(2131165395));
        // top topic background
        put("bbs_topiclist_divider_bg", Integer.valueOf(2130837565));
        // avatar icon
        put("icon_yellow_cap_head", Integer.valueOf(2130838812));
        // topic detail png
        put("icon_topic_detailhead", Integer.valueOf(2130838766));
        // comment text color
        put("bbs_topicdetail_godcomment_text_color", Integer.valueOf(2131165457));
        put("bbs_topicdetail_reply_text_color", Integer.valueOf(2131165459));
        // reply and bottom background
        put("bg_topic_detail_replay", Integer.valueOf(2130837600));
        put("bg_topic_detail_bottom", Integer.valueOf(2130837598));
        // like icon
        put("icon_like_three", Integer.valueOf(2130838698));
        // The like icons, the detail popup icons and the bottom-three text colour below share
        // their ids with BbsResourceMapA.
        put("icon_like_two", Integer.valueOf(2130838699));
        put("icon_like_one", Integer.valueOf(2130838697));
        put("icon_like_down_bbs", Integer.valueOf(2130838695));
        // topic detail three text
        put("icon_topic_list_discuss_topic_detail", Integer.valueOf(2130838776));
        // detail popup icons
        put("bbs_detail_popup_icon_delete", Integer.valueOf(2130837557));
        put("bbs_detail_popup_icon_report", Integer.valueOf(2130837562));
        // bbs_topicdetail_popup_text_color below uses the same id as in BbsResourceMapA, where
        // that id also serves three other keys.
        put("bbs_topicdetail_bottom_three_text_color", Integer.valueOf(2131165191));
        // popup menu text color
        put("bbs_topicdetail_popup_text_color", Integer.valueOf(2131165498));
        // topic detail input box and send button background color
        put("activity_topic_detail_bottom_input_bg_color", Integer.valueOf(2131165426));
        // The input background above has the id that ChatResourceMap gives
        // activity_chat_rl_bottom_bg_color. These chat keys also match ChatResourceMap.
        put("icon_discusssend_dark", Integer.valueOf(2130838679));
        put("activity_chat_edittext_sendmessage_bg_color", Integer.valueOf(2131165428));
        put("chat_titlebar_text_middle_color", Integer.valueOf(2131165422));
        put("icon_open_keyboard", Integer.valueOf(2130838710));
        put("icon_add_smile", Integer.valueOf(2130838651));
        // background texfield
        put("bg_textfield", Integer.valueOf(2130838934));
        // new topic background color
        put("bbs_topic_publish_bg_color", Integer.valueOf(2131165420));
        // divider
        put("bbs_topic_publish_top_line_color", Integer.valueOf(2131165463));
        // Same id as in BbsResourceMapA and as ChatResourceMap's activity_chat_listview_bg.
        put("bbs_topic_publish_bg_pic", Integer.valueOf(2130837569));
        // topic cate button selected
        put("bg_topic_publish_ht", Integer.valueOf(2130837614));
        // topic cate button default setting
        put("bg_topic_publish_ht_d", Integer.valueOf(2130837613));
        // add pic button selected
        put("bg_topic_publish_tp", Integer.valueOf(2130837618));
        // add pic button default setting
        put("bg_topic_publish_tp_d", Integer.valueOf(2130837617));
        // published button text color
        put("bbs_topic_publish_pubilish_text_color", Integer.valueOf(2131165465));
        // top right close button
        put("bbs_topic_publish_text_color", Integer.valueOf(2131165467));
        // upload photo content box background
        put("activity_topic_publish_et_sendmessage_bg", Integer.valueOf(2130837546));
        // upload photo add button
        put("add_option", Integer.valueOf(2130837550));
        // upload photo result
        put("icon_topic_publish_add_pic", Integer.valueOf(2130838789));
        // topic list text color
        put("bbs_list_upper_name_text_color", Integer.valueOf(2131165469));
        // divider
        put("bbs_list_row_divider_color2", Integer.valueOf(2131165397));
        put("bbs_list_row_divider_color3", Integer.valueOf(2131165399));
        put("bbs_list_row_divider_color4", Integer.valueOf(2131165401));
        // new topic
        put("icon_topic_set_avatar_default", Integer.valueOf(2130838796));
        // Every set-avatar id in this group differs from BbsResourceMapA's.
        put("bbs_set_avatar_tip_text_color", Integer.valueOf(2131165471));
        put("bbs_set_avatar_hide_text_color", Integer.valueOf(2131165475));
        put("btn_orange", Integer.valueOf(2130837644));
        put("bbs_set_avatar_nichen_text_color", Integer.valueOf(2131165473));
        put("bbs_set_avatar_nickname_hint_color", Integer.valueOf(2131165477));
        put("bbs_set_avatar_buttom_tip_color", Integer.valueOf(2131165479));
        put("icon_delete_robort_chatcontent", Integer.valueOf(2130838673));
        // self area has read item background
        put("bg_topic_my_message_down", Integer.valueOf(2130837605));
        // I'm topic item background
        put("bg_topic_my_topic", Integer.valueOf(2130837610));
        // my message droplist background
        put("bg_topic_my_message", Integer.valueOf(2130837606));
        // topic has read background
        put("bg_topic_my_topic_down", Integer.valueOf(2130837609));
        // meng ban
        put("avatar_mengban", Integer.valueOf(2130837552));
        // self area
        put("bbs_self_message_read_text_color", Integer.valueOf(2131165481));
        put("bbs_self_message_unread_text_color", Integer.valueOf(2131165483));
        put("bbs_self_message_unread_content_text_color", Integer.valueOf(2131165485));
        put("bbs_self_school_unread_text_color", Integer.valueOf(2131165487));
        put("bbs_self_topic_text_color", Integer.valueOf(2131165489));
        put("bbs_self_topic_publishtime_text_color", Integer.valueOf(2131165491));

    }
}
