package com.google.android.gms.plus;

public final class R {
    public static final class attr {
        public static final int circleCrop = 2130772080;
        public static final int imageAspectRatio = 2130772079;
        public static final int imageAspectRatioAdjust = 2130772078;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837661;
        public static final int common_ic_googleplayservices = 2130837662;
        public static final int common_signin_btn_icon_dark = 2130837663;
        public static final int common_signin_btn_icon_disabled_dark = 2130837664;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837665;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837666;
        public static final int common_signin_btn_icon_disabled_light = 2130837667;
        public static final int common_signin_btn_icon_focus_dark = 2130837668;
        public static final int common_signin_btn_icon_focus_light = 2130837669;
        public static final int common_signin_btn_icon_light = 2130837670;
        public static final int common_signin_btn_icon_normal_dark = 2130837671;
        public static final int common_signin_btn_icon_normal_light = 2130837672;
        public static final int common_signin_btn_icon_pressed_dark = 2130837673;
        public static final int common_signin_btn_icon_pressed_light = 2130837674;
        public static final int common_signin_btn_text_dark = 2130837675;
        public static final int common_signin_btn_text_disabled_dark = 2130837676;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837677;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837678;
        public static final int common_signin_btn_text_disabled_light = 2130837679;
        public static final int common_signin_btn_text_focus_dark = 2130837680;
        public static final int common_signin_btn_text_focus_light = 2130837681;
        public static final int common_signin_btn_text_light = 2130837682;
        public static final int common_signin_btn_text_normal_dark = 2130837683;
        public static final int common_signin_btn_text_normal_light = 2130837684;
        public static final int common_signin_btn_text_pressed_dark = 2130837685;
        public static final int common_signin_btn_text_pressed_light = 2130837686;
        public static final int ic_plusone_medium_off_client = 2130837741;
        public static final int ic_plusone_small_off_client = 2130837742;
        public static final int ic_plusone_standard_off_client = 2130837743;
        public static final int ic_plusone_tall_off_client = 2130837744;
    }

    public static final class id {
        public static final int adjust_height = 2131820594;
        public static final int adjust_width = 2131820595;
        public static final int none = 2131820561;
        public static final int normal = 2131820557;
        public static final int wrap_content = 2131820608;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131623943;
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131296342;
        public static final int auth_google_play_services_client_google_display_name = 2131296343;
        public static final int common_android_wear_notification_needs_update_text = 2131296290;
        public static final int common_android_wear_update_text = 2131296291;
        public static final int common_android_wear_update_title = 2131296292;
        public static final int common_google_play_services_api_unavailable_text = 2131296293;
        public static final int common_google_play_services_enable_button = 2131296294;
        public static final int common_google_play_services_enable_text = 2131296295;
        public static final int common_google_play_services_enable_title = 2131296296;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131296297;
        public static final int common_google_play_services_install_button = 2131296298;
        public static final int common_google_play_services_install_text_phone = 2131296299;
        public static final int common_google_play_services_install_text_tablet = 2131296300;
        public static final int common_google_play_services_install_title = 2131296301;
        public static final int common_google_play_services_invalid_account_text = 2131296302;
        public static final int common_google_play_services_invalid_account_title = 2131296303;
        public static final int common_google_play_services_needs_enabling_title = 2131296304;
        public static final int common_google_play_services_network_error_text = 2131296305;
        public static final int common_google_play_services_network_error_title = 2131296306;
        public static final int common_google_play_services_notification_needs_update_title = 2131296307;
        public static final int common_google_play_services_notification_ticker = 2131296308;
        public static final int common_google_play_services_sign_in_failed_text = 2131296309;
        public static final int common_google_play_services_sign_in_failed_title = 2131296310;
        public static final int common_google_play_services_unknown_issue = 2131296311;
        public static final int common_google_play_services_unsupported_text = 2131296312;
        public static final int common_google_play_services_unsupported_title = 2131296313;
        public static final int common_google_play_services_update_button = 2131296314;
        public static final int common_google_play_services_update_text = 2131296315;
        public static final int common_google_play_services_update_title = 2131296316;
        public static final int common_google_play_services_updating_text = 2131296317;
        public static final int common_google_play_services_updating_title = 2131296318;
        public static final int common_open_on_phone = 2131296319;
        public static final int common_signin_button_text = 2131296320;
        public static final int common_signin_button_text_long = 2131296321;
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = new int[]{2130772078, 2130772079, 2130772080};
    }
}
