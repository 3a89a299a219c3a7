package com.work.passenger;

public final class R {
    public static final class anim {
        public static final int anim_loading=0x7f040000;
        public static final int slide_in_from_bottom=0x7f040001;
        
        public static final int slide_in_from_top=0x7f040002;
        
        public static final int slide_out_to_bottom=0x7f040003;
        
        public static final int slide_out_to_top=0x7f040004;
        
        public static final int spinner=0x7f040005;
        public static final int umeng_socialize_fade_in=0x7f040006;
        public static final int umeng_socialize_fade_out=0x7f040007;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040008;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040009;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f04000a;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f04000b;
    }
    public static final class array {
        
        public static final int bank_name=0x7f0b0003;
        
        public static final int person_icon=0x7f0b0001;
        
        public static final int signal_strength=0x7f0b0002;
        
        public static final int tab_text=0x7f0b0000;
    }
    public static final class attr {
        
        public static final int activeColor=0x7f010018;
        
        public static final int activeRadius=0x7f010020;
        
        public static final int activeType=0x7f01001e;
        
        public static final int bmHeight=0x7f010014;
        
        public static final int bmWidth=0x7f010013;
        
        public static final int border_color=0x7f010016;
        
        public static final int border_width=0x7f010015;
        
        public static final int bottom_labels=0x7f010021;
        
        public static final int centered=0x7f01001b;
        
        public static final int circleSeparation=0x7f01001f;
        
        public static final int countDownInterval=0x7f010023;
        
        public static final int fadeOut=0x7f01001c;
        
        public static final int inactiveColor=0x7f010019;
        
        public static final int inactiveType=0x7f01001d;
        
        public static final int millisInFuture=0x7f010022;
        
        public static final int ptrAdapterViewBackground=0x7f010010;
        
        public static final int ptrAnimationStyle=0x7f01000c;
        
        public static final int ptrDrawable=0x7f010006;
        
        public static final int ptrDrawableBottom=0x7f010012;
        
        public static final int ptrDrawableEnd=0x7f010008;
        
        public static final int ptrDrawableStart=0x7f010007;
        
        public static final int ptrDrawableTop=0x7f010011;
        
        public static final int ptrHeaderBackground=0x7f010001;
        
        public static final int ptrHeaderSubTextColor=0x7f010003;
        
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        
        public static final int ptrHeaderTextColor=0x7f010002;
        
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        
        public static final int ptrMode=0x7f010004;
        
        public static final int ptrOverScroll=0x7f010009;
        
        public static final int ptrRefreshableViewBackground=0x7f010000;
        
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        
        public static final int ptrShowIndicator=0x7f010005;
        
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        
        public static final int radius=0x7f01001a;
        
        public static final int sidebuffer=0x7f010017;
    }
    public static final class color {
        
        public static final int actionbar_selected=0x7f090031;
        
        public static final int app_bg=0x7f090000;
        
        public static final int bg_actionbar=0x7f090030;
        
        public static final int bg_app=0x7f09002f;
        
        public static final int bg_left_tabs=0x7f090035;
        
        public static final int bg_person_head=0x7f09002d;
        
        public static final int black=0x7f09000a;
        
        public static final int blackz=0x7f09000b;
        
        public static final int blue=0x7f090010;
        
        public static final int blue1=0x7f090011;
        
        public static final int brown=0x7f09001d;
        
        public static final int choice_house_press=0x7f09001a;
        
        public static final int darkblue=0x7f09001f;
        public static final int deepskyblue=0x7f09001e;
        
        public static final int dialog_title_divider=0x7f090036;
        public static final int gold=0x7f09001b;
        public static final int gray=0x7f090020;
        public static final int gray1=0x7f090023;
        public static final int gray2=0x7f090024;
        public static final int gray3=0x7f090025;
        public static final int gray4=0x7f090026;
        public static final int gray5=0x7f090027;
        public static final int gray6=0x7f090028;
        public static final int gray7=0x7f090029;
        public static final int gray9=0x7f09002b;
        public static final int gray_bg=0x7f09002a;
        public static final int gray_text=0x7f09002e;
        public static final int grayz9=0x7f09002c;
        public static final int green=0x7f090016;
        public static final int green1=0x7f090018;
        public static final int green2=0x7f090017;
        public static final int green3=0x7f090019;
        
        public static final int item_checked=0x7f090032;
        public static final int item_text_checked=0x7f090033;
        public static final int light_gray=0x7f090021;
        public static final int light_lanse=0x7f090022;
        public static final int light_red=0x7f090015;
        public static final int light_yellow=0x7f090038;
        public static final int list_divider=0x7f090034;
        public static final int more_footer_text_color=0x7f090039;
        public static final int more_footer_text_color1=0x7f09003a;
        public static final int news_list_black=0x7f09000c;
        public static final int news_list_time=0x7f09000d;
        public static final int news_test=0x7f09000e;
        public static final int orange=0x7f09001c;
        public static final int red=0x7f090012;
        public static final int red1=0x7f090013;
        
        public static final int red2=0x7f090014;
        
        public static final int semi_transparent=0x7f090002;
        public static final int text_default=0x7f090037;
        public static final int third_color=0x7f09000f;
        public static final int transparent=0x7f090001;
        public static final int txt_000000=0x7f09003d;
        public static final int txt_3d3d3d=0x7f09003e;
        public static final int txt_blue=0x7f09003f;
        public static final int txt_d0d0d0=0x7f09003b;
        public static final int txt_ffffff=0x7f09003c;
        public static final int umeng_socialize_color_group=0x7f090041;
        public static final int umeng_socialize_comments_bg=0x7f090040;
        public static final int umeng_socialize_divider=0x7f090044;
        public static final int umeng_socialize_edit_bg=0x7f09004b;
        public static final int umeng_socialize_grid_divider_line=0x7f09004c;
        public static final int umeng_socialize_list_item_bgcolor=0x7f090043;
        public static final int umeng_socialize_list_item_textcolor=0x7f090042;
        
        public static final int umeng_socialize_text_friends_list=0x7f090047;
        public static final int umeng_socialize_text_share_content=0x7f090048;
        public static final int umeng_socialize_text_time=0x7f090045;
        public static final int umeng_socialize_text_title=0x7f090046;
        public static final int umeng_socialize_text_ucenter=0x7f09004a;
        public static final int umeng_socialize_ucenter_bg=0x7f090049;
        public static final int white=0x7f090009;
        public static final int yellow=0x7f090003;
        public static final int yellow_1=0x7f090006;
        public static final int yellow_2=0x7f090007;
        public static final int yellow_back=0x7f090004;
        public static final int yellow_test=0x7f090005;
        public static final int yellow_text=0x7f090008;
    }
    public static final class dimen {
        
        public static final int activity_horizontal_margin=0x7f070005;
        
        public static final int activity_vertical_margin=0x7f070006;
        public static final int alphabet_size=0x7f070007;
        public static final int header_footer_left_right_padding=0x7f070003;
        public static final int header_footer_top_bottom_padding=0x7f070004;
        public static final int indicator_corner_radius=0x7f070001;
        public static final int indicator_internal_padding=0x7f070002;
        public static final int indicator_right_padding=0x7f070000;
        
