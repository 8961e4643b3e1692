/*
 * Holds the int ids of seven array resources read through Resources calls: country_codes has the
 * lowest, 2131099648, and the six campus and school names follow at 2131099649 through 2131099654.
 */
package com.selnevio.eleven.activity;

public final class R$array {
        public static final int campus_campus_id = 2131099649;
        public static final int campus_campus_name = 2131099650;
        public static final int campus_school_id = 2131099651;
        public static final int country_codes = 2131099648;
        public static final int school_pid = 2131099652;
        public static final int school_school_id = 2131099653;
        public static final int school_school_name = 2131099654;

        public R$array() {
        }
    }
