/*
 * Lists the int ids of custom view attributes that layouts set and views read back through
 * obtainStyledAttributes. Every field is a compile-time constant that is inlined into its callers,
 * and the class has no behaviour of its own.
 */
package com.selnevio.eleven.activity;

public final class R$attr {
        /**
         * The 39 ids fill 2130771968 to 2130772006 with no gap or repeat, but not in name order:
         * bmHeight is 2130771983, one above bmWidth at 2130771982, so sorting by name does not
         * sort by id.
         */
        public static final int bmHeight = 2130771983;
        public static final int bmWidth = 2130771982;
        public static final int border_color = 2130771988;
        public static final int border_inside_color = 2130771980;
        public static final int border_outside_color = 2130771981;
        public static final int border_thickness = 2130771979;
        public static final int border_width = 2130771987;
        public static final int circleColor = 2130771970;
        public static final int click_remove_id = 2130772005;
        public static final int collapsed_height = 2130771989;
        public static final int count = 2130771973;
        public static final int drag_enabled = 2130771999;
        public static final int drag_handle_id = 2130772003;
        public static final int drag_scroll_start = 2130771990;
        public static final int drag_start_mode = 2130772002;
        public static final int drop_animation_duration = 2130771998;
        public static final int emojiconSize = 2130771972;
        public static final int fling_handle_id = 2130772004;
        public static final int float_alpha = 2130771995;
        public static final int float_background_color = 2130771992;
        public static final int height = 2130771975;
        public static final int margin = 2130771976;
        public static final int max_drag_scroll_speed = 2130771991;
        public static final int normal_icon = 2130771977;
        /**
         * radius holds the lowest attribute id, 2130771968, and strokeWidth, circleColor and
         * ringColor follow one step apart at 2130771969 to 2130771971.
         */
        public static final int radius = 2130771968;
        public static final int remove_animation_duration = 2130771997;
        public static final int remove_enabled = 2130772001;
        public static final int remove_mode = 2130771993;
        public static final int rightPadding = 2130771986;
        public static final int ringColor = 2130771971;
        public static final int selected_icon = 2130771978;
        public static final int slide_shuffle_speed = 2130771996;
        public static final int sort_enabled = 2130772000;
        public static final int strokeWidth = 2130771969;
        public static final int track_drag_sort = 2130771994;
        public static final int tvawdHeight = 2130771985;
        public static final int tvawdWidth = 2130771984;
        /**
         * use_default_controller ends the range at 2130772006; the block from collapsed_height at
         * 2130771989 up to here holds the drag, sort, remove, fling and float settings.
         */
        public static final int use_default_controller = 2130772006;
        public static final int width = 2130771974;

        /**
         * All members are static, so an instance holds no state.
         */
        public R$attr() {
        }
    }
