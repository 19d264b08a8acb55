/*
 * Gives each drawable name one fixed int identifier as a public static final field; the class has
 * no methods and no state that changes. Every value shares the high bits 0x7f02, and the low 16
 * bits rise by one per field in the file's alphabetical order, from 0x0000 for about_activity to
 * 0x01e6 for zan_ping_bg. tong_listitem_bg and tong_transparent do not follow that order: they
 * hold 0x01e7 and 0x01e8, above every other entry, though they sit in the middle of the file.
 * Callers read a field and pass the int on, so the one rule to keep is that each name has its own
 * stable value.
 */
package com.lantavo.tong;

/**
 * Each field is a static final int set from a constant expression, so Java treats it as a
 * compile-time constant. Its number is copied into every class that reads it when that class is
 * compiled, and reading it neither loads nor initializes this class. If a value here changes,
 * classes compiled earlier keep the old number until they are rebuilt, and nothing reports the
 * mismatch. The same property lets these names serve as case labels in a switch statement.
 */
public final class R$drawable {
    /**
     * Index 0 of the sequence. As a signed int, 0x7f020000 is 2130837504, and it is positive
     * because the top byte 0x7f is below 0x80. Each later field is larger by exactly its index:
     * about_our is 2130837505. Numeric order therefore matches file order, apart from the two high
     * values in the tong_ group.
     */
    public static final int about_activity=0x7f020000;
    public static final int about_our=0x7f020001;
    public static final int account_button=0x7f020002;
    public static final int action_bar_back=0x7f020003;
    /**
     * This pair takes adjacent values, 0x04 and 0x05. Alphabetical order keeps _normal/_press
     * twins side by side only where no other name sorts between them.
     */
    public static final int amap_point_normal=0x7f020004;
    public static final int amap_point_press=0x7f020005;
    public static final int android=0x7f020006;
    public static final int back_arrow=0x7f020007;
    public static final int base_horizontal_line=0x7f020008;
    public static final int bg_center=0x7f020009;
    public static final int bg_progress_dialog=0x7f02000a;
    public static final int borrow_empty=0x7f02000b;
    public static final int borrow_history_help=0x7f02000c;
    public static final int borrow_history_vip=0x7f02000d;
    public static final int borrow_line_view=0x7f02000e;
    public static final int borrow_tong_view=0x7f02000f;
    /**
     * These two use the _def/_pressed suffixes instead of _normal/_press, and the menu_ and tong_
     * groups use both schemes too. A search for only one suffix finds only part of the
     * pressed-state names.
     */
    public static final int btn_lent_def=0x7f020010;
    public static final int btn_lent_pressed=0x7f020011;
    /**
     * Off (0x12) sorts before on (0x13) because after the shared "o", "f" comes before "n". Both
     * sort before btn_radio_selector (0x14), so the selector holds the largest value of the three.
     */
    public static final int btn_radio_off=0x7f020012;
    public static final int btn_radio_on=0x7f020013;
    public static final int btn_radio_selector=0x7f020014;
    public static final int bulletin_button_bg=0x7f020015;
    public static final int buy_btn=0x7f020016;
    public static final int buy_btn_bg=0x7f020017;
    public static final int buy_btn_bg_press=0x7f020018;
    public static final int buy_process=0x7f020019;
    public static final int can_borrow_bg=0x7f02001a;
    public static final int can_return_bg=0x7f02001b;
    public static final int cash_expand_list_close=0x7f02001c;
    public static final int cash_expand_list_open=0x7f02001d;
    public static final int cash_help=0x7f02001e;
    /**
     * These three hold 0x1f, 0x20 and 0x21, so cash_history_progress_1 + (n - 1) equals
     * cash_history_progress_n for n from 1 to 3. The run crosses a boundary in the low byte, which
     * changes nothing because each value is an independent int.
     */
    public static final int cash_history_progress_1=0x7f02001f;
    public static final int cash_history_progress_2=0x7f020020;
    public static final int cash_history_progress_3=0x7f020021;
    /**
     * The chat_ group runs from here (0x22) to chat_xlistview_arrow (0x61): 64 contiguous values
     * with no other prefix between them. For example, the test v >= 0x7f020022 && v <= 0x7f020061
     * matches exactly the chat_ entries listed here.
     */
    public static final int chat_add_camera_normal=0x7f020022;
    public static final int chat_add_camera_press=0x7f020023;
    public static final int chat_add_location_normal=0x7f020024;
    public static final int chat_add_location_press=0x7f020025;
    public static final int chat_add_normal=0x7f020026;
    public static final int chat_add_picture_normal=0x7f020027;
    public static final int chat_add_picture_pressed=0x7f020028;
    public static final int chat_add_pressed=0x7f020029;
    /**
     * These two frames (0x2a, 0x2b) are separate from the chat_voice_left/right series below. The
     * anim_ infix places them 0x2e positions earlier, so the two sets share no offsets.
     */
    public static final int chat_anim_voice_left=0x7f02002a;
    public static final int chat_anim_voice_right=0x7f02002b;
    public static final int chat_base_action_bar_true_bg_normal=0x7f02002c;
    public static final int chat_base_action_bar_true_bg_pressed=0x7f02002d;
    public static final int chat_base_action_bar_true_bg_selector=0x7f02002e;
    public static final int chat_bottom_add_camera_selector=0x7f02002f;
    public static final int chat_bottom_add_picture_selector=0x7f020030;
    public static final int chat_btn_add_selector=0x7f020031;
    public static final int chat_btn_emo_selector=0x7f020032;
    /**
     * chat_btn_fail_resend (0x33), chat_fail_resend_normal/press (0x3f, 0x40),
     * msg_state_fail_resend (0x11b) and msg_state_failed_resend (0x11d) are distinct ids with
     * close names. All are plain ints, so using one in place of another still compiles and shows
     * no error.
     */
    public static final int chat_btn_fail_resend=0x7f020033;
    public static final int chat_btn_keyboard=0x7f020034;
    public static final int chat_btn_send_selector=0x7f020035;
    public static final int chat_btn_voice_normal=0x7f020036;
    public static final int chat_btn_voice_selector=0x7f020037;
    public static final int chat_button_add_location_selector=0x7f020038;
    public static final int chat_common_base_header_back_btn=0x7f020039;
    public static final int chat_common_empty_photo=0x7f02003a;
    public static final int chat_common_image_load_fail=0x7f02003b;
    public static final int chat_default_user_avatar=0x7f02003c;
    public static final int chat_emo_normal=0x7f02003d;
    public static final int chat_emo_pressed=0x7f02003e;
    public static final int chat_fail_resend_normal=0x7f02003f;
    public static final int chat_fail_resend_press=0x7f020040;
    /**
     * Six consecutive values, 0x41 to 0x46, so chat_icon_voice0 + k equals chat_icon_voiceK for k
     * from 0 to 5. For k = 3, that is 0x7f020041 + 3 = 0x7f020044, which is chat_icon_voice3. This
     * holds only because of the order in this file.
     */
    public static final int chat_icon_voice0=0x7f020041;
    public static final int chat_icon_voice1=0x7f020042;
    public static final int chat_icon_voice2=0x7f020043;
    public static final int chat_icon_voice3=0x7f020044;
    public static final int chat_icon_voice4=0x7f020045;
    public static final int chat_icon_voice5=0x7f020046;
    public static final int chat_item_location_default=0x7f020047;
    public static final int chat_keyboard_normal=0x7f020048;
    public static final int chat_keyboard_press=0x7f020049;
    public static final int chat_layout_home_bg_bottombar=0x7f02004a;
    public static final int chat_login_edit_normal=0x7f02004b;
    public static final int chat_menu_people=0x7f02004c;
    public static final int chat_message_send_fail=0x7f02004d;
    public static final int chat_record_button_round_background=0x7f02004e;
    public static final int chat_right_qp=0x7f02004f;
    public static final int chat_send_normal=0x7f020050;
    public static final int chat_send_pressed=0x7f020051;
    public static final int chat_setmode_keyboard_btn_normal=0x7f020052;
    public static final int chat_setmode_keyboard_btn_pressed=0x7f020053;
    public static final int chat_time_block=0x7f020054;
    public static final int chat_top_voice_bg=0x7f020055;
    public static final int chat_voice_bg=0x7f020056;
    public static final int chat_voice_bg_pressed=0x7f020057;
    /**
     * The left series holds 0x58 to 0x5b, but chat_voice_pressed (0x5c) sorts between it and the
     * right series. chat_voice_right therefore starts at 0x5d, and an offset from chat_voice_left
     * cannot be reused on the right-hand frames.
     */
    public static final int chat_voice_left=0x7f020058;
    public static final int chat_voice_left1=0x7f020059;
    public static final int chat_voice_left2=0x7f02005a;
    public static final int chat_voice_left3=0x7f02005b;
    public static final int chat_voice_pressed=0x7f02005c;
    public static final int chat_voice_right=0x7f02005d;
    public static final int chat_voice_right1=0x7f02005e;
    public static final int chat_voice_right2=0x7f02005f;
    public static final int chat_voice_right3=0x7f020060;
    public static final int chat_xlistview_arrow=0x7f020061;
    public static final int check_select=0x7f020062;
    public static final int clear=0x7f020063;
    public static final int clear_edit_search_clear_normal=0x7f020064;
    public static final int clear_edit_search_clear_pressed=0x7f020065;
    public static final int clear_edittext_search_clear=0x7f020066;
    public static final int common_msg_tips=0x7f020067;
    public static final int contact_fragment_sortlistview_sidebar_background=0x7f020068;
    public static final int cost_pay_rule_bg_mung=0x7f020069;
    public static final int cost_pay_tip_menu=0x7f02006a;
    public static final int cost_pay_tip_tab=0x7f02006b;
    public static final int cost_pay_wait_tip=0x7f02006c;
    public static final int cost_prompt_menu=0x7f02006d;
    public static final int cover_flow_bg=0x7f02006e;
    public static final int default_header=0x7f02006f;
    public static final int default_ptr_flip=0x7f020070;
    public static final int default_ptr_rotate=0x7f020071;
    public static final int dialog_background=0x7f020072;
    public static final int dialog_list_cell_single_choice=0x7f020073;
    public static final int dialog_prompt_failed=0x7f020074;
    public static final int dialog_prompt_succes=0x7f020075;
    public static final int drawer_shadow=0x7f020076;
    /**
     * The emoji_ group runs from emoji_angry (0x77) to emoji_yum (0xb5): 63 consecutive values
     * ordered by the spelling of the suffix. A gap such as emoji_smile - emoji_angry = 0xa3 - 0x77
     * = 44 comes from alphabetical position alone and carries no other meaning.
     */
    public static final int emoji_angry=0x7f020077;
    public static final int emoji_anguished=0x7f020078;
    public static final int emoji_astonished=0x7f020079;
    public static final int emoji_blush=0x7f02007a;
    public static final int emoji_clap=0x7f02007b;
    public static final int emoji_cold_sweat=0x7f02007c;
    public static final int emoji_confounded=0x7f02007d;
    public static final int emoji_confused=0x7f02007e;
    public static final int emoji_cry=0x7f02007f;
    public static final int emoji_disappointed=0x7f020080;
    public static final int emoji_disappointed_relieved=0x7f020081;
    public static final int emoji_dizzy_face=0x7f020082;
    public static final int emoji_expressionless=0x7f020083;
    public static final int emoji_fearful=0x7f020084;
    public static final int emoji_flushed=0x7f020085;
    public static final int emoji_frowning=0x7f020086;
    public static final int emoji_grimacing=0x7f020087;
    public static final int emoji_grin=0x7f020088;
    public static final int emoji_grinning=0x7f020089;
    public static final int emoji_heart_eyes=0x7f02008a;
    public static final int emoji_hushed=0x7f02008b;
    public static final int emoji_innocent=0x7f02008c;
    public static final int emoji_joy=0x7f02008d;
    public static final int emoji_kissing=0x7f02008e;
    public static final int emoji_kissing_closed_eyes=0x7f02008f;
    public static final int emoji_kissing_face=0x7f020090;
    public static final int emoji_kissing_heart=0x7f020091;
    public static final int emoji_kissing_smiling_eyes=0x7f020092;
    public static final int emoji_laughing=0x7f020093;
    public static final int emoji_mask=0x7f020094;
    public static final int emoji_neutral_face=0x7f020095;
    public static final int emoji_no_mouth=0x7f020096;
    public static final int emoji_open_mouth=0x7f020097;
    public static final int emoji_pensive=0x7f020098;
    public static final int emoji_persevere=0x7f020099;
    public static final int emoji_point_left=0x7f02009a;
    public static final int emoji_point_right=0x7f02009b;
    public static final int emoji_rage=0x7f02009c;
    public static final int emoji_relaxed=0x7f02009d;
    public static final int emoji_relieved=0x7f02009e;
    public static final int emoji_satisfied=0x7f02009f;
    public static final int emoji_scream=0x7f0200a0;
    public static final int emoji_sleeping=0x7f0200a1;
    public static final int emoji_sleepy=0x7f0200a2;
    public static final int emoji_smile=0x7f0200a3;
    public static final int emoji_smiley=0x7f0200a4;
    public static final int emoji_smirk=0x7f0200a5;
    public static final int emoji_sob=0x7f0200a6;
    public static final int emoji_stuck_out_tongue=0x7f0200a7;
    public static final int emoji_stuck_out_tongue_closed_eyes=0x7f0200a8;
    public static final int emoji_stuck_out_tongue_winking_eye=0x7f0200a9;
    public static final int emoji_sunglasses=0x7f0200aa;
    public static final int emoji_sweat=0x7f0200ab;
    public static final int emoji_sweat_smile=0x7f0200ac;
    public static final int emoji_thumbsdown=0x7f0200ad;
    public static final int emoji_thumbsup=0x7f0200ae;
    public static final int emoji_tired_face=0x7f0200af;
    public static final int emoji_triumph=0x7f0200b0;
    public static final int emoji_unamused=0x7f0200b1;
    public static final int emoji_weary=0x7f0200b2;
    public static final int emoji_wink=0x7f0200b3;
    public static final int emoji_worried=0x7f0200b4;
    public static final int emoji_yum=0x7f0200b5;
    public static final int free_time_coupon_list=0x7f0200b6;
    public static final int free_time_view=0x7f0200b7;
    public static final int head_map_view_bg=0x7f0200b8;
    public static final int i4=0x7f0200b9;
    public static final int i5=0x7f0200ba;
    /**
     * The ic_ entries fill 0xbb to 0xcc, 18 values. ic_launcher (0xc1) sorts before ic_launcher_1
     * (0xc2) because a bare name comes before any longer name that starts with it.
     */
    public static final int ic_borrow_ok=0x7f0200bb;
    public static final int ic_carme_def=0x7f0200bc;
    public static final int ic_carme_pres=0x7f0200bd;
    public static final int ic_dianzan=0x7f0200be;
    public static final int ic_laidian_msg=0x7f0200bf;
    public static final int ic_last_user=0x7f0200c0;
    public static final int ic_launcher=0x7f0200c1;
    public static final int ic_launcher_1=0x7f0200c2;
    public static final int ic_list_arrow=0x7f0200c3;
    public static final int ic_pinglun_msg=0x7f0200c4;
    public static final int ic_serch_def=0x7f0200c5;
    public static final int ic_serch_pres=0x7f0200c6;
    public static final int ic_sex_boy=0x7f0200c7;
    public static final int ic_sex_girl=0x7f0200c8;
    public static final int ic_tuku_def=0x7f0200c9;
    public static final int ic_tuku_pres=0x7f0200ca;
    public static final int ic_wei_guanzhu=0x7f0200cb;
    public static final int ic_yi_guanzhu=0x7f0200cc;
    /**
     * icon (0xcd) follows straight after every ic_ name because "o" (0x6f) is above "_" (0x5f) in
     * character order. For the same reason, underscore-joined names come before letter
     * continuations throughout the file.
     */
    public static final int icon=0x7f0200cd;
    public static final int icon_about=0x7f0200ce;
    public static final int icon_close=0x7f0200cf;
    public static final int icon_close_normal=0x7f0200d0;
    public static final int icon_close_press=0x7f0200d1;
    public static final int icon_menu=0x7f0200d2;
    public static final int img_user=0x7f0200d3;
    public static final int indicator_arrow=0x7f0200d4;
    public static final int indicator_bg_bottom=0x7f0200d5;
    public static final int indicator_bg_top=0x7f0200d6;
    public static final int info_windows_bg=0x7f0200d7;
    public static final int item_divied=0x7f0200d8;
    public static final int laidian_head=0x7f0200d9;
    public static final int leave_pay_icon=0x7f0200da;
    public static final int leaver_message_editor=0x7f0200db;
    public static final int lent_code_bg=0x7f0200dc;
    public static final int lent_code_tips=0x7f0200dd;
    public static final int lent_item_bg=0x7f0200de;
    /**
     * The four loading names take 0xdf to 0xe2 in prefix order: loading, loading_bar,
     * loading_icon_down, loading_icon_round. The bare name comes first, then its extensions in
     * alphabetical order.
     */
    public static final int loading=0x7f0200df;
    public static final int loading_bar=0x7f0200e0;
    public static final int loading_icon_down=0x7f0200e1;
    public static final int loading_icon_round=0x7f0200e2;
    public static final int location_icon=0x7f0200e3;
    public static final int location_marker=0x7f0200e4;
    public static final int location_point=0x7f0200e5;
    /**
     * The base name (0xe6) comes before its _available (0xe7) and _unavailable (0xe8) variants.
     * The ids differ by one, but each remains an independent constant.
     */
    public static final int login_and_register_btn_bg=0x7f0200e6;
    public static final int login_and_register_btn_bg_available=0x7f0200e7;
    public static final int login_and_register_btn_bg_unavailable=0x7f0200e8;
    public static final int main_item_divied=0x7f0200e9;
    public static final int male_list_bg=0x7f0200ea;
    public static final int map_detail_point=0x7f0200eb;
    public static final int map_detail_view=0x7f0200ec;
    public static final int mark_can_borrow=0x7f0200ed;
    public static final int me_has_followed=0x7f0200ee;
    public static final int me_no_follow=0x7f0200ef;
    public static final int me_setting_btn=0x7f0200f0;
    public static final int me_setting_comment_iv=0x7f0200f1;
    public static final int me_setting_def_bg=0x7f0200f2;
    public static final int me_setting_has_zan=0x7f0200f3;
    public static final int me_setting_heard_bg=0x7f0200f4;
    public static final int me_setting_menu=0x7f0200f5;
    public static final int me_setting_no_waif=0x7f0200f6;
    public static final int me_setting_zan_and_reply_bg=0x7f0200f7;
    public static final int me_setting_zans_iv=0x7f0200f8;
    public static final int me_waif_comment_iv=0x7f0200f9;
    public static final int me_waif_has_zan=0x7f0200fa;
    public static final int me_waif_zans_iv=0x7f0200fb;
    /**
     * The menu_ group spans 0xfc to 0x116. Pairs before menu_feedback start on even values (0xfc,
     * 0xfe through 0x106). menu_feedback has no partner and takes 0x108, so every pair after it
     * starts on an odd value: menu_help_normal is 0x109 and menu_share_normal is 0x115.
     */
    public static final int menu_about_normal=0x7f0200fc;
    public static final int menu_about_press=0x7f0200fd;
    public static final int menu_borrow_def=0x7f0200fe;
    public static final int menu_borrow_pressed=0x7f0200ff;
    public static final int menu_buyline_def=0x7f020100;
    public static final int menu_buyline_pressed=0x7f020101;
    public static final int menu_cash_normal=0x7f020102;
    public static final int menu_cash_press=0x7f020103;
    public static final int menu_discount_normal=0x7f020104;
    public static final int menu_discount_press=0x7f020105;
    public static final int menu_exit_normal=0x7f020106;
    public static final int menu_exit_press=0x7f020107;
    public static final int menu_feedback=0x7f020108;
    public static final int menu_help_normal=0x7f020109;
    public static final int menu_help_press=0x7f02010a;
    public static final int menu_hostry_normal=0x7f02010b;
    public static final int menu_hostry_press=0x7f02010c;
    public static final int menu_near_def=0x7f02010d;
    public static final int menu_near_pressed=0x7f02010e;
    public static final int menu_recharge_normal=0x7f02010f;
    public static final int menu_recharge_press=0x7f020110;
    public static final int menu_record_normal=0x7f020111;
    public static final int menu_record_press=0x7f020112;
    public static final int menu_return_def=0x7f020113;
    public static final int menu_return_pressed=0x7f020114;
    public static final int menu_share_normal=0x7f020115;
    public static final int menu_share_press=0x7f020116;
    public static final int mm_trans=0x7f020117;
    public static final int month_arrow=0x7f020118;
    public static final int month_arrow_press=0x7f020119;
    public static final int more_liuyan_bg=0x7f02011a;
    /**
     * msg_state_fail_resend (0x11b) and msg_state_fail_resend_pressed (0x11c) form a pair.
     * msg_state_failed_resend (0x11d) is a separate id, even though its name differs by only "ed".
     */
    public static final int msg_state_fail_resend=0x7f02011b;
    public static final int msg_state_fail_resend_pressed=0x7f02011c;
    public static final int msg_state_failed_resend=0x7f02011d;
    public static final int mycomment=0x7f02011e;
    public static final int myzan=0x7f02011f;
    public static final int near_shop_search_bar=0x7f020120;
    public static final int near_tab_highlight=0x7f020121;
    public static final int near_tab_normal=0x7f020122;
    public static final int near_tab_select_icon=0x7f020123;
    public static final int net_point_laidian=0x7f020124;
    public static final int no_waif_view=0x7f020125;
    public static final int pengyouquan_ic=0x7f020126;
    public static final int people_can_borrow=0x7f020127;
    public static final int phone_img=0x7f020128;
    public static final int progress_medium_holo=0x7f020129;
    public static final int progressbar_bg=0x7f02012a;
    public static final int progressloading=0x7f02012b;
    /**
     * Off (0x12c) comes before on (0x12d) for the same reason as btn_radio_off and btn_radio_on:
     * after "o", "f" sorts before "n".
     */
    public static final int push_message_off=0x7f02012c;
    public static final int push_message_on=0x7f02012d;
    public static final int qq_ic=0x7f02012e;
    public static final int qq_qzone_ic=0x7f02012f;
    public static final int qr_capture=0x7f020130;
    public static final int qr_scan_line=0x7f020131;
    public static final int qr_scan_mask=0x7f020132;
    public static final int question_card_des_bg=0x7f020133;
    public static final int reback_pinglun=0x7f020134;
    public static final int rebate_cost_line=0x7f020135;
    public static final int recent_message_text_color_selector=0x7f020136;
    public static final int recent_name_text_color_selector=0x7f020137;
    public static final int recharge_button_normal=0x7f020138;
    public static final int recharge_button_press=0x7f020139;
    public static final int recharge_month=0x7f02013a;
    /**
     * refresh01 to refresh11 hold 0x13b to 0x145, so refresh01 + (n - 1) gives frame n for n from
     * 1 to 11. refresh_background follows at 0x146 because "1" (0x31) sorts before "_" (0x5f).
     */
    public static final int refresh01=0x7f02013b;
    public static final int refresh02=0x7f02013c;
    public static final int refresh03=0x7f02013d;
    public static final int refresh04=0x7f02013e;
    public static final int refresh05=0x7f02013f;
    public static final int refresh06=0x7f020140;
    public static final int refresh07=0x7f020141;
    public static final int refresh08=0x7f020142;
    public static final int refresh09=0x7f020143;
    public static final int refresh10=0x7f020144;
    public static final int refresh11=0x7f020145;
    public static final int refresh_background=0x7f020146;
    public static final int reply_and_zan_bg=0x7f020147;
    public static final int reply_text_bg=0x7f020148;
    public static final int return_button_count=0x7f020149;
    public static final int return_button_image=0x7f02014a;
    public static final int right_arrow=0x7f02014b;
    public static final int search_icon=0x7f02014c;
    public static final int select_btn_lent=0x7f02014d;
    public static final int select_but_bg=0x7f02014e;
    public static final int select_buton_carme=0x7f02014f;
    public static final int select_buton_send=0x7f020150;
    public static final int select_buton_serch=0x7f020151;
    public static final int select_buton_tuku=0x7f020152;
    public static final int select_menu_borrow=0x7f020153;
    public static final int select_menu_buyline=0x7f020154;
    public static final int select_menu_near=0x7f020155;
    public static final int select_menu_return=0x7f020156;
    public static final int select_popw_zan=0x7f020157;
    public static final int select_view_monglia=0x7f020158;
    public static final int selector_share=0x7f020159;
    public static final int send_bt_bg_def=0x7f02015a;
    public static final int send_bt_bg_press=0x7f02015b;
    public static final int send_btn_bg=0x7f02015c;
    public static final int setting_editor=0x7f02015d;
    /**
     * shake_low (0x15f), shake_low_df (0x160), shake_up (0x161): the _df extension sits between
     * the two base names because "shake_low" is a prefix of it.
     */
    public static final int shadow=0x7f02015e;
    public static final int shake_low=0x7f02015f;
    public static final int shake_low_df=0x7f020160;
    public static final int shake_up=0x7f020161;
    public static final int shar_img=0x7f020162;
    public static final int share_cash=0x7f020163;
    public static final int share_item_bg=0x7f020164;
    public static final int slogan=0x7f020165;
    public static final int spinner_48_inner_holo=0x7f020166;
    public static final int spinner_48_outer_holo=0x7f020167;
    public static final int spinner_black_76=0x7f020168;
    public static final int splash=0x7f020169;
    /**
     * The star_1_com_ group has 14 contiguous values, 0x16a to 0x177, with ad_, camera_, pic_ and
     * topbar_ sub-prefixes in alphabetical order. The nine camera_ entries fill 0x16c to 0x174.
     */
    public static final int star_1_com_ad_dot_selected=0x7f02016a;
    public static final int star_1_com_ad_dot_unselected=0x7f02016b;
    public static final int star_1_com_camera_btn_cancel=0x7f02016c;
    public static final int star_1_com_camera_btn_capture_default=0x7f02016d;
    public static final int star_1_com_camera_btn_imageselect_selected=0x7f02016e;
    public static final int star_1_com_camera_btn_imageselect_selectno=0x7f02016f;
    public static final int star_1_com_camera_btn_light_auto=0x7f020170;
    public static final int star_1_com_camera_btn_light_close=0x7f020171;
    public static final int star_1_com_camera_btn_light_open=0x7f020172;
    public static final int star_1_com_camera_btn_shot=0x7f020173;
    public static final int star_1_com_camera_btn_turn=0x7f020174;
    public static final int star_1_com_camera_icon_capture_tip=0x7f020175;
    public static final int star_1_com_pic_default=0x7f020176;
    public static final int star_1_com_topbar_btn_more=0x7f020177;
    public static final int sure_btn_bg=0x7f020178;
    public static final int tex_liaotian_bg=0x7f020179;
    public static final int text_talk_bg=0x7f02017a;
    public static final int time_send_bg=0x7f02017b;
    /**
     * The tong_ group runs from here (0x17c) to tong_weixin_menu_bg (0x1af): 54 names. 52 of them
     * take the contiguous values 0x17c to 0x1af, and the other two hold 0x1e7 and 0x1e8.
     */
    public static final int tong_alipay_icon=0x7f02017c;
    public static final int tong_alipay_icon_press=0x7f02017d;
    public static final int tong_alipay_menu_bg=0x7f02017e;
    public static final int tong_bnt_unlike=0x7f02017f;
    /**
     * There are three triples of base, _highlight and _normal: borrow at 0x180 to 0x182, buy at
     * 0x183 to 0x185 and return at 0x186 to 0x188. Triple k begins at 0x180 + 3k for k from 0 to
     * 2, so the return triple begins at 0x180 + 6 = 0x186.
     */
    public static final int tong_btn_detail_tab_borrow=0x7f020180;
    public static final int tong_btn_detail_tab_borrow_highlight=0x7f020181;
    public static final int tong_btn_detail_tab_borrow_normal=0x7f020182;
    public static final int tong_btn_detail_tab_buy=0x7f020183;
    public static final int tong_btn_detail_tab_buy_highlight=0x7f020184;
    public static final int tong_btn_detail_tab_buy_normal=0x7f020185;
    public static final int tong_btn_detail_tab_return=0x7f020186;
    public static final int tong_btn_detail_tab_return_highlight=0x7f020187;
    public static final int tong_btn_detail_tab_return_normal=0x7f020188;
    public static final int tong_btn_liked=0x7f020189;
    public static final int tong_btn_uncomment=0x7f02018a;
    public static final int tong_detail_editor_content_bg=0x7f02018b;
    public static final int tong_detail_reply_normal_btn=0x7f02018c;
    public static final int tong_detail_reply_press_btn=0x7f02018d;
    public static final int tong_dialfragment_bg=0x7f02018e;
    public static final int tong_dialfragment_closed_bg=0x7f02018f;
    public static final int tong_dialfragment_item_bg=0x7f020190;
    public static final int tong_item_message_bg=0x7f020191;
    public static final int tong_item_message_normal=0x7f020192;
    public static final int tong_item_message_press=0x7f020193;
    /**
     * This value is out of sequence: 0x1e7 is one above zan_ping_bg, the last name in file order.
     * Any rule that derives ids from a field's position in this list fails for this entry.
     */
    public static final int tong_listitem_bg=0x7f0201e7;
    /**
     * The sequence picks up from 0x193 (tong_item_message_press) with 0x194. The field above does
     * not take a slot here.
     */
    public static final int tong_listitem_bg_style=0x7f020194;
    public static final int tong_me_profile_sex_femal=0x7f020195;
    public static final int tong_me_profile_sex_man=0x7f020196;
    public static final int tong_menu_about_item=0x7f020197;
    public static final int tong_menu_cash_item=0x7f020198;
    public static final int tong_menu_discount_item=0x7f020199;
    public static final int tong_menu_exit_item=0x7f02019a;
    public static final int tong_menu_help_item=0x7f02019b;
    public static final int tong_menu_hostry_item=0x7f02019c;
    public static final int tong_menu_item_bg=0x7f02019d;
    public static final int tong_menu_item_head=0x7f02019e;
    public static final int tong_menu_message_item=0x7f02019f;
    public static final int tong_menu_recharge_item=0x7f0201a0;
    public static final int tong_menu_record_item=0x7f0201a1;
    public static final int tong_menu_records_item=0x7f0201a2;
    public static final int tong_menu_share_item=0x7f0201a3;
    /**
     * tong_menuitem_bg_normal/press (0x1a4, 0x1a5) and tong_menu_item_bg (0x19d) have almost the
     * same spelling but are different ids. The underscore inside menu_item places the latter nine
     * slots earlier.
     */
    public static final int tong_menuitem_bg_normal=0x7f0201a4;
    public static final int tong_menuitem_bg_press=0x7f0201a5;
    public static final int tong_push_message_switch=0x7f0201a6;
    public static final int tong_radio_button_normal_bg=0x7f0201a7;
    public static final int tong_radio_button_press_bg=0x7f0201a8;
    public static final int tong_radiobutton_bg_selector=0x7f0201a9;
    public static final int tong_reply_press_btn=0x7f0201aa;
    public static final int tong_reply_top=0x7f0201ab;
    public static final int tong_top_zan=0x7f0201ac;
    /**
     * At 0x1e8, this is the highest value in the class, so a range check that stops at
     * zan_ping_bg's 0x7f0201e6 excludes it and tong_listitem_bg.
     */
    public static final int tong_transparent=0x7f0201e8;
    /**
     * The sequence resumes with 0x1ad, right after tong_top_zan's 0x1ac.
     */
    public static final int tong_weixin_icon=0x7f0201ad;
    public static final int tong_weixin_icon_press=0x7f0201ae;
    public static final int tong_weixin_menu_bg=0x7f0201af;
    public static final int touch_clear_bg=0x7f0201b0;
    /**
     * The umeng_ group has 34 contiguous values, 0x1b1 to 0x1d2. Within it, the common_, fb_ and
     * update_ sub-prefixes follow alphabetical order, with no other prefix between them.
     */
    public static final int umeng_common_gradient_green=0x7f0201b1;
    public static final int umeng_common_gradient_orange=0x7f0201b2;
    public static final int umeng_common_gradient_red=0x7f0201b3;
    public static final int umeng_fb_action_replay=0x7f0201b4;
    public static final int umeng_fb_arrow_right=0x7f0201b5;
    public static final int umeng_fb_audio_dialog_cancel=0x7f0201b6;
    public static final int umeng_fb_audio_dialog_content=0x7f0201b7;
    /**
     * The three audio_play frames are consecutive (0x1b8 to 0x1ba), so umeng_fb_audio_play_01 + (n
     * - 1) gives frame n. umeng_fb_audio_play_bg follows at 0x1bb, because "0" sorts before "b".
     */
    public static final int umeng_fb_audio_play_01=0x7f0201b8;
    public static final int umeng_fb_audio_play_02=0x7f0201b9;
    public static final int umeng_fb_audio_play_03=0x7f0201ba;
    public static final int umeng_fb_audio_play_bg=0x7f0201bb;
    public static final int umeng_fb_keyboard=0x7f0201bc;
    public static final int umeng_fb_record=0x7f0201bd;
    /**
     * There are six check-box states: the off trio takes 0x1be to 0x1c0 and the on trio takes
     * 0x1c1 to 0x1c3, with suffixes in the same order. Each on entry is its off twin + 3: for
     * example, 0x1c0 (off_pressed) + 3 = 0x1c3 (on_pressed).
     */
    public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0201be;
    public static final int umeng_update_btn_check_off_holo_light=0x7f0201bf;
    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0201c0;
    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0201c1;
    public static final int umeng_update_btn_check_on_holo_light=0x7f0201c2;
    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0201c3;
    /**
     * The cancel_bg entries (focused, normal, selector, tap) hold 0x1c4 to 0x1c7, and the ok_bg
     * entries hold 0x1ca to 0x1cd in the same suffix order. Two selectors sort between the sets,
     * so each ok entry is its cancel twin + 6.
     */
    public static final int umeng_update_button_cancel_bg_focused=0x7f0201c4;
    public static final int umeng_update_button_cancel_bg_normal=0x7f0201c5;
    public static final int umeng_update_button_cancel_bg_selector=0x7f0201c6;
    public static final int umeng_update_button_cancel_bg_tap=0x7f0201c7;
    public static final int umeng_update_button_check_selector=0x7f0201c8;
    public static final int umeng_update_button_close_bg_selector=0x7f0201c9;
    public static final int umeng_update_button_ok_bg_focused=0x7f0201ca;
    public static final int umeng_update_button_ok_bg_normal=0x7f0201cb;
    public static final int umeng_update_button_ok_bg_selector=0x7f0201cc;
    public static final int umeng_update_button_ok_bg_tap=0x7f0201cd;
    public static final int umeng_update_close_bg_normal=0x7f0201ce;
    public static final int umeng_update_close_bg_tap=0x7f0201cf;
    public static final int umeng_update_dialog_bg=0x7f0201d0;
    public static final int umeng_update_title_bg=0x7f0201d1;
    public static final int umeng_update_wifi_disable=0x7f0201d2;
    public static final int unread_count_bg=0x7f0201d3;
    public static final int unread_count_dot=0x7f0201d4;
    /**
     * user_boy (0x1d5) and user_girl (0x1d7) are not adjacent, because user_def_bg (0x1d6) sorts
     * between them.
     */
    public static final int user_boy=0x7f0201d5;
    public static final int user_def_bg=0x7f0201d6;
    public static final int user_girl=0x7f0201d7;
    public static final int username_and_password_et_bg=0x7f0201d8;
    public static final int utils_icon_info_2=0x7f0201d9;
    public static final int viewpage_mongolia=0x7f0201da;
    public static final int vip_rule_table=0x7f0201db;
    public static final int waif_list_button_bg=0x7f0201dc;
    public static final int waif_mongolia=0x7f0201dd;
    public static final int waif_send_reply=0x7f0201de;
    /**
     * wei_dianzan (0x1df) and wei_pinglun (0x1e0) match yi_dianzan (0x1e4) and yi_pinglun (0x1e5)
     * at a distance of 5 each. That distance comes from the four names that sort between the two
     * pairs.
     */
    public static final int wei_dianzan=0x7f0201df;
    public static final int wei_pinglun=0x7f0201e0;
    public static final int weixin_haoyou_ic=0x7f0201e1;
    public static final int write_msg_bg=0x7f0201e2;
    public static final int xiugai_user_img=0x7f0201e3;
    public static final int yi_dianzan=0x7f0201e4;
    public static final int yi_pinglun=0x7f0201e5;
    /**
     * This is the last field in file order but not the largest value. Its 0x1e6 is the 487th
     * index, and only tong_listitem_bg (0x1e7) and tong_transparent (0x1e8) are higher. Together
     * the 489 fields cover 0x0000 to 0x01e8 exactly once each.
     */
    public static final int zan_ping_bg=0x7f0201e6;
}