        public static final int umeng_socialize_pad_window_height=0x7f070008;
        public static final int umeng_socialize_pad_window_width=0x7f070009;
    }
    public static final class drawable {
        public static final int abc=0x7f020000;
        public static final int ad=0x7f020001;
        public static final int add=0x7f020002;
        public static final int app=0x7f020003;
        public static final int app_safe=0x7f020004;
        public static final int app_safe_uncheck=0x7f020005;
        public static final int back_n=0x7f020006;
        public static final int back_p=0x7f020007;
        public static final int back_selector=0x7f020008;
        public static final int backhome=0x7f020009;
        public static final int bank_abc=0x7f02000a;
        public static final int bank_boc=0x7f02000b;
        public static final int bank_ccb=0x7f02000c;
        public static final int bank_cmb=0x7f02000d;
        public static final int bank_icbc=0x7f02000e;
        public static final int bar_bg=0x7f02000f;
        public static final int bar_progress=0x7f020010;
        public static final int bar_second=0x7f020011;
        public static final int bg=0x7f020012;
        public static final int bg_1=0x7f020013;
        public static final int bg_2=0x7f020014;
        public static final int bg_3=0x7f020015;
        public static final int bg_dialog_selector=0x7f020016;
        public static final int bg_gray_selector=0x7f020017;
        public static final int bg_green_selector=0x7f020018;
        public static final int bg_head1=0x7f020019;
        public static final int bg_internet=0x7f02001a;
        public static final int bg_item_shape=0x7f02001b;
        public static final int bg_view_shape=0x7f02001c;
        public static final int bocom=0x7f02001d;
        public static final int boy_checked=0x7f02001e;
        public static final int boy_uncheck=0x7f02001f;
        public static final int btn_addbank=0x7f020020;
        public static final int btn_bg_e=0x7f020021;
        public static final int btn_bg_n=0x7f020022;
        public static final int btn_bg_p=0x7f020023;
        public static final int btn_blue_selector=0x7f020024;
        public static final int btn_green_selector=0x7f020025;
        public static final int btn_internet_selector=0x7f020026;
        public static final int cbc=0x7f020027;
        public static final int checkbox_bg=0x7f020028;
        public static final int checkbox_boy_bg=0x7f020029;
        public static final int checkbox_girl_bg=0x7f02002a;
        public static final int cmbc=0x7f02002b;
        public static final int complete_list=0x7f02002c;
        public static final int content_bg=0x7f02002d;
        public static final int default_ptr_flip=0x7f02002e;
        public static final int default_ptr_rotate=0x7f02002f;
        public static final int dialog_bg=0x7f020030;
        public static final int dujia_n=0x7f020031;
        public static final int dujia_p=0x7f020032;
        public static final int e_1=0x7f020033;
        public static final int e_2=0x7f020034;
        public static final int e_3=0x7f020035;
        public static final int e_4=0x7f020036;
        public static final int ewifi0=0x7f020037;
        public static final int ewifi1=0x7f020038;
        public static final int ewifi2=0x7f020039;
        public static final int ewifi3=0x7f02003a;
        public static final int ewifi4=0x7f02003b;
        public static final int ewifilock1=0x7f02003c;
        public static final int ewifilock2=0x7f02003d;
        public static final int ewifilock3=0x7f02003e;
        public static final int ewifilock4=0x7f02003f;
        public static final int girl_checked=0x7f020040;
        public static final int girl_uncheck=0x7f020041;
        public static final int h_line=0x7f020042;
        public static final int ic_launcher=0x7f020043;
        public static final int icbc=0x7f020044;
        public static final int icon=0x7f020045;
        public static final int icon_11=0x7f020046;
        public static final int icon_22=0x7f020047;
        public static final int icon_3=0x7f020048;
        public static final int icon_33=0x7f020049;
        public static final int icon_4=0x7f02004a;
        public static final int icon_44=0x7f02004b;
        public static final int icon_55=0x7f02004c;
        public static final int icon_66=0x7f02004d;
        public static final int icon_77=0x7f02004e;
        public static final int icon_88=0x7f02004f;
        public static final int icon_down1=0x7f020050;
        public static final int icon_edti=0x7f020051;
        public static final int icon_find=0x7f020052;
        public static final int icon_info=0x7f020053;
        public static final int icon_msg=0x7f020054;
        public static final int icon_order=0x7f020055;
        public static final int icon_person=0x7f020056;
        public static final int icon_question=0x7f020057;
        public static final int icon_setting=0x7f020058;
        public static final int icon_task=0x7f020059;
        public static final int img_noney=0x7f02005a;
        public static final int index_bottom_bar=0x7f02005b;
        public static final int indicator_arrow=0x7f02005c;
        public static final int indicator_bg_bottom=0x7f02005d;
        public static final int indicator_bg_top=0x7f02005e;
        public static final int item_bg=0x7f02005f;
        public static final int item_bg_s=0x7f020060;
        public static final int jipiao_n=0x7f020061;
        public static final int jipiao_p=0x7f020062;
        public static final int jiudian_n=0x7f020063;
        public static final int jiudian_p=0x7f020064;
        public static final int lizi1=0x7f020065;
        public static final int lizi2=0x7f020066;
        public static final int ll_bg=0x7f020067;
        public static final int ll_bg_a=0x7f020068;
        public static final int ll_bg_b=0x7f020069;
        public static final int ll_bg_c=0x7f02006a;
        
        public static final int ll_bg_d=0x7f02006b;
        public static final int ll_bg_m=0x7f02006c;
        public static final int login_logo=0x7f02006d;
        public static final int main_person=0x7f02006e;
        public static final int menpiao_n=0x7f02006f;
        public static final int menpiao_p=0x7f020070;
        public static final int money=0x7f020071;
        public static final int msg=0x7f020072;
        public static final int popup_shape=0x7f020073;
        public static final int praise=0x7f020074;
        public static final int press_down=0x7f020075;
        public static final int progress_custom_bg=0x7f020076;
        public static final int progressbar=0x7f020077;
        public static final int pull_down_arrow=0x7f020078;
        public static final int qr_scan_line=0x7f020079;
        public static final int question=0x7f02007a;
        public static final int radio_button1=0x7f02007b;
        public static final int radio_button2=0x7f02007c;
        public static final int radio_button3=0x7f02007d;
        public static final int radio_button4=0x7f02007e;
        public static final int radio_button5=0x7f02007f;
        public static final int radio_kuaijie=0x7f020080;
        public static final int radio_kuaijie_n=0x7f020081;
        public static final int radio_kuaijie_p=0x7f020082;
        public static final int radio_shangwang=0x7f020083;
        public static final int radio_shangwang_n=0x7f020084;
        public static final int radio_shangwang_p=0x7f020085;
        public static final int radio_shopping=0x7f020086;
        public static final int radio_shopping_n=0x7f020087;
        public static final int radio_shopping_p=0x7f020088;
        public static final int radio_wo=0x7f020089;
        public static final int radio_wo_n=0x7f02008a;
        public static final int radio_wo_p=0x7f02008b;
        public static final int radio_zan=0x7f02008c;
        public static final int radio_zan_n=0x7f02008d;
        public static final int radio_zan_p=0x7f02008e;
        public static final int ratingbar=0x7f02008f;
        public static final int renwu_n=0x7f020090;
        public static final int renwu_p=0x7f020091;
        public static final int right_person=0x7f020092;
        public static final int right_share=0x7f020093;
        public static final int right_share_n=0x7f020094;
        public static final int right_share_p=0x7f020095;
        public static final int right_user_n=0x7f020096;
        public static final int right_user_p=0x7f020097;
        public static final int shenghe=0x7f020098;
        public static final int sign=0x7f020099;
        
        public static final int small_divider=0x7f02009a;
        public static final int spinner_0=0x7f02009b;
        public static final int spinner_1=0x7f02009c;
        public static final int spinner_10=0x7f02009d;
        public static final int spinner_11=0x7f02009e;
        public static final int spinner_2=0x7f02009f;
        public static final int spinner_3=0x7f0200a0;
        public static final int spinner_4=0x7f0200a1;
        public static final int spinner_5=0x7f0200a2;
        public static final int spinner_6=0x7f0200a3;
        public static final int spinner_7=0x7f0200a4;
        public static final int spinner_8=0x7f0200a5;
        public static final int spinner_9=0x7f0200a6;
        public static final int star_gray=0x7f0200a7;
        public static final int star_green=0x7f0200a8;
        public static final int surf_internet=0x7f0200a9;
        public static final int surf_internet_n=0x7f0200aa;
        
