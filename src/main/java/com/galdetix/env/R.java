package com.galdetix.env;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int envSwitcherBackArrowImage = 2130968926;
        public static final int envSwitcherTitleBackgroundColor = 2130968927;
        public static final int envSwitcherTitleColor = 2130968928;

        private attr() {
        }
    }

    public static final class color {
        public static final int color_151515 = 2131099721;
        public static final int color_324456 = 2131099724;
        public static final int color_333333 = 2131099725;
        public static final int color_505050 = 2131099728;
        public static final int color_666666 = 2131099729;
        public static final int color_7ae5e5e5 = 2131099730;
        public static final int color_999999 = 2131099732;
        public static final int color_e5e5e5 = 2131099749;
        public static final int color_efefef = 2131099752;
        public static final int divide_light = 2131099826;
        public static final int divider_background = 2131099828;
        public static final int env_title_background = 2131099832;
        public static final int holo_blue_dark = 2131099842;
        public static final int holo_blue_light = 2131099843;
        public static final int holo_red_light = 2131099844;
        public static final int kit_close_color = 2131099845;
        public static final int panel_title_color = 2131099955;
        public static final int setting_desc_color = 2131099989;
        public static final int setting_item_press = 2131099990;
        public static final int setting_subtitle_color = 2131099991;
        public static final int setting_title_color = 2131099992;
        public static final int white = 2131100074;

        private color() {
        }
    }

    public static final class dimen {
        public static final int btn_height = 2131165269;
        public static final int common_margin_bottom = 2131165277;
        public static final int common_margin_top = 2131165278;
        public static final int custom_select_title_text_size = 2131165286;
        public static final int dialog_width = 2131165351;
        public static final int divider_height = 2131165397;
        public static final int dp1 = 2131165398;
        public static final int dp11 = 2131165399;
        public static final int dp15 = 2131165400;
        public static final int dp5 = 2131165401;
        public static final int dp50 = 2131165402;
        public static final int ent_settings_value_text_size = 2131165406;
        public static final int env_setting_title_height = 2131165407;
        public static final int env_setting_title_size = 2131165408;
        public static final int env_settings_subtitle_text_size = 2131165409;
        public static final int env_settings_title_text_size = 2131165410;
        public static final int one_key_text_size = 2131165672;
        public static final int reboot_btn_text_size = 2131165679;
        public static final int select_title_text_size = 2131165680;
        public static final int setting_left_margin = 2131165681;
        public static final int setting_right_margin = 2131165682;
        public static final int setting_title_height = 2131165683;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int back = 2131230809;
        public static final int back_arrow = 2131230810;
        public static final int back_arrow_press = 2131230811;
        public static final int edit_background = 2131230876;
        public static final int menu_array = 2131231006;
        public static final int setting_item_selector = 2131231072;

        private drawable() {
        }
    }

    public static final class id {
        public static final int activity_container = 2131296337;
        public static final int btn_save = 2131296415;
        public static final int cb_select = 2131296426;
        public static final int edt_custom = 2131296524;
        public static final int iv_env_setting_back = 2131296682;
        public static final int iv_env_settings_array = 2131296683;
        public static final int ll_env_settings = 2131296755;
        public static final int rl_env_setting_title = 2131296972;
        public static final int rl_morning_and_evening_remind = 2131296974;
        public static final int rv_env_container = 2131296985;
        public static final int rv_env_container_dialog = 2131296986;
        public static final int tv_env_settings_subtitle = 2131297241;
        public static final int tv_env_settings_title = 2131297242;
        public static final int tv_env_settings_value = 2131297243;
        public static final int tv_one_key = 2131297270;
        public static final int tv_reboot = 2131297278;
        public static final int tv_select_title = 2131297285;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_fragment_container = 2131492912;
        public static final int layout_dialog_custom_selecter = 2131492991;
        public static final int layout_dialog_selecter = 2131492992;
        public static final int layout_env_dialog_fragment = 2131492995;
        public static final int layout_env_item = 2131492996;
        public static final int layout_env_settings_fragment = 2131492997;

        private layout() {
        }
    }

    public static final class string {
        public static final int env_setting_title = 2131624008;
        public static final int notice_save = 2131624196;
        public static final int one_key_setting_btn = 2131624198;
        public static final int reboot_btn = 2131624256;
        public static final int save_btn = 2131624259;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131689484;
        public static final int EnvSwitcherBaseTheme = 2131689715;
        public static final int setting_item_style = 2131690232;

        private style() {
        }
    }
}
