package jp.co.ralsafen.nsdev.nsdevMemoLibrary;

public final class R {

    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int setmemo_black = 0x7f0600aa;
        public static int setmemo_dkgray = 0x7f0600ab;
        public static int setmemo_dkgray2 = 0x7f0600ac;
        public static int setmemo_dkgray3 = 0x7f0600ad;
        public static int setmemo_gray = 0x7f0600ae;
        public static int setmemo_skyblue = 0x7f0600af;
        public static int setmemo_title_center = 0x7f0600b0;
        public static int setmemo_title_center_dark = 0x7f0600b1;
        public static int setmemo_title_center_light = 0x7f0600b2;
        public static int setmemo_title_end = 0x7f0600b3;
        public static int setmemo_title_end_dark = 0x7f0600b4;
        public static int setmemo_title_end_light = 0x7f0600b5;
        public static int setmemo_title_start = 0x7f0600b6;
        public static int setmemo_title_start_dark = 0x7f0600b7;
        public static int setmemo_title_start_light = 0x7f0600b8;
        public static int setmemo_tpl_bg_center = 0x7f0600b9;
        public static int setmemo_tpl_bg_center_dark = 0x7f0600ba;
        public static int setmemo_tpl_bg_center_light = 0x7f0600bb;
        public static int setmemo_tpl_bg_end = 0x7f0600bc;
        public static int setmemo_tpl_bg_end_dark = 0x7f0600bd;
        public static int setmemo_tpl_bg_end_light = 0x7f0600be;
        public static int setmemo_tpl_bg_start = 0x7f0600bf;
        public static int setmemo_tpl_bg_start_dark = 0x7f0600c0;
        public static int setmemo_tpl_bg_start_light = 0x7f0600c1;
        public static int setmemo_tpl_btn_bg_center = 0x7f0600c2;
        public static int setmemo_tpl_btn_bg_center_dark = 0x7f0600c3;
        public static int setmemo_tpl_btn_bg_center_light = 0x7f0600c4;
        public static int setmemo_tpl_btn_bg_center_pushed = 0x7f0600c5;
        public static int setmemo_tpl_btn_bg_end = 0x7f0600c6;
        public static int setmemo_tpl_btn_bg_end_dark = 0x7f0600c7;
        public static int setmemo_tpl_btn_bg_end_light = 0x7f0600c8;
        public static int setmemo_tpl_btn_bg_end_pushed = 0x7f0600c9;
        public static int setmemo_tpl_btn_bg_start = 0x7f0600ca;
        public static int setmemo_tpl_btn_bg_start_dark = 0x7f0600cb;
        public static int setmemo_tpl_btn_bg_start_light = 0x7f0600cc;
        public static int setmemo_tpl_btn_bg_start_pushed = 0x7f0600cd;
        public static int setmemo_tpl_btn_text_color = 0x7f0600ce;
        public static int setmemo_tpl_main_bg_color = 0x7f0600cf;
        public static int setmemo_white = 0x7f0600d0;
        public static int setmemo_yellow = 0x7f0600d1;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int app_title_bg = 0x7f080054;
        public static int app_title_btn_bg = 0x7f080055;
        public static int bg_clear = 0x7f080058;
        public static int cdl_btn_bg_black = 0x7f080062;
        public static int ic_baseline_add_24 = 0x7f08007d;
        public static int ic_baseline_arrow_downward_24 = 0x7f08007f;
        public static int ic_baseline_arrow_upward_24 = 0x7f080080;
        public static int ic_baseline_content_copy_24 = 0x7f080083;
        public static int ic_baseline_delete_forever_24 = 0x7f080084;
        public static int ic_baseline_edit_24 = 0x7f080086;
        public static int ic_baseline_playlist_add_24 = 0x7f080089;
        public static int new_menu_48 = 0x7f08009d;
        public static int tpl_btn_bg = 0x7f0800b8;
    }

    public static final class id {
        private id() {
        }

        public static int btn_add = 0x7f09006a;
        public static int btn_cancel = 0x7f09006d;
        public static int btn_copy = 0x7f09006e;
        public static int btn_delete = 0x7f09006f;
        public static int btn_down = 0x7f090070;
        public static int btn_edit = 0x7f090071;
        public static int btn_menu = 0x7f090073;
        public static int btn_ok = 0x7f090074;
        public static int btn_return = 0x7f090075;
        public static int btn_up = 0x7f090076;
        public static int et_memo_contents = 0x7f0900a7;
        public static int et_memo_name = 0x7f0900a8;
        public static int ll_command = 0x7f0900e3;
        public static int ll_down = 0x7f0900ea;
        public static int ll_line1 = 0x7f0900ed;
        public static int ll_line2 = 0x7f0900ee;
        public static int ll_line3 = 0x7f0900ef;
        public static int mainLayout = 0x7f09010d;
        public static int menu_ret = 0x7f090140;
        public static int menu_share = 0x7f090147;
        public static int menu_share_email = 0x7f090148;
        public static int menu_share_sns = 0x7f090149;
        public static int rg_list = 0x7f09016b;
        public static int scrollView1 = 0x7f090179;
        public static int scrollView2 = 0x7f09017a;
        public static int tv_contents = 0x7f0901cb;
        public static int tv_memo_title = 0x7f0901dd;
        public static int tv_name_title = 0x7f0901df;
        public static int tv_title = 0x7f0901ed;
    }

    public static final class layout {
        private layout() {
        }

        public static int ndesv_memo = 0x7f0c003a;
        public static int nsdev_memo_data = 0x7f0c0050;
    }

    public static final class menu {
        private menu() {
        }

        public static int nsdev_menu_memo = 0x7f0d0004;
    }

    public static final class string {
        private string() {
        }

        public static int setmemo_copy_addname = 0x7f10015b;
        public static int setmemo_list_button_add = 0x7f10015c;
        public static int setmemo_list_button_copy = 0x7f10015d;
        public static int setmemo_list_button_delete = 0x7f10015e;
        public static int setmemo_list_button_down = 0x7f10015f;
        public static int setmemo_list_button_edit = 0x7f100160;
        public static int setmemo_list_button_up = 0x7f100161;
        public static int setmemo_memoname = 0x7f100162;
        public static int setmemo_memoname_hint = 0x7f100163;
        public static int setmemo_msg_No = 0x7f100164;
        public static int setmemo_msg_Yes = 0x7f100165;
        public static int setmemo_msg_cancel = 0x7f100166;
        public static int setmemo_msg_ok = 0x7f100167;
        public static int setmemo_msg_return = 0x7f100168;
        public static int setmemo_msg_setdata_EqualName = 0x7f100169;
        public static int setmemo_msg_setdata_delete = 0x7f10016a;
        public static int setmemo_msg_setdata_delete01 = 0x7f10016b;
        public static int setmemo_msg_setdata_delete02 = 0x7f10016c;
        public static int setmemo_msg_setdata_delete03 = 0x7f10016d;
        public static int setmemo_msg_setdata_delete04 = 0x7f10016e;
        public static int setmemo_new_memoname = 0x7f10016f;
        public static int setmemo_share = 0x7f100170;
        public static int setmemo_share_email = 0x7f100171;
        public static int setmemo_share_sns = 0x7f100172;
        public static int setmemo_textdata_memo_hint = 0x7f100173;
        public static int setmemo_title_name = 0x7f100174;
        public static int setmemo_title_name_edit = 0x7f100175;
    }
}