        public static final int surf_internet_p=0x7f0200ab;
        public static final int switch_btn_bg_green=0x7f0200ac;
        public static final int switch_btn_bg_white=0x7f0200ad;
        public static final int switch_btn_normal=0x7f0200ae;
        public static final int switch_btn_pressed=0x7f0200af;
        public static final int tab1=0x7f0200b0;
        public static final int tab1_down=0x7f0200b1;
        public static final int tab2=0x7f0200b2;
        public static final int tab2_down=0x7f0200b3;
        public static final int tab3=0x7f0200b4;
        public static final int tab3_down=0x7f0200b5;
        public static final int tab4=0x7f0200b6;
        public static final int tab4_down=0x7f0200b7;
        public static final int tab5=0x7f0200b8;
        public static final int tab5_down=0x7f0200b9;
        public static final int tab_bg=0x7f0200ba;
        public static final int toast_custom_bg=0x7f0200bb;
        public static final int top_1=0x7f0200bc;
        public static final int umeng_socialize_action_back=0x7f0200bd;
        public static final int umeng_socialize_action_back_normal=0x7f0200be;
        public static final int umeng_socialize_action_back_selected=0x7f0200bf;
        public static final int umeng_socialize_at_button=0x7f0200c0;
        public static final int umeng_socialize_at_normal=0x7f0200c1;
        public static final int umeng_socialize_at_selected=0x7f0200c2;
        public static final int umeng_socialize_bind_bg=0x7f0200c3;
        public static final int umeng_socialize_button_blue=0x7f0200c4;
        public static final int umeng_socialize_button_grey=0x7f0200c5;
        public static final int umeng_socialize_button_grey_blue=0x7f0200c6;
        public static final int umeng_socialize_button_login=0x7f0200c7;
        public static final int umeng_socialize_button_login_normal=0x7f0200c8;
        public static final int umeng_socialize_button_login_pressed=0x7f0200c9;
        public static final int umeng_socialize_button_red=0x7f0200ca;
        public static final int umeng_socialize_button_red_blue=0x7f0200cb;
        public static final int umeng_socialize_button_white=0x7f0200cc;
        public static final int umeng_socialize_button_white_blue=0x7f0200cd;
        public static final int umeng_socialize_default_avatar=0x7f0200ce;
        public static final int umeng_socialize_douban_off=0x7f0200cf;
        public static final int umeng_socialize_douban_on=0x7f0200d0;
        public static final int umeng_socialize_facebook=0x7f0200d1;
        public static final int umeng_socialize_fetch_image=0x7f0200d2;
        public static final int umeng_socialize_follow_check=0x7f0200d3;
        public static final int umeng_socialize_follow_off=0x7f0200d4;
        public static final int umeng_socialize_follow_on=0x7f0200d5;
        public static final int umeng_socialize_google=0x7f0200d6;
        public static final int umeng_socialize_light_bar_bg=0x7f0200d7;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f0200d8;
        public static final int umeng_socialize_location_ic=0x7f0200d9;
        public static final int umeng_socialize_location_off=0x7f0200da;
        public static final int umeng_socialize_location_on=0x7f0200db;
        public static final int umeng_socialize_nav_bar_bg=0x7f0200dc;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f0200dd;
        public static final int umeng_socialize_oauth_check=0x7f0200de;
        
        public static final int umeng_socialize_oauth_check_off=0x7f0200df;
        public static final int umeng_socialize_oauth_check_on=0x7f0200e0;
        public static final int umeng_socialize_qq_off=0x7f0200e1;
        public static final int umeng_socialize_qq_on=0x7f0200e2;
        public static final int umeng_socialize_qzone_off=0x7f0200e3;
        public static final int umeng_socialize_qzone_on=0x7f0200e4;
        public static final int umeng_socialize_refersh=0x7f0200e5;
        public static final int umeng_socialize_renren_off=0x7f0200e6;
        public static final int umeng_socialize_renren_on=0x7f0200e7;
        public static final int umeng_socialize_search_icon=0x7f0200e8;
        public static final int umeng_socialize_shape_solid_black=0x7f0200e9;
        public static final int umeng_socialize_shape_solid_grey=0x7f0200ea;
        public static final int umeng_socialize_share_music=0x7f0200eb;
        public static final int umeng_socialize_share_pic=0x7f0200ec;
        public static final int umeng_socialize_share_to_button=0x7f0200ed;
        public static final int umeng_socialize_share_transparent_corner=0x7f0200ee;
        public static final int umeng_socialize_share_video=0x7f0200ef;
        public static final int umeng_socialize_shareboard_item_background=0x7f0200f0;
        public static final int umeng_socialize_sidebar_normal=0x7f0200f1;
        public static final int umeng_socialize_sidebar_selected=0x7f0200f2;
        public static final int umeng_socialize_sidebar_selector=0x7f0200f3;
        public static final int umeng_socialize_sina_off=0x7f0200f4;
        public static final int umeng_socialize_sina_on=0x7f0200f5;
        public static final int umeng_socialize_title_back_bt=0x7f0200f6;
        public static final int umeng_socialize_title_back_bt_normal=0x7f0200f7;
        public static final int umeng_socialize_title_back_bt_selected=0x7f0200f8;
        public static final int umeng_socialize_title_right_bt=0x7f0200f9;
        public static final int umeng_socialize_title_right_bt_normal=0x7f0200fa;
        public static final int umeng_socialize_title_right_bt_selected=0x7f0200fb;
        public static final int umeng_socialize_title_tab_button_left=0x7f0200fc;
        public static final int umeng_socialize_title_tab_button_right=0x7f0200fd;
        public static final int umeng_socialize_title_tab_left_normal=0x7f0200fe;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f0200ff;
        public static final int umeng_socialize_title_tab_right_normal=0x7f020100;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f020101;
        public static final int umeng_socialize_twitter=0x7f020102;
        public static final int umeng_socialize_tx_off=0x7f020103;
        public static final int umeng_socialize_tx_on=0x7f020104;
        public static final int umeng_socialize_wechat=0x7f020105;
        public static final int umeng_socialize_wechat_gray=0x7f020106;
        public static final int umeng_socialize_window_shadow_pad=0x7f020107;
        public static final int umeng_socialize_wxcircle=0x7f020108;
        public static final int umeng_socialize_wxcircle_gray=0x7f020109;
        public static final int umeng_socialize_x_button=0x7f02010a;
        public static final int update_hint=0x7f02010b;
        public static final int waiting_up=0x7f02010c;
        public static final int wanchen=0x7f02010d;
        public static final int wel1=0x7f02010e;
        public static final int wel2=0x7f02010f;
        public static final int welcome=0x7f020110;
        public static final int wheel_bg=0x7f020111;
        public static final int wheel_val=0x7f020112;
        public static final int zhuanzhang=0x7f020113;
        
    }
    public static final class id {
        
        public static final int Container=0x7f06005d;
        
        public static final int about=0x7f060068;
        
        public static final int action_settings=0x7f060148;
        
        public static final int ad1=0x7f0600e1;
        public static final int ad2=0x7f0600e2;
        public static final int ad3=0x7f0600e4;
        
        public static final int ad4=0x7f0600e5;
        public static final int appDesText=0x7f060035;
        public static final int appDownNumText=0x7f060031;
        public static final int appIconImg=0x7f06002c;
        
