package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

public final class R {

    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int AdHidden_btn_text = 0x7f030000;
        public static int AdHidden_btn_text_loading = 0x7f030001;
        public static int admob_id_rw_list = 0x7f030003;
    }

    public static final class color {
        private color() {
        }

        public static int AdHidden_ad_button_apps_text_color = 0x7f060000;
        public static int AdHidden_ad_button_text_disabled_color = 0x7f060001;
        public static int AdHidden_ad_button_text_enabled_color = 0x7f060002;
        public static int AdHidden_ad_button_text_enabled_color2 = 0x7f060003;
        public static int AdHidden_ad_title_background_color = 0x7f060004;
        public static int black = 0x7f06004d;
        public static int blue = 0x7f06004e;
        public static int cyan = 0x7f06006f;
        public static int darkpink = 0x7f060070;
        public static int dkgray = 0x7f060075;
        public static int gray = 0x7f06007a;
        public static int gray_3f = 0x7f06007b;
        public static int gray_59 = 0x7f06007c;
        public static int green = 0x7f06007d;
        public static int ivory = 0x7f060082;
        public static int lightgreen = 0x7f060083;
        public static int ltgray = 0x7f060084;
        public static int new_blue = 0x7f060091;
        public static int pink = 0x7f060095;
        public static int purple_200 = 0x7f06009e;
        public static int purple_500 = 0x7f06009f;
        public static int purple_700 = 0x7f0600a0;
        public static int red = 0x7f0600a1;
        public static int rosepink = 0x7f0600a5;
        public static int skyblue = 0x7f0600d2;
        public static int snowwhite = 0x7f0600d3;
        public static int teal_200 = 0x7f0600da;
        public static int teal_700 = 0x7f0600db;
        public static int white = 0x7f0600f6;
        public static int yellow = 0x7f0600f7;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int adhidden_button_bg = 0x7f08004f;
        public static int adhidden_button_close_bg = 0x7f080050;
        public static int ic_baseline_close_48 = 0x7f080082;
    }

    public static final class id {
        private id() {
        }

        public static int AdHidden_toast_msg = 0x7f090001;
        public static int AdHidden_toast_title = 0x7f090002;
        public static int adhidden_relative_layout = 0x7f090054;
        public static int btn_01 = 0x7f090064;
        public static int btn_02 = 0x7f090065;
        public static int btn_03 = 0x7f090066;
        public static int btn_Cancel = 0x7f090067;
        public static int btn_OK = 0x7f090068;
        public static int btn_adhiddenA = 0x7f09006b;
        public static int btn_adhiddenB = 0x7f09006c;
        public static int btn_menu = 0x7f090073;
        public static int cb_msg = 0x7f090084;
        public static int cb_start_msg_check = 0x7f090085;
        public static int imageButton = 0x7f0900c2;
        public static int ll_button = 0x7f0900e0;
        public static int ll_cb_msg = 0x7f0900e2;
        public static int ll_start_msg_check = 0x7f090101;
        public static int ll_toast = 0x7f090107;
        public static int lladhiddenViewAd = 0x7f09010a;
        public static int scrollView1 = 0x7f090179;
        public static int sv_msg = 0x7f09019d;
        public static int textView = 0x7f0901b0;
        public static int textView2 = 0x7f0901b2;
        public static int tv_A = 0x7f0901c3;
        public static int tv_adhidden_msg = 0x7f0901c5;
        public static int tv_adhidden_title = 0x7f0901c6;
        public static int tv_msg = 0x7f0901de;
        public static int tv_title = 0x7f0901ed;
    }

    public static final class layout {
        private layout() {
        }

        public static int adhidden_layout = 0x7f0c001c;
        public static int adhidden_msg_layout = 0x7f0c001d;
        public static int adhidden_toast = 0x7f0c001e;
        public static int noad_banner_100 = 0x7f0c003b;
        public static int noad_banner_250 = 0x7f0c003c;
        public static int noad_banner_50 = 0x7f0c003d;
        public static int noad_banner_75 = 0x7f0c003e;
        public static int noad_banner_full = 0x7f0c003f;
        public static int noad_banner_full_old = 0x7f0c0040;
        public static int startup_dialog = 0x7f0c005e;
    }

    public static final class string {
        private string() {
        }

        public static int AdHidden_ad_title = 0x7f100000;
        public static int AdHidden_button_loading = 0x7f100001;
        public static int AdHidden_finished_watching_ads = 0x7f100002;
        public static int AdHidden_finished_watching_ads_date = 0x7f100003;
        public static int AdHidden_msg_ad_hidden_NG = 0x7f100004;
        public static int AdHidden_msg_ad_hidden_NG_1 = 0x7f100005;
        public static int AdHidden_msg_ad_hidden_NG_n = 0x7f100006;
        public static int AdHidden_msg_ad_hidden_NG_n_msg = 0x7f100007;
        public static int AdHidden_msg_ad_hidden_day = 0x7f100008;
        public static int AdHidden_msg_ad_hidden_hour = 0x7f100009;
        public static int AdHidden_msg_ad_start_msg_check = 0x7f10000a;
        public static int AdHidden_reward_ad_msg = 0x7f10000b;
        public static int AdHidden_reward_ad_nocount = 0x7f10000c;
        public static int admob = 0x7f10003a;
        public static int admob_debug = 0x7f10003b;
        public static int admob_id = 0x7f10003c;
        public static int admob_id_debug = 0x7f100041;
        public static int admob_id_is = 0x7f100043;
        public static int admob_id_is_debug = 0x7f100044;
        public static int admob_id_rw = 0x7f100045;
        public static int admob_id_rw_debug = 0x7f100046;
        public static int menu_AdHidden = 0x7f1000b4;
        public static int menu_stdad_all_apps = 0x7f1000fa;
        public static int menu_stdad_appinfo = 0x7f1000fb;
        public static int menu_stdad_apps_googleplay = 0x7f1000fc;
        public static int menu_stdad_end = 0x7f1000fd;
        public static int menu_stdad_friends = 0x7f1000fe;
        public static int menu_stdad_friends_body = 0x7f1000ff;
        public static int menu_stdad_friends_email = 0x7f100100;
        public static int menu_stdad_friends_sns = 0x7f100101;
        public static int menu_stdad_help = 0x7f100102;
        public static int menu_stdad_option = 0x7f100103;
        public static int menu_stdad_privacy_policy = 0x7f100104;
        public static int menu_stdad_report = 0x7f100105;
        public static int menu_stdad_report_email = 0x7f100106;
        public static int menu_stdad_report_review = 0x7f100107;
        public static int menu_stdad_report_subject = 0x7f100108;
        public static int menu_stdad_ret = 0x7f100109;
        public static int menu_stdad_review = 0x7f10010a;
        public static int menu_stdad_review_reports = 0x7f10010b;
        public static int menu_stdad_update = 0x7f10010c;
        public static int menu_stdad_verinfo = 0x7f10010d;
        public static int menu_stdad_video_explanatory = 0x7f10010e;
        public static int msg_adhidden_msg_01 = 0x7f100110;
        public static int msg_adhidden_msg_02 = 0x7f100111;
        public static int msg_adhidden_msg_cancel = 0x7f100112;
        public static int msg_adhidden_msg_ok = 0x7f100113;
        public static int msg_adhidden_msg_title = 0x7f100114;
        public static int msg_stdad_ad_start_msg = 0x7f100121;
        public static int msg_stdad_ad_start_msg_check = 0x7f100122;
        public static int msg_stdad_ad_start_title = 0x7f100123;
        public static int msg_stdad_cancel = 0x7f100124;
        public static int msg_stdad_finish = 0x7f100125;
        public static int msg_stdad_no = 0x7f100126;
        public static int msg_stdad_ok = 0x7f100127;
        public static int msg_stdad_ret = 0x7f100128;
        public static int msg_stdad_ret2 = 0x7f100129;
        public static int msg_stdad_yes = 0x7f10012a;
        public static int noad_main_title1 = 0x7f100131;
        public static int noad_main_title2 = 0x7f100132;
    }
}
