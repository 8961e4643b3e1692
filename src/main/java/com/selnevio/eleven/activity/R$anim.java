/*
 * Gives each animation resource a public static final int id, the value Android calls such as
 * AnimationUtils.loadAnimation or overridePendingTransition take. The class has no state or logic
 * of its own. Each field is a compile-time constant, so javac copies the number into every class
 * that names it, and a changed value only reaches callers that are recompiled.
 */
package com.selnevio.eleven.activity;

public final class R$anim {
        /**
         * The 53 ids rise by exactly one in name order, from 2130968576 here to 2130968628 for
         * zoom_out, so no two animation names share an id.
         */
        public static final int body_eye_in = 2130968576;
        public static final int body_hands_in = 2130968577;
        public static final int body_hands_out = 2130968578;
        public static final int bottom_to_top_in = 2130968579;
        public static final int bottom_to_top_out = 2130968580;
        public static final int cycle_7 = 2130968581;
        public static final int dialog_enter = 2130968582;
        public static final int dialog_exit = 2130968583;
        public static final int in_alpha = 2130968584;
        public static final int in_from_bottom = 2130968585;
        public static final int in_from_top = 2130968586;
        public static final int in_stay = 2130968587;
        public static final int list_anim = 2130968588;
        public static final int loading_animation = 2130968589;
        public static final int login_rock = 2130968590;
        public static final int navagation_gridview_anim = 2130968591;
        public static final int out_alpha = 2130968592;
        public static final int out_stay = 2130968593;
        public static final int out_to_bottom = 2130968594;
        public static final int out_to_top = 2130968595;
        public static final int pop_from_buttom = 2130968596;
        public static final int popup_anim_in = 2130968597;
        public static final int popup_anim_out = 2130968598;
        public static final int push_to_bottom_out = 2130968599;
        public static final int push_to_buttom = 2130968600;
        public static final int push_to_buttom_in = 2130968601;
        public static final int push_up_in = 2130968602;
        public static final int push_up_out = 2130968603;
        public static final int pushin_fromleft = 2130968604;
        public static final int pushin_fromright = 2130968605;
        public static final int pushout_toleft = 2130968606;
        public static final int pushout_toright = 2130968607;
        /**
         * shake (2130968608) and shake_anim (2130968609) are separate names with separate ids, and
         * code that names one never loads the other.
         */
        public static final int shake = 2130968608;
        public static final int shake_anim = 2130968609;
        public static final int share_dialog_enter = 2130968610;
        public static final int share_dialog_exit = 2130968611;
        public static final int slide_down_out = 2130968612;
        public static final int slide_up_in = 2130968613;
        public static final int step_topic_anim = 2130968614;
        public static final int top_to_bottom_in = 2130968615;
        public static final int top_to_bottom_out = 2130968616;
        public static final int topic_popupwindow_outdown_toup = 2130968617;
        public static final int topic_popuwindow_inup_todown = 2130968618;
        public static final int umeng_socialize_fade_in = 2130968619;
        public static final int umeng_socialize_fade_out = 2130968620;
        public static final int umeng_socialize_shareboard_animation_in = 2130968621;
        public static final int umeng_socialize_shareboard_animation_out = 2130968622;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968623;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968624;
        /**
         * The two rotate entries sit at 2130968625 and 2130968626, and zoom_in and zoom_out close
         * the range at 2130968627 and 2130968628.
         */
        public static final int yo_list_item_rotate_to_back = 2130968625;
        public static final int yo_list_item_rotate_to_front = 2130968626;
        public static final int zoom_in = 2130968627;
        public static final int zoom_out = 2130968628;

        /**
         * Every member is static, so an instance carries nothing; the empty public constructor is
         * not needed to read any id.
         */
        public R$anim() {
        }
    }