        public static final int appItem=0x7f0600be;
        public static final int appLevelRating=0x7f060030;
        public static final int appLike=0x7f0600c9;
        public static final int appNameText=0x7f06002d;
        public static final int appSizeText=0x7f06002f;
        public static final int appVersionText=0x7f06002e;
        public static final int app_icon=0x7f0600b1;
        public static final int app_name=0x7f0600af;
        public static final int bankname=0x7f06008b;
        public static final int bankno=0x7f06008c;
        public static final int barTitle=0x7f060013;
        public static final int both=0x7f060003;
        public static final int boy=0x7f06003a;
        public static final int btn_bank_commit=0x7f060098;
        public static final int btn_bankname=0x7f060094;
        
        public static final int btn_cash=0x7f060085;
        public static final int btn_check_cash=0x7f060090;
        public static final int btn_del=0x7f0600ae;
        public static final int btn_down=0x7f0600ac;
        
        public static final int btn_myinfo_cancel=0x7f0600dd;
        public static final int btn_myinfo_sure=0x7f0600dc;
        public static final int btn_open=0x7f0600ad;
        
        public static final int btn_praise=0x7f06006f;
        public static final int button1=0x7f0600ca;
        public static final int button2=0x7f0600cc;
        public static final int button3=0x7f0600ce;
        public static final int button4=0x7f0600d1;
        public static final int cb=0x7f0600b2;
        public static final int circleImageView1=0x7f060089;
        public static final int clear=0x7f06007f;
        public static final int commit=0x7f06004b;
        public static final int container=0x7f060010;
        public static final int container_other=0x7f060012;
        public static final int detail_download_layout=0x7f06002a;
        public static final int detail_intro=0x7f060034;
        public static final int disabled=0x7f060000;
        public static final int downloadList=0x7f060054;
        
        public static final int download_item_nav=0x7f06009b;
        public static final int download_pb=0x7f0600a0;
        public static final int download_pb_layout=0x7f06009e;
        public static final int download_pb_text=0x7f0600a1;
        public static final int download_remove_btn=0x7f06009d;
        public static final int download_start_btn=0x7f06009f;
        public static final int download_stop_btn=0x7f06009c;
        public static final int driver_icon=0x7f06006d;
        
        public static final int driver_name=0x7f06006e;
        public static final int driver_time=0x7f0600ba;
        public static final int edit_bankname=0x7f060095;
        public static final int edit_bankno=0x7f060097;
        public static final int edit_realname=0x7f060096;
        public static final int et_address=0x7f06003d;
        public static final int et_mail=0x7f06003c;
        public static final int et_nickname=0x7f060038;
        public static final int et_num=0x7f060045;
        public static final int et_pwd=0x7f06004a;
        public static final int et_pwd_new=0x7f060074;
        public static final int et_pwd_new_again=0x7f060075;
        public static final int et_pwd_old=0x7f060073;
        public static final int et_v_code=0x7f060047;
        public static final int fill=0x7f06000d;
        public static final int fl_inner=0x7f0600fc;
        public static final int flip=0x7f060008;
        public static final int foot=0x7f060014;
        public static final int frame1=0x7f0600a5;
        public static final int framelayout=0x7f0600b0;
        public static final int gallery=0x7f060033;
        public static final int girl=0x7f06003b;
        public static final int gridview=0x7f060009;
        public static final int head=0x7f06006c;
        public static final int head1=0x7f0600e0;
        public static final int head2=0x7f0600e3;
        
        public static final int head_arrowImageView=0x7f0600f8;
        public static final int head_contentLayout=0x7f0600f7;
        public static final int head_lastUpdatedTextView=0x7f0600fb;
        public static final int head_progressBar=0x7f0600f9;
        public static final int head_tipsTextView=0x7f0600fa;
        public static final int header=0x7f060123;
        public static final int horizontalScrollView1=0x7f060032;
        public static final int how_connect=0x7f060078;
        public static final int how_regist=0x7f06007a;
        public static final int imageView1=0x7f060076;
        public static final int imageView2=0x7f0600cb;
        public static final int imageView3=0x7f0600cd;
        public static final int imageView4=0x7f0600cf;
        public static final int imageview=0x7f0600b8;
        public static final int img=0x7f060058;
        public static final int imgBackHome=0x7f0600ec;
        public static final int imgHotel=0x7f060042;
        public static final int imgOrder=0x7f060040;
        
        public static final int imgTask=0x7f06003f;
        public static final int imgTicket=0x7f060043;
        public static final int imgTourism=0x7f060041;
        public static final int imgView=0x7f06009a;
        public static final int img_ad=0x7f060026;
        public static final int img_icon=0x7f0600a6;
        public static final int img_manage=0x7f0600f2;
        public static final int img_wifi=0x7f0600c4;
        public static final int include1=0x7f060029;
        public static final int indicate_img=0x7f060102;
        public static final int item_img_left=0x7f0600a2;
        
        public static final int item_img_right=0x7f0600a4;
        public static final int item_middle=0x7f0600a3;
        public static final int item_name=0x7f060101;
        public static final int left=0x7f0600c1;
        public static final int left_msg=0x7f0600ed;
        public static final int right=0x7f0600ef;
        public static final int right_completed=0x7f0600f0;
        public static final int right_down=0x7f0600ea;
        public static final int right_share=0x7f0600e8;
        
        public static final int title_tv=0x7f0600e9;
        public static final int lin=0x7f060059;
        public static final int lin1=0x7f0600bb;
        public static final int lin2=0x7f0600bc;
        public static final int line=0x7f060070;
        public static final int linearLayout1=0x7f06008a;
        public static final int listView=0x7f060115;
        public static final int list_empty=0x7f0600e6;
        public static final int list_empty_text=0x7f0600e7;
        public static final int slideBar=0x7f060116;
        public static final int login=0x7f06005a;
        public static final int login_auto=0x7f060052;
        public static final int login_btn=0x7f060051;
        public static final int login_btn_find_psw=0x7f060053;
        public static final int login_password=0x7f060050;
        public static final int login_password_label=0x7f06004f;
        public static final int logout=0x7f060083;
        public static final int lunbo=0x7f0600c6;
        public static final int lv=0x7f060025;
        public static final int lv_head=0x7f060099;
        public static final int ly_myinfo_changeaddress=0x7f0600d7;
        public static final int ly_myinfo_changeaddress_child=0x7f0600d8;
        public static final int manualOnly=0x7f060004;
        public static final int message=0x7f0600f4;
        public static final int money=0x7f06008e;
        public static final int msg_content=0x7f060057;
        public static final int msg_time=0x7f060056;
        public static final int msg_title=0x7f060055;
        public static final int num=0x7f06004e;
        
        public static final int open_how_connect=0x7f060077;
        public static final int open_how_regist=0x7f060079;
        public static final int open_wifi=0x7f06004c;
        public static final int opinion_content=0x7f06005b;
        public static final int opinion_send=0x7f06005c;
        public static final int other_container=0x7f06001f;
        public static final int pb=0x7f060024;
        public static final int person_icon=0x7f06005f;
        
        public static final int person_integral=0x7f060062;
        public static final int person_money_layout=0x7f060060;
        public static final int person_msg=0x7f060066;
        public static final int person_name=0x7f060061;
        public static final int person_opinion=0x7f060069;
        
        public static final int person_order=0x7f060063;
        public static final int person_setting=0x7f060067;
        
        public static final int person_task=0x7f060064;
        
        public static final int person_wallet=0x7f060065;
        public static final int person_version_check=0x7f06006a;
        public static final int phone_num=0x7f060044;
        
        public static final int pop_bt_cancel=0x7f060023;
        public static final int pop_bt_ok=0x7f060022;
        public static final int pop_password=0x7f060021;
        public static final int pop_title=0x7f060020;
        public static final int progressBar=0x7f0600ab;
        
