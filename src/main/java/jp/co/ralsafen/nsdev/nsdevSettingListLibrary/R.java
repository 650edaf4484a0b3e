package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

public final class R {

    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int SETLIST_TPL_black = 0x7f060005;
        public static int SETLIST_TPL_white = 0x7f060006;
        public static int SETLIST_black = 0x7f060007;
        public static int SETLIST_cyan = 0x7f060008;
        public static int SETLIST_tpl_bg_center = 0x7f060009;
        public static int SETLIST_tpl_bg_center_dark = 0x7f06000a;
        public static int SETLIST_tpl_bg_center_light = 0x7f06000b;
        public static int SETLIST_tpl_bg_end = 0x7f06000c;
        public static int SETLIST_tpl_bg_end_dark = 0x7f06000d;
        public static int SETLIST_tpl_bg_end_light = 0x7f06000e;
        public static int SETLIST_tpl_bg_start = 0x7f06000f;
        public static int SETLIST_tpl_bg_start_dark = 0x7f060010;
        public static int SETLIST_tpl_bg_start_light = 0x7f060011;
        public static int SETLIST_tpl_btn_bg_center = 0x7f060012;
        public static int SETLIST_tpl_btn_bg_center_dark = 0x7f060013;
        public static int SETLIST_tpl_btn_bg_center_light = 0x7f060014;
        public static int SETLIST_tpl_btn_bg_center_pushed = 0x7f060015;
        public static int SETLIST_tpl_btn_bg_end = 0x7f060016;
        public static int SETLIST_tpl_btn_bg_end_dark = 0x7f060017;
        public static int SETLIST_tpl_btn_bg_end_light = 0x7f060018;
        public static int SETLIST_tpl_btn_bg_end_pushed = 0x7f060019;
        public static int SETLIST_tpl_btn_bg_start = 0x7f06001a;
        public static int SETLIST_tpl_btn_bg_start_dark = 0x7f06001b;
        public static int SETLIST_tpl_btn_bg_start_light = 0x7f06001c;
        public static int SETLIST_tpl_btn_bg_start_pushed = 0x7f06001d;
        public static int SETLIST_tpl_btn_text_color = 0x7f06001e;
        public static int SETLIST_tpl_main_bg_color = 0x7f06001f;
        public static int SETLIST_transparent = 0x7f060020;
        public static int SETLIST_white = 0x7f060021;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_arrow_back_black_48dp = 0x7f08007c;
        public static int ic_baseline_arrow_back_48 = 0x7f08007e;
        public static int ic_baseline_navigate_before_48 = 0x7f080087;
        public static int ic_baseline_navigate_next_48 = 0x7f080088;
        public static int ic_outline_chevron_right_48 = 0x7f080094;
        public static int ic_outline_toggle_off_48 = 0x7f080095;
        public static int ic_outline_toggle_on_48 = 0x7f080096;
        public static int shape_rouded_corners_5dp_black = 0x7f0800b0;
        public static int shape_rouded_corners_5dp_cyan = 0x7f0800b1;
        public static int tpl_btn_bg = 0x7f0800b8;
    }

    public static final class id {
        private id() {
        }

        public static int btn_return = 0x7f090075;
        public static int fl_list = 0x7f0900b3;
        public static int iv_sub_before2 = 0x7f0900ca;
        public static int iv_title = 0x7f0900cb;
        public static int ll_button = 0x7f0900e0;
        public static int ll_main = 0x7f0900f2;
        public static int ll_sub_cancel1 = 0x7f090103;
        public static int ll_sub_cancel2 = 0x7f090104;
        public static int ll_sub_list = 0x7f090105;
        public static int ll_title = 0x7f090106;
        public static int lladView1 = 0x7f090108;
        public static int menu_item_card_view = 0x7f090128;
        public static int menu_item_image = 0x7f09012b;
        public static int menu_item_image_right = 0x7f09012c;
        public static int menu_item_name = 0x7f09012d;
        public static int menu_item_value_right = 0x7f090130;
        public static int menu_ll = 0x7f090131;
        public static int menu_ll_01 = 0x7f090132;
        public static int menu_ll_item_value = 0x7f090133;
        public static int recycler_view = 0x7f090169;
        public static int rg_list = 0x7f09016b;
        public static int rg_list2 = 0x7f09016c;
        public static int rg_sub = 0x7f09016d;
        public static int rg_sub2 = 0x7f09016e;
        public static int sv_command = 0x7f09019a;
        public static int sv_list = 0x7f09019c;
        public static int tv_sub_cancel1 = 0x7f0901e7;
        public static int tv_sub_cancel2 = 0x7f0901e8;
        public static int tv_sub_cancel_upline = 0x7f0901e9;
        public static int tv_sub_kugiri2 = 0x7f0901ea;
        public static int tv_sub_title = 0x7f0901eb;
        public static int tv_sub_title_underline = 0x7f0901ec;
        public static int tv_title = 0x7f0901ed;
    }

    public static final class layout {
        private layout() {
        }

        public static int nsdev_settinglist_item_list01 = 0x7f0c0051;
        public static int nsdev_settinglist_item_list02 = 0x7f0c0052;
        public static int nsdev_settinglist_item_list03 = 0x7f0c0053;
        public static int nsdev_settinglist_main = 0x7f0c0054;
        public static int nsdev_settinglist_select = 0x7f0c0055;
    }

    public static final class string {
        private string() {
        }

        public static int SETLIST_kugiri = 0x7f10001a;
        public static int SETLIST_main_title = 0x7f10001b;
        public static int SETLIST_msg_cancel = 0x7f10001c;
        public static int SETLIST_msg_ok = 0x7f10001d;
        public static int SETLIST_msg_return = 0x7f10001e;
    }
}
