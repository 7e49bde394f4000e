package com.lorlenix.admin;

public final class R {
    public static final class anim {
        public static final int anim_interpolator=0x7f040000;
        public static final int anim_window_close_in=0x7f040001;
        public static final int anim_window_close_out=0x7f040002;
        public static final int anim_window_in=0x7f040003;
        public static final int anim_window_out=0x7f040004;
        public static final int fade=0x7f040005;
        public static final int hold=0x7f040006;
        public static final int in_from_left=0x7f040007;
        public static final int shake=0x7f040008;
        public static final int shake_cycle=0x7f040009;
        public static final int slide_stop=0x7f04000a;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black_main=0x7f050007;
        public static final int bright_gray_main=0x7f05000d;
        public static final int colorAccent=0x7f050002;
        public static final int colorPrimary=0x7f050000;
        public static final int colorPrimaryDark=0x7f050001;
        public static final int color_c1c1c1=0x7f050013;
        public static final int color_e5e5e5=0x7f050011;
        public static final int color_ef6d57=0x7f050010;
        public static final int color_fc4977=0x7f050012;
        public static final int color_fd2e4c=0x7f050014;
        public static final int dark_gray_line=0x7f05000c;
        public static final int dark_red_main=0x7f050005;
        public static final int gray_backgournd=0x7f05000f;
        public static final int gray_hint=0x7f05000a;
        public static final int gray_intro=0x7f050004;
        public static final int gray_line=0x7f05000b;
        public static final int gray_main=0x7f050009;
        public static final int gray_text=0x7f05000e;
        public static final int red_main=0x7f050003;
        public static final int tab_off=0x7f050016;
        public static final int tab_on=0x7f050015;
        public static final int text_default=0x7f050008;
        public static final int white_main=0x7f050006;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int fab_margin=0x7f060002;
        public static final int header_height=0x7f060003;
        public static final int margin_default=0x7f060005;
        public static final int margin_large=0x7f060007;
        public static final int margin_max=0x7f060006;
        public static final int margin_medium=0x7f060008;
        public static final int margin_small=0x7f060009;
        public static final int square_medium=0x7f060004;
        public static final int text_default=0x7f06000b;
        public static final int text_large=0x7f06000a;
        public static final int text_mideum=0x7f06000c;
        public static final int text_small=0x7f06000d;
    }
    public static final class drawable {
        public static final int addshop_icon=0x7f020000;
        public static final int btn_back_white=0x7f020001;
        public static final int close_icon=0x7f020002;
        public static final int g_back=0x7f020003;
        public static final int g_da=0x7f020004;
        public static final int g_me=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int img_edit_box=0x7f020007;
        public static final int img_red_dialog_box=0x7f020008;
        public static final int intro_bottom_image=0x7f020009;
        public static final int introani_01=0x7f02000a;
        public static final int introani_02=0x7f02000b;
        public static final int introani_03=0x7f02000c;
        public static final int introani_04=0x7f02000d;
        public static final int loading=0x7f02000e;
        public static final int o_b=0x7f02000f;
        public static final int o_da=0x7f020010;
        public static final int o_me=0x7f020011;
        public static final int print=0x7f020012;
        public static final int print_white=0x7f020013;
        public static final int progress_bg=0x7f020014;
        public static final int progress_image=0x7f020015;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f0b0006;
        public static final int RelativeLayout1=0x7f0b001d;
        public static final int action_settings=0x7f0b0023;
        public static final int addshopIcon=0x7f0b0001;
        public static final int btnAgree=0x7f0b001a;
        public static final int btnBack=0x7f0b0004;
        public static final int btn_add_shop=0x7f0b001c;
        public static final int btn_back=0x7f0b0000;
        public static final int btn_login=0x7f0b001b;
        public static final int btn_ok=0x7f0b0022;
        public static final int chkAutoLogin=0x7f0b0019;
        public static final int iv1=0x7f0b0007;
        public static final int iv10=0x7f0b0010;
        public static final int iv11=0x7f0b0011;
        public static final int iv12=0x7f0b0012;
        public static final int iv13=0x7f0b0013;
        public static final int iv14=0x7f0b0014;
        public static final int iv15=0x7f0b0015;
        public static final int iv16=0x7f0b0016;
        public static final int iv2=0x7f0b0008;
        public static final int iv3=0x7f0b0009;
        public static final int iv4=0x7f0b000a;
        public static final int iv5=0x7f0b000b;
        public static final int iv6=0x7f0b000c;
        public static final int iv7=0x7f0b000d;
        public static final int iv8=0x7f0b000e;
        public static final int iv9=0x7f0b000f;
        public static final int linearLayout1=0x7f0b0002;
        public static final int parentView=0x7f0b0003;
        public static final int textView1=0x7f0b001e;
        public static final int tvOrderDescription=0x7f0b0021;
        public static final int tvTitle=0x7f0b0005;
        public static final int tvVersion=0x7f0b001f;
        public static final int txtId=0x7f0b0017;
        public static final int txtPassword=0x7f0b0018;
        public static final int webview=0x7f0b0020;
    }
    public static final class integer {
        public static final int anim_speed=0x7f070000;
        public static final int loading_sleep_time=0x7f070001;
    }
    public static final class layout {
        public static final int activity_addshop=0x7f030000;
        public static final int activity_agree=0x7f030001;
        public static final int activity_intro=0x7f030002;
        public static final int activity_login=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_order=0x7f030005;
        public static final int activity_paper=0x7f030006;
        public static final int custom_dialog=0x7f030007;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings=0x7f080002;
        public static final int agree_button_1=0x7f080014;
        public static final int agree_button_2=0x7f080015;
        public static final int agree_content=0x7f08001e;
        public static final int agree_content_1=0x7f08001f;
        public static final int agree_content_2=0x7f080020;
        public static final int agree_content_3=0x7f080021;
        public static final int agree_content_4=0x7f080022;
        public static final int agree_content_5=0x7f080023;
        public static final int agree_content_6=0x7f080024;
        public static final int agree_content_7=0x7f080025;
        public static final int agree_subtitle_1=0x7f080017;
        public static final int agree_subtitle_2=0x7f080018;
        public static final int agree_subtitle_3=0x7f080019;
        public static final int agree_subtitle_4=0x7f08001a;
        public static final int agree_subtitle_5=0x7f08001b;
        public static final int agree_subtitle_6=0x7f08001c;
        public static final int agree_subtitle_7=0x7f08001d;
        public static final int agree_title=0x7f080016;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080001;
        public static final int intro_bottom=0x7f08000e;
        public static final int intro_top=0x7f08000d;
        public static final int str_add_shop=0x7f080006;
        public static final int str_add_shop_message=0x7f080008;
        public static final int str_add_shop_title=0x7f080007;
        public static final int str_auto_login=0x7f080010;
        public static final int str_back=0x7f08000c;
        public static final int str_cancle=0x7f080005;
        public static final int str_downloding=0x7f08000b;
        public static final int str_login=0x7f080004;
        public static final int str_login_title=0x7f08000f;
        public static final int str_ok=0x7f080003;
        public static final int str_order=0x7f080026;
        public static final int str_print_fail=0x7f080012;
        public static final int str_print_not=0x7f080013;
        public static final int str_title=0x7f080011;
        public static final int str_version_message=0x7f08000a;
        public static final int str_version_title=0x7f080009;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int myTextView=0x7f090002;
        public static final int myTextView_Large=0x7f090003;
        public static final int myTextView_Large_white=0x7f090007;
        public static final int myTextView_Mideum=0x7f090005;
        public static final int myTextView_Mideum_white=0x7f090008;
        public static final int myTextView_Small=0x7f090004;
        public static final int myTextView_Small_white=0x7f090009;
        public static final int myTextView_White=0x7f090006;
        public static final int btn_back=0x7f09000a;
        public static final int myEditText=0x7f09000b;
    }
}