        public static final int progress_bar_parent=0x7f06012e;
        public static final int pullDownFromTop=0x7f060005;
        public static final int pullFromEnd=0x7f060002;
        public static final int pullFromStart=0x7f060001;
        public static final int pullUpFromBottom=0x7f060006;
        public static final int pull_to_refresh_image=0x7f0600fd;
        
        public static final int pull_to_refresh_progress=0x7f0600fe;
        public static final int pull_to_refresh_sub_text=0x7f060100;
        public static final int pull_to_refresh_text=0x7f0600ff;
        public static final int pulldown_footer_loading=0x7f0600f6;
        public static final int pulldown_footer_text=0x7f0600f5;
        
        public static final int pwd=0x7f060049;
        public static final int pwd_edit=0x7f060082;
        public static final int radioGroup1=0x7f0600d2;
        public static final int refreshWeb=0x7f0600eb;
        public static final int rel1=0x7f0600a7;
        public static final int rel_head=0x7f06005e;
        public static final int rg_sex=0x7f060039;
        public static final int search_text=0x7f060114;
        public static final int rotate=0x7f060007;
        public static final int save=0x7f06003e;
        public static final int scrollView1=0x7f06002b;
        
        public static final int scrollview=0x7f06000b;
        public static final int section=0x7f060112;
        public static final int send_msg=0x7f060048;
        public static final int size=0x7f060081;
        
        public static final int size_name=0x7f060080;
        public static final int spinnerImageView=0x7f0600f3;
        public static final int switch_auto=0x7f06007d;
        public static final int switch_push=0x7f06007e;
        public static final int stroke=0x7f06000c;
        public static final int surfaceview=0x7f06000e;
        public static final int tab0=0x7f0600d3;
        public static final int tab1=0x7f060015;
        
        public static final int tab2=0x7f060017;
        public static final int tab3=0x7f06001d;
        
        public static final int tab4=0x7f060019;
        public static final int tab5=0x7f06001b;
        public static final int tabCheck1=0x7f060016;
        
        public static final int tabCheck2=0x7f060018;
        public static final int tabCheck3=0x7f06001e;
        
        public static final int tabCheck4=0x7f06001a;
        public static final int tabCheck5=0x7f06001c;
        public static final int tab_widget=0x7f060011;
        public static final int tempValue=0x7f0600de;
        public static final int textView1=0x7f060037;
        public static final int textView10=0x7f060091;
        public static final int textView2=0x7f060036;
        public static final int textView3=0x7f060092;
        public static final int textView4=0x7f0600d0;
        public static final int textView5=0x7f06008d;
        public static final int textView7=0x7f06008f;
        
        public static final int tip_bank=0x7f060087;
        public static final int title=0x7f0600c7;
        public static final int tv=0x7f0600d6;
        public static final int tvContent=0x7f0600df;
        public static final int tvSave=0x7f0600ee;
        public static final int tv_company=0x7f0600bf;
        public static final int tv_content=0x7f0600b9;
        public static final int tv_date=0x7f0600bd;
        public static final int tv_details=0x7f0600f1;
        
        public static final int tv_empty=0x7f060072;
        public static final int tv_length=0x7f060093;
        public static final int tv_name=0x7f0600a8;
        public static final int tv_operate_bank=0x7f060086;
        public static final int tv_progress=0x7f0600aa;
        public static final int tv_registration=0x7f060103;
        public static final int tv_share_title=0x7f0600d9;
        
        public static final int tv_size=0x7f0600c0;
        public static final int tv_skip=0x7f060028;
        public static final int tv_state=0x7f0600a9;
        public static final int tv_time=0x7f060027;
        public static final int tv_tip=0x7f060088;
        public static final int tv_wallet_money=0x7f060084;
        public static final int tv_yhxy=0x7f06007c;
        public static final int umeng_socialize_alert_body=0x7f060119;
        public static final int umeng_socialize_alert_button=0x7f06011b;
        public static final int umeng_socialize_alert_footer=0x7f06011a;
        public static final int umeng_socialize_avatar_imv=0x7f060109;
        public static final int umeng_socialize_bind_cancel=0x7f060122;
        public static final int umeng_socialize_bind_douban=0x7f060120;
        public static final int umeng_socialize_bind_no_tip=0x7f060121;
        public static final int umeng_socialize_bind_qzone=0x7f06011c;
        public static final int umeng_socialize_bind_renren=0x7f06011f;
        public static final int umeng_socialize_bind_sina=0x7f06011e;
        public static final int umeng_socialize_bind_tel=0x7f06011d;
        public static final int umeng_socialize_first_area=0x7f060126;
        public static final int umeng_socialize_first_area_title=0x7f060125;
        public static final int umeng_socialize_follow=0x7f06012b;
        public static final int umeng_socialize_follow_check=0x7f06012c;
        public static final int umeng_socialize_follow_layout=0x7f060132;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f060129;
        
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f06010b;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f06010d;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f06010c;
        public static final int umeng_socialize_line_serach=0x7f060113;
        public static final int umeng_socialize_list_fds=0x7f060106;
        public static final int umeng_socialize_list_fds_root=0x7f060108;
        public static final int umeng_socialize_list_progress=0x7f060107;
        public static final int umeng_socialize_list_recently_fds_root=0x7f060105;
        public static final int umeng_socialize_location_ic=0x7f060134;
        public static final int umeng_socialize_location_progressbar=0x7f060135;
        public static final int umeng_socialize_platforms_lv=0x7f060110;
        public static final int umeng_socialize_platforms_lv_second=0x7f060111;
        public static final int umeng_socialize_post_fetch_image=0x7f06013c;
        public static final int umeng_socialize_progress=0x7f060117;
        public static final int umeng_socialize_second_area=0x7f060128;
        public static final int umeng_socialize_second_area_title=0x7f060127;
        public static final int umeng_socialize_share_at=0x7f060136;
        public static final int umeng_socialize_share_bottom_area=0x7f060131;
        public static final int umeng_socialize_share_edittext=0x7f06013a;
        public static final int umeng_socialize_share_info=0x7f06010f;
        public static final int umeng_socialize_share_location=0x7f060133;
        public static final int umeng_socialize_share_previewImg=0x7f060137;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f060139;
        public static final int umeng_socialize_share_previewImg_remove=0x7f060138;
        public static final int umeng_socialize_share_root=0x7f06012f;
        public static final int umeng_socialize_share_titlebar=0x7f060130;
        public static final int umeng_socialize_share_word_num=0x7f06013b;
        public static final int umeng_socialize_shareboard_image=0x7f06013d;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f06013e;
        public static final int umeng_socialize_spinner_img=0x7f06013f;
        public static final int umeng_socialize_spinner_txt=0x7f060140;
        public static final int umeng_socialize_switcher=0x7f060104;
        public static final int umeng_socialize_text_view=0x7f06010a;
        public static final int umeng_socialize_tipinfo=0x7f060118;
        public static final int umeng_socialize_title=0x7f06010e;
        public static final int umeng_socialize_title_bar_leftBt=0x7f060141;
        public static final int umeng_socialize_title_bar_middleTv=0x7f060142;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f060143;
        public static final int umeng_socialize_title_bar_rightBt=0x7f060146;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f060147;
        public static final int umeng_socialize_title_middle_left=0x7f060144;
        public static final int umeng_socialize_title_middle_right=0x7f060145;
        public static final int umeng_socialize_titlebar=0x7f06012a;
        public static final int umeng_xp_ScrollView=0x7f060124;
        
        public static final int v_code=0x7f060046;
        public static final int version=0x7f06006b;
        public static final int viewfinderview=0x7f06000f;
        
        public static final int viewflow=0x7f0600c5;
        public static final int viewflowindic=0x7f0600c8;
        
        public static final int vp=0x7f0600d4;
        
        public static final int wallet_item=0x7f0600b3;
        
