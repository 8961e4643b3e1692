package com.selnevio.eleven.utils;

import java.util.HashMap;

/**
 * Key-to-id table with the same keys as BbsResourceMapB except bbs_top_bar_bg_pic, which only B
 * has, so get on this map for that key returns null. Many shared keys carry different ids here, so
 * the choice between the two maps decides the ids.
 */
class BbsResourceMapA extends HashMap {
    final ThemeColorResolver resources;

    /**
     * Only stores the resolver and fills the table. HashMap keeps no insertion order, so the
     * grouping below is only for reading.
     */
    BbsResourceMapA(ThemeColorResolver dyncolorutils) {
        super();
        resources = dyncolorutils;
        // background
        put("bbs_bg_color", Integer.valueOf(2131165434));
        // left arrow
        put("back_btn", Integer.valueOf(2130837554));
        // back_btn above carries 2130837554 here, while ChatResourceMap and BbsResourceMapB use
        // 2130837555.
        put("new_message", Integer.valueOf(2130838870));
        // fast entry colors
        put("bbs_fast_entry_bg_color", Integer.valueOf(2131165436));
        put("bbs_fast_entry_text_color", Integer.valueOf(2131165438));
        put("icon_down_trigon", Integer.valueOf(2130838681));
        put("icon_up_trigon", Integer.valueOf(2130838804));
        put("icon_chevron2", Integer.valueOf(2130838663));
        // topic list
        put("bbs_topiclist_title_text_color", Integer.valueOf(2131165505));
        put("bbs_topiclist_bg_color", Integer.valueOf(2131165442));
        put("bbs_topiclist_divider_color", Integer.valueOf(2131165444));
        // Name and content colours share one id here. School, bottom-three and detail popup text
        // colours share another, so changing a shared id affects all of those keys.
        put("bbs_topiclist_text_name_color", Integer.valueOf(2131165499));
        put("icon_topic_report_sign", Integer.valueOf(2130838792));
        put("bbs_topiclist_text_school_color", Integer.valueOf(2131165498));
        put("bbs_topiclist_text_content_color", Integer.valueOf(2131165499));
        put("bbs_topiclist_text_buttomthree_color", Integer.valueOf(2131165498));
        put("bbs_topiclist_line_divider_color", Integer.valueOf(2131165452));
        // topic icons
        put("icon_topic_list_transpond", Integer.valueOf(2130838781));
        // transpond above, discuss, chart and bad_down carry the same ids as in BbsResourceMapB.
        // bad and both publish pictures differ.
        put("icon_topic_list_discuss", Integer.valueOf(2130838773));
        put("icon_topic_chart", Integer.valueOf(2130838759));
        put("icon_topic_list_bad", Integer.valueOf(2130838769));
        put("icon_topic_list_bad_down", Integer.valueOf(2130838771));
        put("icon_topic_publish_pic", Integer.valueOf(2130838790));
        put("icon_topic_publish_2_pic", Integer.valueOf(2130838786));
        // change nick name icon
        put("change_nickname", Integer.valueOf(2130837662));
        // change nickname background
        put("bg_sage_green", Integer.valueOf(2130837587));
        // pop windows item text color
        put("bbs_list_buttom_popup_text_color", Integer.valueOf(2131165454));
        // divider
        put("bbs_list_row_divider_color", Integer.valueOf(2131165394));
        // top topic background
        put("bbs_topiclist_divider_bg", Integer.valueOf(2130837564));
        // avatar icon
        put("icon_yellow_cap_head", Integer.valueOf(2130838811));
        // topic detail png
        put("icon_topic_detailhead", Integer.valueOf(2130838765));
        // comment text color
        put("bbs_topicdetail_godcomment_text_color", Integer.valueOf(2131165456));
        put("bbs_topicdetail_reply_text_color", Integer.valueOf(2131165458));
        // reply and bottom background
        put("bg_topic_detail_replay", Integer.valueOf(2130837599));
        put("bg_topic_detail_bottom", Integer.valueOf(2130837597));
        // like icon
        put("icon_like_three", Integer.valueOf(2130838698));
        // The like icons, from icon_like_three above, carry the same ids in BbsResourceMapB.
        put("icon_like_two", Integer.valueOf(2130838699));
        put("icon_like_one", Integer.valueOf(2130838697));
        put("icon_like_down_bbs", Integer.valueOf(2130838695));
        // detail popup icons
        put("bbs_detail_popup_icon_delete", Integer.valueOf(2130837557));
        put("bbs_detail_popup_icon_report", Integer.valueOf(2130837562));
        // topic detail three text
        put("icon_topic_list_discuss_topic_detail", Integer.valueOf(2130838776));
        put("bbs_topicdetail_bottom_three_text_color", Integer.valueOf(2131165191));
        // popup menu text color
        put("bbs_topicdetail_popup_text_color", Integer.valueOf(2131165498));
        // topic detail input box and send button background color
        put("activity_topic_detail_bottom_input_bg_color", Integer.valueOf(2131165425));
        // These chat input keys share names with ChatResourceMap. ChatResourceMap and
        // BbsResourceMapB give them other ids than this map does.
        put("icon_discusssend_dark", Integer.valueOf(2130838678));
        put("activity_chat_edittext_sendmessage_bg_color", Integer.valueOf(2131165427));
        put("chat_titlebar_text_middle_color", Integer.valueOf(2131165421));
        put("icon_open_keyboard", Integer.valueOf(2130838709));
        put("icon_add_smile", Integer.valueOf(2130838650));
        // background texfield
        put("bg_textfield", Integer.valueOf(2130838933));
        // new topic background color
        put("bbs_topic_publish_bg_color", Integer.valueOf(2131165419));
        // divider
        put("bbs_topic_publish_top_line_color", Integer.valueOf(2131165462));
        // Same id as ChatResourceMap's activity_chat_listview_bg and as this key in
        // BbsResourceMapB.
        put("bbs_topic_publish_bg_pic", Integer.valueOf(2130837569));
        // topic cate button selected
        put("bg_topic_publish_ht", Integer.valueOf(2130837611));
        // topic cate button default setting
        put("bg_topic_publish_ht_d", Integer.valueOf(2130837612));
        // add pic button selected
        put("bg_topic_publish_tp", Integer.valueOf(2130837615));
        // add pic button default setting
        put("bg_topic_publish_tp_d", Integer.valueOf(2130837616));
        // published button text color
        put("bbs_topic_publish_pubilish_text_color", Integer.valueOf(2131165464));
        // top right close button
        put("bbs_topic_publish_text_color", Integer.valueOf(2131165466));
        put("activity_topic_publish_et_sendmessage_bg", Integer.valueOf(2130837545));
        put("add_option", Integer.valueOf(2130837549));
        // upload photo result
        put("icon_topic_publish_add_pic", Integer.valueOf(2130838788));
        // topic list text color
        put("bbs_list_upper_name_text_color", Integer.valueOf(2131165468));
        // divider
        put("bbs_list_row_divider_color2", Integer.valueOf(2131165396));
        put("bbs_list_row_divider_color3", Integer.valueOf(2131165398));
        put("bbs_list_row_divider_color4", Integer.valueOf(2131165400));
        // set avatar
        put("icon_topic_set_avatar_default", Integer.valueOf(2130838795));
        put("bbs_set_avatar_tip_text_color", Integer.valueOf(2131165470));
        put("bbs_set_avatar_hide_text_color", Integer.valueOf(2131165474));
        put("btn_orange", Integer.valueOf(2130837643));
        put("bbs_set_avatar_nichen_text_color", Integer.valueOf(2131165472));
        put("bbs_set_avatar_nickname_hint_color", Integer.valueOf(2131165476));
        put("bbs_set_avatar_buttom_tip_color", Integer.valueOf(2131165478));
        // Also named in ChatResourceMap, which gives it a different id.
        put("icon_delete_robort_chatcontent", Integer.valueOf(2130838672));
        // self area has read item background
        put("bg_topic_my_message_down", Integer.valueOf(2130837604));
        // I'm topic item background
        put("bg_topic_my_topic", Integer.valueOf(2130837607));
        // my message droplist background
        put("bg_topic_my_message", Integer.valueOf(2130837603));
        // topic has read background
        put("bg_topic_my_topic_down", Integer.valueOf(2130837608));
        // meng ban
        put("avatar_mengban", Integer.valueOf(2130837551));
        // self area
        put("bbs_self_message_read_text_color", Integer.valueOf(2131165480));
        // These self-area colour ids, like the read colour above, all differ from
        // BbsResourceMapB's.
        put("bbs_self_message_unread_text_color", Integer.valueOf(2131165482));
        put("bbs_self_message_unread_content_text_color", Integer.valueOf(2131165484));
        put("bbs_self_school_unread_text_color", Integer.valueOf(2131165486));
        put("bbs_self_topic_text_color", Integer.valueOf(2131165488));
        put("bbs_self_topic_publishtime_text_color", Integer.valueOf(2131165490));

    }
}
