/*
 * Maps each colour resource name to the int id that Resources.getColor and similar lookups take.
 * An id is not a colour: passed straight to a method that wants an ARGB int, such as
 * setTextColor(int), it paints with the id's own bits instead of the resource's value. All members
 * are static compile-time constants copied into callers at compile time, and nothing here reads or
 * writes them.
 */
package com.selnevio.eleven.activity;

public final class R$color {
        /**
         * The standard web colour names take ids from LightPink at 2131165215 up to Black at
         * 2131165355, in an order unrelated to spelling, so AliceBlue at 2131165254 is neither the
         * first of them nor next to Aqua at 2131165266.
         */
        public static final int AliceBlue = 2131165254;
        public static final int AntiqueWhite = 2131165318;
        public static final int Aqua = 2131165266;
        public static final int Aquamarine = 2131165274;
        public static final int Azure = 2131165262;
        /**
         * BanTouMing, Menban and QuanTouMing take the three ids just below LightPink: 2131165214,
         * 2131165213 and 2131165212.
         */
        public static final int BanTouMing = 2131165214;
        public static final int BeiJingLan = 2131165361;
        public static final int Beige = 2131165296;
        public static final int Bisque = 2131165321;
        /**
         * Black at 2131165355 is a different id from the lowercase black at 2131165189, so the two
         * names cannot stand in for each other, even if their resources hold the same colour.
         */
        public static final int Black = 2131165355;
        public static final int BlanchedAlmond = 2131165316;
        /**
         * Blue (2131165242) and DanLan (2131165243) are adjacent ids, but adjacency tells nothing
         * about the colours themselves; each name is looked up on its own.
         */
        public static final int Blue = 2131165242;
        public static final int BlueViolet = 2131165235;
        public static final int Brown = 2131165343;
        public static final int BurlyWood = 2131165320;
        public static final int CadetBlue = 2131165261;
        public static final int Chartreuse = 2131165290;
        public static final int Chocolate = 2131165327;
        public static final int Coral = 2131165332;
        public static final int CornflowerBlue = 2131165249;
        public static final int Cornsilk = 2131165307;
        public static final int Crimson = 2131165217;
        public static final int Cyan = 2131165265;
        public static final int DanLan = 2131165243;
        public static final int DarkBlue = 2131165246;
        public static final int DarkCyan = 2131165269;
        public static final int DarkGoldenrod = 2131165309;
        /**
         * DarkGray (2131165352) and darkgray (2131165194) differ only in case; Java names are
         * case-sensitive, so each resolves to its own id.
         */
        public static final int DarkGray = 2131165352;
        public static final int DarkGreen = 2131165289;
        public static final int DarkKhaki = 2131165302;
        public static final int DarkMagenta = 2131165229;
        public static final int DarkOliveGreen = 2131165293;
        public static final int DarkOrange = 2131165322;
        public static final int DarkOrchid = 2131165233;
        public static final int DarkRed = 2131165345;
        public static final int DarkSalmon = 2131165334;
        public static final int DarkSeaGreen = 2131165284;
        public static final int DarkSlateBlue = 2131165239;
        public static final int DarkSlateGray = 2131165268;
        public static final int DarkTurquoise = 2131165267;
        public static final int DarkViolet = 2131165232;
        public static final int DeepPink = 2131165221;
        public static final int DeepSkyBlue = 2131165258;
        public static final int DimGray = 2131165354;
        public static final int DodgerBlue = 2131165253;
        public static final int FireBrick = 2131165344;
        public static final int FloralWhite = 2131165310;
        public static final int ForestGreen = 2131165287;
        public static final int Fuchsia = 2131165228;
        public static final int Gainsboro = 2131165349;
        public static final int GhostWhite = 2131165241;
        public static final int Gold = 2131165306;
        public static final int Goldenrod = 2131165308;
        /**
         * Gray (2131165353) and gray (2131165192) are likewise two separate ids.
         */
        public static final int Gray = 2131165353;
        public static final int Green = 2131165288;
        public static final int GreenYellow = 2131165292;
        public static final int Honeydew = 2131165281;
        public static final int HotPink = 2131165220;
        public static final int IndianRed = 2131165341;
        public static final int Indigo = 2131165234;
        public static final int Ivory = 2131165298;
        public static final int Khaki = 2131165305;
        public static final int Lavender = 2131165240;
        public static final int LavenderBlush = 2131165218;
        public static final int LawnGreen = 2131165291;
        public static final int LemonChiffon = 2131165303;
        public static final int LightBlue = 2131165259;
        public static final int LightCoral = 2131165339;
        public static final int LightCyan = 2131165263;
        public static final int LightGoldenrodYellow = 2131165297;
        public static final int LightGreen = 2131165282;
        /**
         * LightGrey is spelled with an e, while DarkGray, DimGray and Gray use an a; this class
         * has no LightGray field, so that spelling fails to compile rather than mapping here.
         */
        public static final int LightGrey = 2131165350;
        public static final int LightPink = 2131165215;
        public static final int LightSalmon = 2131165331;
        public static final int LightSeaGreen = 2131165272;
        public static final int LightSkyBlue = 2131165256;
        public static final int LightSlateGray = 2131165251;
        public static final int LightSteelBlue = 2131165250;
        public static final int LightYellow = 2131165299;
        public static final int Lime = 2131165286;
        public static final int LimeGreen = 2131165285;
        public static final int Linen = 2131165323;
        public static final int Magenta = 2131165227;
        public static final int Maroon = 2131165346;
        public static final int MediumAquamarine = 2131165275;
        public static final int MediumBlue = 2131165244;
        public static final int MediumOrchid = 2131165231;
        public static final int MediumPurple = 2131165236;
        public static final int MediumSeaGreen = 2131165279;
        public static final int MediumSlateBlue = 2131165237;
        public static final int MediumSpringGreen = 2131165276;
        public static final int MediumTurquoise = 2131165271;
        public static final int MediumVioletRed = 2131165222;
        public static final int Menban = 2131165213;
        public static final int MidnightBlue = 2131165245;
        public static final int MintCream = 2131165277;
        public static final int MistyRose = 2131165336;
        public static final int Moccasin = 2131165313;
        public static final int NavajoWhite = 2131165317;
        public static final int Navy = 2131165247;
        public static final int OldLace = 2131165311;
        public static final int Olive = 2131165301;
        public static final int OliveDrab = 2131165295;
        public static final int Orange = 2131165314;
        public static final int OrangeRed = 2131165333;
        public static final int Orchid = 2131165223;
        public static final int PaleGoldenrod = 2131165304;
        public static final int PaleGreen = 2131165283;
        public static final int PaleTurquoise = 2131165264;
        public static final int PaleVioletRed = 2131165219;
        public static final int PapayaWhip = 2131165315;
        public static final int PeachPuff = 2131165325;
        public static final int Peru = 2131165324;
        public static final int Pink = 2131165216;
        public static final int Plum = 2131165225;
        public static final int PowderBlue = 2131165260;
        public static final int Purple = 2131165230;
        public static final int QianHui = 2131165359;
        public static final int QianLan = 2131165358;
        public static final int QuanTouMing = 2131165212;
        public static final int Red = 2131165342;
        public static final int RosyBrown = 2131165340;
        public static final int RoyalBlue = 2131165248;
        public static final int SaddleBrown = 2131165328;
        public static final int Salmon = 2131165337;
        public static final int SandyBrown = 2131165326;
        public static final int SeaGreen = 2131165280;
        public static final int Seashell = 2131165329;
        public static final int Sienna = 2131165330;
        public static final int Silver = 2131165351;
        public static final int SkyBlue = 2131165257;
        public static final int SlateBlue = 2131165238;
        public static final int SlateGray = 2131165252;
        public static final int Snow = 2131165338;
        public static final int SpringGreen = 2131165278;
        public static final int SteelBlue = 2131165255;
        public static final int Tan = 2131165319;
        public static final int Teal = 2131165270;
        public static final int TextBlack = 2131165211;
        /**
         * TextHuang, TextLan, QianLan, QianHui, gl_background, BeiJingLan and backColor follow
         * Black one step apart, as 2131165356 through 2131165362.
         */
        public static final int TextHuang = 2131165356;
        public static final int TextLan = 2131165357;
        public static final int Thistle = 2131165224;
        public static final int Tomato = 2131165335;
        public static final int Turquoise = 2131165273;
        public static final int Violet = 2131165226;
        public static final int Wheat = 2131165312;
        /**
         * White (2131165347) and white (2131165191) are distinct ids.
         */
        public static final int White = 2131165347;
        public static final int WhiteSmoke = 2131165348;
        public static final int Yellow = 2131165300;
        public static final int YellowGreen = 2131165294;
        /**
         * The lowercase app names spread from 2131165184 to 2131165535, and their alphabetical
         * neighbours are not numeric neighbours: action_bar_col is 2131165494, while
         * activity_chat_rl_bottom_bg_color_day is 2131165425.
         */
        public static final int action_bar_col = 2131165494;
        /**
         * Wherever a _day name has a _night twin, the night id is exactly one higher, here
         * 2131165431 over 2131165430. The +1 pairing holds for these values only; the class does
         * not enforce it, so code that picks a theme should name the field and not add one to an
         * id.
         */
        public static final int activity_chat_buttom_popup_bg_color_day = 2131165430;
        public static final int activity_chat_buttom_popup_bg_color_night = 2131165431;
        public static final int activity_chat_edittext_sendmessage_bg_color_day = 2131165427;
        public static final int activity_chat_edittext_sendmessage_bg_color_night = 2131165428;
        /**
         * This name has no _day suffix, yet its _night twin is still one higher: 2131165433 over
         * 2131165432.
         */
        public static final int activity_chat_right_popup_text_color = 2131165432;
        public static final int activity_chat_right_popup_text_color_night = 2131165433;
        public static final int activity_chat_rl_bottom_bg_color_day = 2131165425;
        public static final int activity_chat_rl_bottom_bg_color_night = 2131165426;
        /**
         * alpha is a colour resource name with id 2131165196, not an opacity number; it must be
         * resolved through Resources like any other id.
         */
        public static final int alpha = 2131165196;
        public static final int backColor = 2131165362;
        public static final int background_e5 = 2131165203;
        /**
         * bbs_bg_color_day and _night (2131165434, 2131165435) begin a run that the two
         * bbs_fast_entry pairs continue through 2131165439.
         */
        public static final int bbs_bg_color_day = 2131165434;
        public static final int bbs_bg_color_night = 2131165435;
        public static final int bbs_deep_shadow_color = 2131165496;
        public static final int bbs_fast_entry_bg_color_day = 2131165436;
        public static final int bbs_fast_entry_bg_color_night = 2131165437;
        public static final int bbs_fast_entry_text_color_day = 2131165438;
        public static final int bbs_fast_entry_text_color_night = 2131165439;
        /**
         * The content id, 2131165499, is one above the title id, 2131165498, the reverse of their
         * name order.
         */
        public static final int bbs_item_content_text_color = 2131165499;
        public static final int bbs_item_title_text_color = 2131165498;
        public static final int bbs_light_shadow_color = 2131165495;
        public static final int bbs_list_bg_color = 2131165389;
        public static final int bbs_list_buttom_popup_text_color = 2131165454;
        public static final int bbs_list_buttom_popup_text_color_night = 2131165455;
        public static final int bbs_list_content_bg_color = 2131165392;
        /**
         * The numbered dividers follow one rule: color n, for n from 2 to 4, is 2131165392 + 2n,
         * and its _night is one more. For example, color3 is 2131165392 + 6 = 2131165398, and
         * color3_night is 2131165399.
         */
        public static final int bbs_list_row_divider_color = 2131165394;
        public static final int bbs_list_row_divider_color2 = 2131165396;
        public static final int bbs_list_row_divider_color2_night = 2131165397;
        public static final int bbs_list_row_divider_color3 = 2131165398;
        public static final int bbs_list_row_divider_color3_night = 2131165399;
        public static final int bbs_list_row_divider_color4 = 2131165400;
        public static final int bbs_list_row_divider_color4_night = 2131165401;
        /**
         * This name sorts after color4 by spelling, but its id, 2131165395, comes straight after
         * the unsuffixed divider at 2131165394.
         */
        public static final int bbs_list_row_divider_color_night = 2131165395;
        public static final int bbs_list_section_divider_color = 2131165393;
        public static final int bbs_list_title_text_color = 2131165390;
        public static final int bbs_list_title_text_color_night = 2131165391;
        public static final int bbs_list_upper_name_text_color = 2131165468;
        public static final int bbs_list_upper_name_text_color_night = 2131165469;
        /**
         * The self-message, school and topic entries occupy 2131165480 through 2131165491 as
         * day/night pairs, each night id one above its partner.
         */
        public static final int bbs_self_message_read_text_color = 2131165480;
        public static final int bbs_self_message_read_text_color_night = 2131165481;
        public static final int bbs_self_message_unread_content_text_color = 2131165484;
        public static final int bbs_self_message_unread_content_text_color_night = 2131165485;
        public static final int bbs_self_message_unread_text_color = 2131165482;
        public static final int bbs_self_message_unread_text_color_night = 2131165483;
        public static final int bbs_self_school_unread_text_color = 2131165486;
        public static final int bbs_self_school_unread_text_color_night = 2131165487;
        public static final int bbs_self_topic_publishtime_text_color = 2131165490;
        public static final int bbs_self_topic_publishtime_text_color_night = 2131165491;
        public static final int bbs_self_topic_text_color = 2131165488;
        public static final int bbs_self_topic_text_color_night = 2131165489;
        /**
         * The set_avatar colours fill 2131165470 to 2131165479: tip_text at 470, nichen at 472,
         * hide at 474, nickname_hint at 476 and buttom_tip at 478, each followed by its _night.
         */
        public static final int bbs_set_avatar_buttom_tip_color = 2131165478;
        public static final int bbs_set_avatar_buttom_tip_color_night = 2131165479;
        public static final int bbs_set_avatar_hide_text_color = 2131165474;
        public static final int bbs_set_avatar_hide_text_color_night = 2131165475;
        public static final int bbs_set_avatar_nichen_text_color = 2131165472;
        public static final int bbs_set_avatar_nichen_text_color_night = 2131165473;
        public static final int bbs_set_avatar_nickname_hint_color = 2131165476;
        public static final int bbs_set_avatar_nickname_hint_color_night = 2131165477;
        public static final int bbs_set_avatar_tip_text_color = 2131165470;
        public static final int bbs_set_avatar_tip_text_color_night = 2131165471;
        public static final int bbs_top_bar_bg_color = 2131165497;
        public static final int bbs_top_bar_cancel_text_color = 2131165505;
        /**
         * pubilish is spelled as it stands in the field name, with id 2131165464 and its night
         * twin at 2131165465.
         */
        public static final int bbs_topic_publish_pubilish_text_color_day = 2131165464;
        public static final int bbs_topic_publish_pubilish_text_color_night = 2131165465;
        public static final int bbs_topic_publish_text_color_day = 2131165466;
        public static final int bbs_topic_publish_text_color_night = 2131165467;
        public static final int bbs_topic_publish_top_line_color = 2131165462;
        public static final int bbs_topic_publish_top_line_color_night = 2131165463;
        /**
         * godcomment (2131165456/457) and reply (2131165458/459) are adjacent day/night pairs.
         */
        public static final int bbs_topicdetail_godcomment_text_color = 2131165456;
        public static final int bbs_topicdetail_godcomment_text_color_night = 2131165457;
        public static final int bbs_topicdetail_reply_text_color = 2131165458;
        public static final int bbs_topicdetail_reply_text_color_night = 2131165459;
        /**
         * The topiclist run spans 2131165440 to 2131165453. Each even id is a day colour, in the
         * order title, bg, divider, name, school, content and line divider, and the next odd id is
         * its night; for example, name_day is 2131165446 and name_night is 2131165447.
         */
        public static final int bbs_topiclist_bg_color_day = 2131165442;
        public static final int bbs_topiclist_bg_color_night = 2131165443;
        public static final int bbs_topiclist_divider_color_day = 2131165444;
        public static final int bbs_topiclist_divider_color_night = 2131165445;
        public static final int bbs_topiclist_line_divider_color_day = 2131165452;
        public static final int bbs_topiclist_line_divider_color_night = 2131165453;
        /**
         * buttomthree sits outside that run, at 2131165460 and 2131165461, right after reply_night
         * at 2131165459.
         */
        public static final int bbs_topiclist_text_buttomthree_color = 2131165460;
        public static final int bbs_topiclist_text_buttomthree_color_night = 2131165461;
        public static final int bbs_topiclist_text_content_color_day = 2131165450;
        public static final int bbs_topiclist_text_content_color_night = 2131165451;
        public static final int bbs_topiclist_text_name_color_day = 2131165446;
        public static final int bbs_topiclist_text_name_color_night = 2131165447;
        public static final int bbs_topiclist_text_school_color_day = 2131165448;
        public static final int bbs_topiclist_text_school_color_night = 2131165449;
        public static final int bbs_topiclist_title_text_color_day = 2131165440;
        public static final int bbs_topiclist_title_text_color_night = 2131165441;
        /**
         * black (2131165189), black_half (2131165190) and black33 (2131165493) are three separate
         * resources with unrelated ids.
         */
        public static final int black = 2131165189;
        public static final int black33 = 2131165493;
        public static final int black_half = 2131165190;
        public static final int c1 = 2131165188;
        /**
         * At 2131165522, chat_bottom_font_color has the highest id among the chat names, well
         * apart from the others.
         */
        public static final int chat_bottom_font_color = 2131165522;
        /**
         * chat_count_down (2131165413) and chat_loc_text_color (2131165414) sit just below
         * topic_content_color and topic_content_replay_color at 2131165415 and 2131165416.
         */
        public static final int chat_count_down = 2131165413;
        public static final int chat_loc_text_color = 2131165414;
        /**
         * chat_myself and chat_other are adjacent, at 2131165197 and 2131165198.
         */
        public static final int chat_myself = 2131165197;
        public static final int chat_other = 2131165198;
        /**
         * The chat divider pair (2131165417/418) leads the chat title bar pairs: top bar at
         * 419/420, middle text at 421/422 and below text at 423/424.
         */
        public static final int chat_row_divider_color1 = 2131165417;
        public static final int chat_row_divider_color1_night = 2131165418;
        public static final int chat_titlebar_below_text_middle_color_day = 2131165423;
        public static final int chat_titlebar_below_text_middle_color_night = 2131165424;
        public static final int chat_titlebar_text_middle_color_day = 2131165421;
        public static final int chat_titlebar_text_middle_color_night = 2131165422;
        public static final int chat_top_titlebar_bg_color_day = 2131165419;
        public static final int chat_top_titlebar_bg_color_night = 2131165420;
        /**
         * circle_color (2131165372) and ring_color (2131165373) are colour resources. They are not
         * the circleColor and ringColor attribute ids (2130771970, 2130771971), which name
         * settings a layout supplies, so one must never be passed where the other is expected.
         */
        public static final int circle_color = 2131165372;
        public static final int color8f = 2131165210;
        public static final int d4 = 2131165209;
        public static final int dark = 2131165506;
        public static final int darkgray = 2131165194;
        public static final int darkgreen = 2131165195;
        /**
         * default_green, default_orange and default_clickable run 2131165374, 2131165375,
         * 2131165376, in an order that differs from their spelling.
         */
        public static final int default_clickable = 2131165376;
        public static final int default_green = 2131165374;
        public static final int default_orange = 2131165375;
        public static final int delred = 2131165200;
        public static final int dialog_listitem_press = 2131165492;
        public static final int e5 = 2131165204;
        public static final int f3f3f3 = 2131165367;
        /**
         * one through five run 2131165407 to 2131165411 in counting order, so the name for k has
         * id 2131165406 + k; four, for example, is 2131165410.
         */
        public static final int five = 2131165411;
        public static final int four = 2131165410;
        public static final int gl_background = 2131165360;
        public static final int gray = 2131165192;
        public static final int gray_blue = 2131165193;
        public static final int hint_color = 2131165377;
        public static final int hui = 2131165201;
        /**
         * At 2131165184, hui_bg is the lowest colour id; hui_se, lv_se and text_hui_se follow at
         * 2131165185, 2131165186 and 2131165187.
         */
        public static final int hui_bg = 2131165184;
        public static final int hui_se = 2131165185;
        public static final int light = 2131165507;
        public static final int line_color = 2131165208;
        public static final int lv_se = 2131165186;
        public static final int new_color = 2131165521;
        public static final int one = 2131165407;
        /**
         * The detail title and content colours are adjacent at 2131165512 and 2131165513, while
         * the item background, at 2131165520, lies seven ids higher.
         */
        public static final int page_personal_information_detail_content_text_color = 2131165513;
        public static final int page_personal_information_detail_item_bg_color = 2131165520;
        public static final int page_personal_information_detail_title_text_color = 2131165512;
        public static final int personal_content_bg_color = 2131165380;
        public static final int personal_content_text_color = 2131165379;
        public static final int personal_information_bg_color = 2131165519;
        /**
         * The label colours follow their suffix: color_n is 2131165514 + n, so color_3 is
         * 2131165517, and the valid suffixes run from 0 to 4.
         */
        public static final int personal_label_text_color_0 = 2131165514;
        public static final int personal_label_text_color_1 = 2131165515;
        public static final int personal_label_text_color_2 = 2131165516;
        public static final int personal_label_text_color_3 = 2131165517;
        public static final int personal_label_text_color_4 = 2131165518;
        /**
         * The personal_ colours occupy 2131165378 through 2131165382, with the section divider one
         * below the row divider.
         */
        public static final int personal_row_divider_color = 2131165382;
        public static final int personal_section_divider_color = 2131165381;
        public static final int personal_title_text_color = 2131165378;
        /**
         * viewfinder_frame, viewfinder_mask, possible_result_points and result_view take
         * 2131165363 through 2131165366, and f3f3f3 follows at 2131165367.
         */
        public static final int possible_result_points = 2131165365;
        public static final int red = 2131165199;
        public static final int result_view = 2131165366;
        public static final int ring_color = 2131165373;
        public static final int robort_name_color = 2131165412;
        public static final int sign_hint_text_color = 2131165511;
        public static final int sliding_menu_bootom_colors = 2131165503;
        public static final int sliding_menu_item_colors = 2131165502;
        public static final int sliding_menu_line_colors = 2131165504;
        public static final int subject_hot_title_left_block_color = 2131165509;
        public static final int subject_hot_title_text_color = 2131165510;
        public static final int subject_page_search_text_color_hint = 2131165508;
        /**
         * The system_ colours fill 2131165383 to 2131165388, and the system_share_ colours have
         * their own run from 2131165402 to 2131165406.
         */
        public static final int system_bg_color = 2131165383;
        public static final int system_content_bg_color = 2131165386;
        public static final int system_content_text_color = 2131165385;
        public static final int system_row_divider_color = 2131165388;
        public static final int system_section_divider_color = 2131165387;
        public static final int system_share_bg_color = 2131165402;
        public static final int system_share_content_text_color = 2131165406;
        public static final int system_share_row_divider_color = 2131165404;
        public static final int system_share_section_divider_color = 2131165403;
        public static final int system_share_title_text_color = 2131165405;
        public static final int system_title_text_color = 2131165384;
        public static final int text_color_6d6d6d = 2131165500;
        public static final int text_color_ff6d0a = 2131165501;
        public static final int text_hui_se = 2131165187;
        public static final int three = 2131165409;
        public static final int three5 = 2131165205;
        public static final int three9 = 2131165206;
        public static final int threeC = 2131165207;
        /**
         * The titlebar colours run from 2131165368 (titlebar) through text, white text and divider
         * at 2131165371.
         */
        public static final int titlebar = 2131165368;
        public static final int titlebar_divider_color = 2131165371;
        public static final int titlebar_text_color = 2131165369;
        public static final int titlebar_text_color_white = 2131165370;
        public static final int topic_content_color = 2131165415;
        public static final int topic_content_replay_color = 2131165416;
        /**
         * transparent is an id like any other (2131165202), not the colour value zero; it still
         * has to go through Resources.
         */
        public static final int transparent = 2131165202;
        public static final int two = 2131165408;
        public static final int umeng_socialize_color_group = 2131165524;
        public static final int umeng_socialize_comments_bg = 2131165523;
        public static final int umeng_socialize_divider = 2131165527;
        public static final int umeng_socialize_edit_bg = 2131165534;
        public static final int umeng_socialize_grid_divider_line = 2131165535;
        public static final int umeng_socialize_list_item_bgcolor = 2131165526;
        public static final int umeng_socialize_list_item_textcolor = 2131165525;
        public static final int umeng_socialize_text_friends_list = 2131165530;
        public static final int umeng_socialize_text_share_content = 2131165531;
        public static final int umeng_socialize_text_time = 2131165528;
        public static final int umeng_socialize_text_title = 2131165529;
        public static final int umeng_socialize_text_ucenter = 2131165533;
        public static final int umeng_socialize_ucenter_bg = 2131165532;
        public static final int viewfinder_frame = 2131165363;
        public static final int viewfinder_mask = 2131165364;
        /**
         * This _night name has no _day twin in this class; its id, 2131165429, sits between the
         * edittext night id 2131165428 and the popup day id 2131165430.
         */
        public static final int voice_pressed_bg_color_night = 2131165429;
        public static final int white = 2131165191;

        /**
         * All members are static, so an instance holds no state and is never needed to reach an
         * id.
         */
        public R$color() {
        }
    }