        public static final int wallet_money=0x7f0600b6;
        public static final int wallet_state=0x7f0600b7;
        public static final int wallet_time=0x7f0600b5;
        public static final int wallet_type=0x7f0600b4;
        
        public static final int wb=0x7f0600d5;
        public static final int webView=0x7f06012d;
        public static final int webview=0x7f06000a;
        public static final int who=0x7f060071;
        public static final int wifi_name=0x7f0600c2;
        
        public static final int wifi_ssid=0x7f06004d;
        public static final int wifi_state=0x7f0600c3;
        
        public static final int wv_address_city=0x7f0600db;
        public static final int wv_address_province=0x7f0600da;
        public static final int yhxy=0x7f06007b;
        
    }
    public static final class layout {
        public static final int activity_capture=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_main_new=0x7f030002;
        public static final int activity_new_container=0x7f030003;
        public static final int activity_welcome=0x7f030004;
        public static final int dialog_wifi=0x7f030005;
        public static final int fragment_about_us=0x7f030006;
        public static final int fragment_activity=0x7f030007;
        public static final int fragment_activity_info=0x7f030008;
        public static final int fragment_ad=0x7f030009;
        public static final int fragment_ad_index=0x7f03000a;
        
        public static final int fragment_app_detailed=0x7f03000b;
        public static final int fragment_edit_person=0x7f03000c;
        public static final int fragment_find=0x7f03000d;
        public static final int fragment_findpwd=0x7f03000e;
        public static final int fragment_firstinstall=0x7f03000f;
        public static final int fragment_internet=0x7f030010;
        public static final int fragment_login=0x7f030011;
        public static final int fragment_logo=0x7f030012;
        
        public static final int fragment_manage=0x7f030013;
        public static final int fragment_msg=0x7f030014;
        
        public static final int fragment_msg_info=0x7f030015;
        public static final int fragment_navigation=0x7f030016;
        public static final int fragment_opinion=0x7f030017;
        public static final int fragment_person=0x7f030018;
        public static final int fragment_praise=0x7f030019;
        public static final int fragment_pwd_setting=0x7f03001a;
        public static final int fragment_question=0x7f03001b;
        public static final int fragment_question1=0x7f03001c;
        public static final int fragment_recommend=0x7f03001d;
        public static final int fragment_registration=0x7f03001e;
        public static final int fragment_setting=0x7f03001f;
        public static final int fragment_wallet=0x7f030020;
        public static final int fragment_wallet_cash=0x7f030021;
        public static final int fragment_wallet_detailed=0x7f030022;
        public static final int fragment_wallet_edit_bank=0x7f030023;
        public static final int fragment_wb=0x7f030024;
        public static final int head_image=0x7f030025;
        public static final int image_item=0x7f030026;
        public static final int include_download_layout=0x7f030027;
        public static final int item_ad=0x7f030028;
        public static final int item_app=0x7f030029;
        public static final int item_app_list=0x7f03002a;
        public static final int item_app_list1=0x7f03002b;
        public static final int item_detail=0x7f03002c;
        public static final int item_img=0x7f03002d;
        public static final int item_msg=0x7f03002e;
        public static final int item_popup=0x7f03002f;
        public static final int item_praise=0x7f030030;
        public static final int item_praise_list=0x7f030031;
        public static final int item_recommend=0x7f030032;
        public static final int item_wifi_list=0x7f030033;
        public static final int layout_indicator=0x7f030034;
        public static final int layout_like=0x7f030035;
        public static final int layout_lv=0x7f030036;
        public static final int layout_lv_custom=0x7f030037;
        public static final int layout_popup=0x7f030038;
        public static final int layout_tab=0x7f030039;
        public static final int layout_viewpager=0x7f03003a;
        public static final int layout_webview=0x7f03003b;
        public static final int lib_dialog_loading=0x7f03003c;
        public static final int lib_dialog_wheelview=0x7f03003d;
        public static final int lib_item_wheelview=0x7f03003e;
        public static final int lib_toast=0x7f03003f;
        public static final int list_head=0x7f030040;
        public static final int listview_empty=0x7f030041;
        public static final int main_title=0x7f030042;
        public static final int new_frg_order=0x7f030043;
        public static final int new_frg_shopping=0x7f030044;
        public static final int new_frg_task=0x7f030045;
        public static final int new_frm_explore=0x7f030046;
        public static final int new_frm_shopping=0x7f030047;
        public static final int new_frm_task=0x7f030048;
        public static final int new_title_bar=0x7f030049;
        public static final int progress_custom=0x7f03004a;
        public static final int pull_down_footer=0x7f03004b;
        public static final int pull_down_head=0x7f03004c;
        public static final int pull_to_refresh_header_horizontal=0x7f03004d;
        public static final int pull_to_refresh_header_vertical=0x7f03004e;
        public static final int pulldown_footer=0x7f03004f;
        public static final int tab_item=0x7f030050;
        public static final int title_bar=0x7f030051;
        public static final int title_bar1=0x7f030052;
        public static final int title_bar3=0x7f030053;
        public static final int umeng_bak_at_list=0x7f030054;
        public static final int umeng_bak_at_list_item=0x7f030055;
        public static final int umeng_bak_platform_item_simple=0x7f030056;
        public static final int umeng_bak_platform_selector_dialog=0x7f030057;
        public static final int umeng_socialize_at_item=0x7f030058;
        public static final int umeng_socialize_at_overlay=0x7f030059;
        public static final int umeng_socialize_at_view=0x7f03005a;
        public static final int umeng_socialize_base_alert_dialog=0x7f03005b;
        public static final int umeng_socialize_base_alert_dialog_button=0x7f03005c;
        public static final int umeng_socialize_bind_select_dialog=0x7f03005d;
        public static final int umeng_socialize_composer_header=0x7f03005e;
        public static final int umeng_socialize_failed_load_page=0x7f03005f;
        public static final int umeng_socialize_full_alert_dialog=0x7f030060;
        public static final int umeng_socialize_full_alert_dialog_item=0x7f030061;
        public static final int umeng_socialize_full_curtain=0x7f030062;
        public static final int umeng_socialize_oauth_dialog=0x7f030063;
        public static final int umeng_socialize_post_share=0x7f030064;
        public static final int umeng_socialize_shareboard_item=0x7f030065;
        public static final int umeng_socialize_simple_spinner_item=0x7f030066;
        public static final int umeng_socialize_titile_bar=0x7f030067;
        
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
        
    }
    public static final class raw {
        public static final int beep=0x7f050000;
    }
    public static final class string {
        public static final int CANCELLED=0x7f080065;
        public static final int DOWNNUM=0x7f080053;
        public static final int FAILURE=0x7f080064;
        public static final int LOADING=0x7f080063;
        public static final int PROGRESS=0x7f080051;
        public static final int SIZE=0x7f080054;
        public static final int STARTED=0x7f080062;
        public static final int SUCCESS=0x7f080066;
        public static final int VERSION=0x7f080052;
        public static final int WAITING=0x7f080061;
        public static final int action_settings=0x7f080007;
        public static final int activity=0x7f080068;
        public static final int add=0x7f080098;
        
        public static final int add_bank=0x7f0800a1;
        public static final int adress=0x7f080073;
        public static final int app_name=0x7f080006;
        public static final int bank=0x7f080047;
        public static final int boy=0x7f080074;
        public static final int btn_commit=0x7f080036;
        public static final int btn_del=0x7f08005d;
        public static final int btn_install=0x7f08005b;
        public static final int btn_load=0x7f080056;
        
        public static final int btn_login=0x7f080035;
        public static final int btn_open=0x7f08005c;
        public static final int btn_pause=0x7f080057;
        public static final int btn_registration=0x7f080037;
        public static final int btn_resume=0x7f080055;
        
        public static final int btn_retry=0x7f08005a;
        public static final int btn_started=0x7f080059;
        public static final int btn_waiting=0x7f080058;
        public static final int change_bank=0x7f0800a2;
        public static final int check_pwd=0x7f080091;
        public static final int code=0x7f08007b;
        public static final int com_facebook_loading=0x7f0800e1;
        public static final int commit=0x7f080077;
        public static final int content=0x7f080099;
        public static final int create_nname=0x7f08006f;
        public static final int cur_wallet_money=0x7f0800a3;
        public static final int d=0x7f08009e;
        public static final int data_load=0x7f08009c;
        
        public static final int data_load_error=0x7f08009b;
        public static final int down=0x7f08005f;
        public static final int find_pwd=0x7f08007f;
        public static final int girl=0x7f080075;
        public static final int hello_world=0x7f080008;
        
        public static final int hint_check_pwd=0x7f08003d;
        public static final int hint_login_pwd=0x7f080041;
        public static final int hint_phone_no=0x7f08003e;
        public static final int hint_pwd=0x7f080040;
        public static final int hint_pwd_=0x7f080042;
        public static final int hint_v_code=0x7f08003f;
        public static final int how_connect=0x7f080096;
        public static final int how_registration=0x7f080097;
        
        public static final int internet=0x7f080069;
        public static final int lib_again=0x7f080026;
        public static final int lib_apk_updata=0x7f080015;
        public static final int lib_cancel=0x7f080024;
        public static final int lib_complete=0x7f080027;
        public static final int lib_data_load=0x7f080013;
        public static final int lib_data_load_error=0x7f080014;
        public static final int lib_data_none=0x7f080016;
        public static final int lib_error_net=0x7f08001f;
        public static final int lib_error_net_unknow=0x7f08002a;
        public static final int lib_error_nofound=0x7f08001d;
        public static final int lib_error_other=0x7f080020;
        public static final int lib_error_parser=0x7f08001c;
        public static final int lib_error_server_unknow=0x7f08002b;
        public static final int lib_error_url=0x7f08001e;
        public static final int lib_exit_msg=0x7f080011;
        public static final int lib_list_empty=0x7f080021;
        public static final int lib_loading=0x7f080009;
        public static final int lib_login_error=0x7f080010;
        public static final int lib_login_progress_dialog=0x7f08001a;
        public static final int lib_logout_msg=0x7f080012;
        public static final int lib_net_error=0x7f08000f;
        public static final int lib_net_overtime=0x7f08000e;
        public static final int lib_network_error=0x7f08000b;
        public static final int lib_no_content_info=0x7f08001b;
        
        public static final int lib_no_network=0x7f08000c;
        public static final int lib_no_room=0x7f08000d;
        public static final int lib_ok=0x7f080023;
        public static final int lib_reconnect=0x7f080019;
        
        public static final int lib_refresh=0x7f080018;
        public static final int lib_send_msg=0x7f080017;
        public static final int lib_setting=0x7f080025;
        public static final int lib_submit_success=0x7f080022;
        public static final int lib_two_exit=0x7f08000a;
        public static final int lib_update=0x7f080028;
        public static final int lib_update_msg=0x7f080029;
        public static final int list_empty=0x7f08009d;
        public static final int login=0x7f08007c;
        public static final int mail=0x7f080072;
        public static final int name_check_pwd=0x7f08003c;
        public static final int new_pwd=0x7f080090;
        public static final int nname=0x7f080070;
        public static final int older_pwd=0x7f08008f;
        public static final int opinion_btn=0x7f080095;
        public static final int pause=0x7f08005e;
        public static final int persion=0x7f08006c;
        public static final int phone_no=0x7f080078;
        public static final int praise=0x7f08006b;
        public static final int praise_btn=0x7f080080;
        public static final int praise_who=0x7f080083;
        public static final int praised_btn=0x7f080081;
        public static final int praised_no_drv=0x7f080082;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
        public static final int pull_to_refresh_tap_label=0x7f0800a9;
        public static final int pwd=0x7f08007a;
        public static final int quick=0x7f08006a;
        public static final int re_pwd=0x7f08007e;
        public static final int registration=0x7f08007d;
        
        public static final int save=0x7f080076;
        public static final int setting_auto=0x7f080089;
        public static final int setting_clear=0x7f08008b;
        public static final int setting_exit=0x7f08008d;
        public static final int setting_push=0x7f08008a;
        
        public static final int setting_pwd=0x7f08008c;
        public static final int setting_size=0x7f08008e;
        public static final int sex=0x7f080071;
        public static final int signal=0x7f08009a;
        public static final int tip_about_us=0x7f080039;
        public static final int tip_bankno=0x7f0800a8;
        public static final int tip_bankno_length=0x7f0800a7;
        public static final int tip_bankofdeposit=0x7f0800a6;
        public static final int tip_bind=0x7f08009f;
        public static final int tip_cancel=0x7f08004d;
        public static final int tip_check_pwd=0x7f080094;
        public static final int tip_code=0x7f080087;
        public static final int tip_content=0x7f08004c;
        public static final int tip_down_waiting=0x7f08003b;
        public static final int tip_editBank=0x7f08003a;
        public static final int tip_new_pwd=0x7f080093;
        public static final int tip_nname=0x7f08006d;
        
        public static final int tip_nname_=0x7f08006e;
        public static final int tip_not_bind=0x7f0800a0;
        public static final int tip_not_empty=0x7f0800a5;
        public static final int tip_ok=0x7f08004e;
        
        public static final int tip_older_pwd=0x7f080092;
        public static final int tip_opinion=0x7f080038;
        public static final int tip_phone_no=0x7f080086;
        public static final int tip_praise=0x7f080084;
        public static final int tip_praise_who=0x7f080085;
        public static final int tip_pwd=0x7f080088;
        public static final int tip_title=0x7f08004b;
        public static final int tip_wallet_money=0x7f0800a4;
        public static final int title_app_detail=0x7f080034;
        public static final int title_apprecommend=0x7f080031;
        public static final int title_edit_info=0x7f08002f;
        public static final int title_internet=0x7f080033;
        public static final int title_manage=0x7f080032;
        
        public static final int title_msg_info=0x7f08002e;
        public static final int title_msg_list=0x7f08002d;
        public static final int title_opinion=0x7f08002c;
        public static final int title_quick=0x7f080030;
        public static final int tv_del=0x7f080046;
        public static final int tv_down=0x7f080043;
        public static final int tv_install=0x7f080045;
        
        public static final int tv_nname=0x7f08004a;
        public static final int tv_open=0x7f080044;
        public static final int tv_skip=0x7f080048;
        public static final int tv_time=0x7f080049;
        public static final int tv_version=0x7f08004f;
        public static final int umeng_example_home_btn_plus=0x7f0800da;
        public static final int umeng_socialize_back=0x7f0800ad;
        public static final int umeng_socialize_cancel_btn_str=0x7f0800dd;
        
        public static final int umeng_socialize_comment=0x7f0800ab;
        public static final int umeng_socialize_comment_detail=0x7f0800ac;
        public static final int umeng_socialize_content_hint=0x7f0800dc;
        public static final int umeng_socialize_friends=0x7f0800af;
        
        public static final int umeng_socialize_img_des=0x7f0800df;
        public static final int umeng_socialize_login=0x7f0800ba;
        public static final int umeng_socialize_login_qq=0x7f0800b9;
        public static final int umeng_socialize_msg_hor=0x7f0800b5;
        public static final int umeng_socialize_msg_min=0x7f0800b4;
        public static final int umeng_socialize_msg_sec=0x7f0800b3;
        
        public static final int umeng_socialize_near_At=0x7f0800ae;
        public static final int umeng_socialize_network_break_alert=0x7f0800aa;
        public static final int umeng_socialize_send=0x7f0800b0;
        
        public static final int umeng_socialize_send_btn_str=0x7f0800de;
        public static final int umeng_socialize_share=0x7f0800e0;
        public static final int umeng_socialize_share_content=0x7f0800b8;
        public static final int umeng_socialize_text_add_custom_platform=0x7f0800d9;
        
        public static final int umeng_socialize_text_authorize=0x7f0800bc;
        public static final int umeng_socialize_text_choose_account=0x7f0800bb;
        public static final int umeng_socialize_text_comment_hint=0x7f0800c0;
        public static final int umeng_socialize_text_douban_key=0x7f0800d6;
        
        public static final int umeng_socialize_text_friend_list=0x7f0800c1;
        public static final int umeng_socialize_text_loading_message=0x7f0800d0;
        public static final int umeng_socialize_text_login_fail=0x7f0800bf;
        
        public static final int umeng_socialize_text_qq_key=0x7f0800d3;
        public static final int umeng_socialize_text_qq_zone_key=0x7f0800d4;
        public static final int umeng_socialize_text_renren_key=0x7f0800d5;
        public static final int umeng_socialize_text_sina_key=0x7f0800d2;
        
        public static final int umeng_socialize_text_tencent_key=0x7f0800d1;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f0800c3;
        public static final int umeng_socialize_text_tencent_no_install=0x7f0800c6;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0800c4;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f0800c5;
        public static final int umeng_socialize_text_ucenter=0x7f0800be;
        public static final int umeng_socialize_text_unauthorize=0x7f0800bd;
        public static final int umeng_socialize_text_visitor=0x7f0800c2;
        public static final int umeng_socialize_text_waitting=0x7f0800c7;
        public static final int umeng_socialize_text_waitting_message=0x7f0800cf;
        
        public static final int umeng_socialize_text_waitting_qq=0x7f0800cc;
        public static final int umeng_socialize_text_waitting_qzone=0x7f0800cd;
        public static final int umeng_socialize_text_waitting_redirect=0x7f0800ce;
        
        public static final int umeng_socialize_text_waitting_share=0x7f0800db;
        public static final int umeng_socialize_text_waitting_weixin=0x7f0800c8;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0800c9;
        public static final int umeng_socialize_text_waitting_yixin=0x7f0800ca;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0800cb;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f0800d8;
        
        public static final int umeng_socialize_text_weixin_key=0x7f0800d7;
        public static final int umeng_socialize_tip_blacklist=0x7f0800b1;
        public static final int umeng_socialize_tip_loginfailed=0x7f0800b2;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f0800b6;
        
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f0800b7;
        
        public static final int v_code=0x7f080079;
        public static final int wait=0x7f080060;
        
        public static final int wallet_detail=0x7f080050;
        
        public static final int wifi_tag=0x7f080067;
        
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        
        public static final int AppTheme=0x7f0a0001;
        
        public static final int ContentOverlay=0x7f0a0002;
        
        public static final int Custom_Dialog=0x7f0a0005;
        
        public static final int Custom_Progress=0x7f0a0004;
        public static final int Theme_UMDefault=0x7f0a002b;
        public static final int Theme_UMDialog=0x7f0a002a;
        public static final int btn_green=0x7f0a001b;
        
        public static final int line_horizontal=0x7f0a0015;
        public static final int line_horizontal_eaeae7=0x7f0a0016;
        public static final int line_horizontal_eeeeee=0x7f0a0017;
        
        public static final int loading_dialog_style=0x7f0a0003;
        
        
        public static final int radiobutton=0x7f0a0020;
        public static final int setting_text_style=0x7f0a000c;
        public static final int small_divider=0x7f0a000d;
        
        public static final int style_lv_nobar_33C1C1C1=0x7f0a0006;
        public static final int style_lv_nobar_green_f18700=0x7f0a0008;
        public static final int style_lv_nobar_nodivider=0x7f0a0009;
        public static final int style_lv_nobar_yellow_f18700=0x7f0a0007;
        public static final int style_ratingbar=0x7f0a0021;
        public static final int title_bar_style=0x7f0a000a;
        public static final int title_text_style=0x7f0a000b;
        
        public static final int umeng_socialize_action_bar_item_im=0x7f0a0023;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0a0024;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0a0022;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0a0028;
        public static final int umeng_socialize_dialog_animations=0x7f0a0027;
        public static final int umeng_socialize_divider=0x7f0a002c;
        public static final int umeng_socialize_edit_padding=0x7f0a002e;
        public static final int umeng_socialize_list_item=0x7f0a002d;
        public static final int umeng_socialize_popup_dialog=0x7f0a0026;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0a0025;
        public static final int umeng_socialize_shareboard_animation=0x7f0a0029;
        
        public static final int wallet_black_14_bold=0x7f0a0018;
        public static final int wallet_black_24_bold=0x7f0a001a;
        
        public static final int wallet_yellow_14_bold=0x7f0a0019;
        
        public static final int txt_black_14=0x7f0a001d;
        
        public static final int txt_black_18=0x7f0a001f;
        public static final int txt_blue_24=0x7f0a000e;
        public static final int txt_fffff_12=0x7f0a000f;
        public static final int txt_fffff_14=0x7f0a0010;
        public static final int txt_fffff_16=0x7f0a0011;
        public static final int txt_fffff_18=0x7f0a0012;
        public static final int txt_fffff_24=0x7f0a0013;
        public static final int txt_fffff_26=0x7f0a0014;
        public static final int txt_gay_14=0x7f0a001c;
        public static final int txt_white_14=0x7f0a001e;
    }
    public static final class styleable {
        
        public static final int[] CircleFlowIndicator={
			0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 
			0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 
			0x7f010020
		};
        
        public static final int CircleFlowIndicator_activeColor = 0;
        
        public static final int CircleFlowIndicator_activeRadius = 8;
        
        public static final int CircleFlowIndicator_activeType = 6;
        
        public static final int CircleFlowIndicator_centered = 3;
        
        public static final int CircleFlowIndicator_fadeOut = 4;
        
        public static final int CircleFlowIndicator_inactiveColor = 1;
        
        public static final int CircleFlowIndicator_inactiveType = 5;
        
        public static final int CircleFlowIndicator_radius = 2;
        
        public static final int CircleFlowIndicator_circleSeparation = 7;
        
        
        public static final int[] CircleImageView={
			0x7f010015, 0x7f010016
		};
        
        public static final int CircleImageView_border_width = 0;
        
        public static final int CircleImageView_border_color = 1;
        
        
        public static final int[] CustomButton={
			0x7f010022, 0x7f010023
		};
        
        public static final int CustomButton_countDownInterval = 1;
        
        
        public static final int CustomButton_millisInFuture = 0;
        
        public static final int[] PullToRefresh={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 
			0x7f010010, 0x7f010011, 0x7f010012
		};
        
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        
        public static final int PullToRefresh_ptrDrawable = 6;
        
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        
        public static final int PullToRefresh_ptrDrawableStart = 7;
        
        public static final int PullToRefresh_ptrDrawableTop = 17;
        
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        
        public static final int PullToRefresh_ptrMode = 4;
        
        public static final int PullToRefresh_ptrOverScroll = 9;
        
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        
        public static final int PullToRefresh_ptrShowIndicator = 5;
        
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        
        public static final int[] SwitchButton={
			0x7f010013, 0x7f010014
		};
        
        public static final int SwitchButton_bmHeight = 1;
        
        public static final int SwitchButton_bmWidth = 0;
        
        
        public static final int[] TabWidget={
			0x7f010021
		};
        
        public static final int TabWidget_bottom_labels = 0;
        
        public static final int[] ViewFlow={
			0x7f010017
		};
        
        public static final int ViewFlow_sidebuffer = 0;
    }
}
