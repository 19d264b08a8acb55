/*
 * Holds one int constant per named string entry of the com.lantavo.tong package, so other code can
 * refer to a string by a Java name instead of a literal number. The class has no methods and no
 * state beyond these fields. Each field is a compile-time constant, so a compiled class that uses
 * one keeps the number itself and does not read it from this class at run time. If a number here
 * changes, every class that uses it must be recompiled too, or it keeps the old number.
 */
package com.lantavo.tong;

/**
 * The class is final, so no subclass can add or hide a field. It exists only as a container for
 * static constants and is never needed as an object.
 */
public final class R$string {
    /**
     * Fields are sorted by name with case counted, so names starting with an upper-case letter
     * (Authorize_, Feedback_, UM) come before the lower-case ones. From here on the numbers mostly
     * rise by one per field in that same order: Authorize_cancel is 0x7f060044, Authorize_fail
     * 0x7f060045, Feedback_problems 0x7f060046.
     */
    public static final int Authorize_cancel = 0x7f060044;
    public static final int Authorize_fail = 0x7f060045;
    public static final int Feedback_problems = 0x7f060046;
    /**
     * Unlike the fields around it, UMAppUpdate through UMUpdateTitle take numbers from the low
     * range 0x7f060006 to 0x7f060012. Their numbers are therefore not in step with their place in
     * the sorted list. Do not assume that a field's position tells you its number.
     */
    public static final int UMAppUpdate = 0x7f060006;
    public static final int UMBreak_Network = 0x7f060007;
    public static final int UMDialog_InstallAPK = 0x7f060008;
    public static final int UMGprsCondition = 0x7f060009;
    public static final int UMIgnore = 0x7f06000a;
    public static final int UMNewVersion = 0x7f06000b;
    public static final int UMNotNow = 0x7f06000c;
    public static final int UMTargetSize = 0x7f06000d;
    public static final int UMToast_IsUpdating = 0x7f06000e;
    /**
     * UMUpdateCheck is the one UM-prefixed field outside the low range. It fills 0x7f060047,
     * straight after Feedback_problems (0x7f060046), and the next field, about_Hotline, continues
     * the count at 0x7f060048.
     */
    public static final int UMUpdateCheck = 0x7f060047;
    public static final int UMUpdateContent = 0x7f06000f;
    public static final int UMUpdateNow = 0x7f060010;
    public static final int UMUpdateSize = 0x7f060011;
    public static final int UMUpdateTitle = 0x7f060012;
    /**
     * The lower-case names start here. The count carries on unbroken from the upper-case names
     * above, so about_Hotline (0x7f060048) is followed by about_company (0x7f060049) and so on.
     */
    public static final int about_Hotline = 0x7f060048;
    public static final int about_company = 0x7f060049;
    public static final int about_content1 = 0x7f06004a;
    public static final int about_content2 = 0x7f06004b;
    public static final int about_content3 = 0x7f06004c;
    public static final int about_copyright = 0x7f06004d;
    public static final int about_help = 0x7f06004e;
    public static final int about_invite = 0x7f06004f;
    public static final int about_laidian = 0x7f060050;
    public static final int about_title = 0x7f060051;
    public static final int about_title1 = 0x7f060052;
    public static final int about_title2 = 0x7f060053;
    public static final int about_title3 = 0x7f060054;
    public static final int about_title4 = 0x7f060055;
    public static final int account_login_tip = 0x7f060056;
    public static final int account_money_menu = 0x7f060057;
    public static final int account_money_number = 0x7f060058;
    public static final int action_settings = 0x7f060059;
    public static final int activity_jump_wait = 0x7f06005a;
    public static final int alipay_pay = 0x7f06005b;
    public static final int android_line = 0x7f06005c;
    public static final int app_lastest_verstion = 0x7f06005d;
    public static final int app_login = 0x7f06005e;
    /**
     * Like every field here, app_name is a plain int. Passing it where text is expected gives the
     * number, not a string, unless it is first looked up through the platform's resource lookup.
     */
    public static final int app_name = 0x7f06005f;
    public static final int app_verstion_update_button = 0x7f060060;
    public static final int app_verstion_update_tip = 0x7f060061;
    public static final int app_verstion_update_title = 0x7f060062;
    public static final int back = 0x7f060063;
    public static final int borrow_cash_complete = 0x7f060064;
    public static final int borrow_cash_dowith = 0x7f060065;
    public static final int borrow_cash_dowith_finish = 0x7f060066;
    public static final int borrow_cash_fail = 0x7f060067;
    public static final int borrow_history_Request_refund = 0x7f060068;
    public static final int borrow_history_borrow_address = 0x7f060069;
    public static final int borrow_history_borrow_time = 0x7f06006a;
    public static final int borrow_history_buy_line = 0x7f06006b;
    public static final int borrow_history_buy_tong = 0x7f06006c;
    public static final int borrow_history_buy_vip = 0x7f06006d;
    public static final int borrow_history_cost_money = 0x7f06006e;
    public static final int borrow_history_cost_timeout = 0x7f06006f;
    public static final int borrow_history_no_tong = 0x7f060070;
    public static final int borrow_history_product_name = 0x7f060071;
    public static final int borrow_history_tab = 0x7f060072;
    public static final int borrow_history_terminal_error = 0x7f060073;
    public static final int borrow_history_time = 0x7f060074;
    public static final int borrow_history_tong_id = 0x7f060075;
    public static final int borrow_histoy_cost_time_money = 0x7f060076;
    public static final int borrow_info = 0x7f060077;
    public static final int borrow_success_tip = 0x7f060078;
    public static final int borrow_tips_title = 0x7f060079;
    public static final int borrow_tong_id = 0x7f06007a;
    public static final int borrow_tong_tip = 0x7f06007b;
    public static final int bound_phone_number = 0x7f06007c;
    public static final int bound_phone_number_tip = 0x7f06007d;
    public static final int button_invite_friend = 0x7f06007e;
    public static final int buy = 0x7f06007f;
    public static final int buy_history_tab = 0x7f060080;
    public static final int buy_line_price = 0x7f060081;
    public static final int buy_success = 0x7f060082;
    public static final int buy_tips1 = 0x7f060083;
    public static final int buy_tips2 = 0x7f060084;
    public static final int buy_tips3 = 0x7f060085;
    public static final int can_borrow = 0x7f060086;
    public static final int can_cash_money = 0x7f060087;
    public static final int can_lent = 0x7f060088;
    public static final int can_return = 0x7f060089;
    /**
     * cancel (0x7f06008a) and cancle (0x7f06008b) are two separate constants with different
     * numbers. Code that uses one gets a different entry from code that uses the other, even where
     * the names look close.
     */
    public static final int cancel = 0x7f06008a;
    public static final int cancle = 0x7f06008b;
    public static final int canot_chat_with_myself = 0x7f06008c;
    public static final int cash_correct_money_tip_1 = 0x7f06008d;
    public static final int cash_correct_money_tip_2 = 0x7f06008e;
    public static final int cash_correct_money_tip_3 = 0x7f06008f;
    public static final int cash_correct_money_title = 0x7f060090;
    public static final int cash_dowith_third_complete_tip = 0x7f060091;
    public static final int cash_help = 0x7f060092;
    public static final int cash_help_dowith_finish = 0x7f060093;
    public static final int cash_laidian_dowith = 0x7f060094;
    public static final int cash_laidian_dowith_time = 0x7f060095;
    public static final int cash_laidian_dowith_waitting = 0x7f060096;
    public static final int cash_list = 0x7f060097;
    public static final int cash_list_money_nuber = 0x7f060098;
    public static final int cash_not_enough_recharge = 0x7f060099;
    public static final int cash_prompt_cancle = 0x7f06009a;
    public static final int cash_prompt_ok = 0x7f06009b;
    public static final int cash_status_dowith_complete = 0x7f06009c;
    public static final int cash_status_dowith_finish = 0x7f06009d;
    public static final int cash_status_dowith_waitting = 0x7f06009e;
    public static final int cash_third_dowith = 0x7f06009f;
    public static final int cash_third_dowith_time = 0x7f0600a0;
    public static final int cash_third_dowith_waitting = 0x7f0600a1;
    public static final int cash_time_in = 0x7f0600a2;
    public static final int cash_time_schedule = 0x7f0600a3;
    public static final int charge_vip_rule = 0x7f0600a4;
    public static final int chat_activity_loadMessagesFinish = 0x7f0600a5;
    public static final int chat_activity_select_picture = 0x7f0600a6;
    public static final int chat_audio = 0x7f0600a7;
    public static final int chat_base_list_view_listEmptyHint = 0x7f0600a8;
    public static final int chat_base_list_view_noMore = 0x7f0600a9;
    public static final int chat_bottom_camera = 0x7f0600aa;
    public static final int chat_bottom_location = 0x7f0600ab;
    public static final int chat_bottom_picture = 0x7f0600ac;
    public static final int chat_bottom_record_layout_pressToRecord = 0x7f0600ad;
    public static final int chat_cancelRecord = 0x7f0600ae;
    public static final int chat_cannotFindResult = 0x7f0600af;
    public static final int chat_cannotGetYourAddressInfo = 0x7f0600b0;
    public static final int chat_close_check_net = 0x7f0600b1;
    public static final int chat_cloudCodeNotDeployTips = 0x7f0600b2;
    public static final int chat_common_avatar = 0x7f0600b3;
    public static final int chat_common_cancel = 0x7f0600b4;
    public static final int chat_common_change_title = 0x7f0600b5;
    /**
     * chat_common_emptyStr is an ordinary id like the rest. Its number, 0x7f0600b6, follows
     * chat_common_change_title (0x7f0600b5) in the same count.
     */
    public static final int chat_common_emptyStr = 0x7f0600b6;
    public static final int chat_common_nickname = 0x7f0600b7;
    public static final int chat_common_please_input_hint = 0x7f0600b8;
    public static final int chat_common_username = 0x7f0600b9;
    public static final int chat_emotion = 0x7f0600ba;
    public static final int chat_failed = 0x7f0600bb;
    public static final int chat_image = 0x7f0600bc;
    public static final int chat_newMessage = 0x7f0600bd;
    public static final int chat_pleaseCheckNetwork = 0x7f0600be;
    public static final int chat_position = 0x7f0600bf;
    public static final int chat_pull_to_refresh = 0x7f0600c0;
    public static final int chat_received = 0x7f0600c1;
    public static final int chat_record_button_haveRead = 0x7f0600c2;
    public static final int chat_record_button_pleaseSayMore = 0x7f0600c3;
    public static final int chat_record_button_releaseToCancel = 0x7f0600c4;
    public static final int chat_record_button_slideUpToCancel = 0x7f0600c5;
    public static final int chat_refreshing = 0x7f0600c6;
    public static final int chat_release_to_refresh = 0x7f0600c7;
    public static final int chat_send_button = 0x7f0600c8;
    public static final int chat_sending = 0x7f0600c9;
    public static final int chat_sent = 0x7f0600ca;
    public static final int chat_sessionPausedTips = 0x7f0600cb;
    public static final int chat_utils_hardLoading = 0x7f0600cc;
    public static final int chat_utils_please_choose = 0x7f0600cd;
    public static final int chat_utils_right = 0x7f0600ce;
    public static final int chat_utils_share = 0x7f0600cf;
    public static final int chat_utils_tips = 0x7f0600d0;
    public static final int chat_xlistview_footer_hint_normal = 0x7f0600d1;
    public static final int chat_xlistview_footer_hint_ready = 0x7f0600d2;
    public static final int check_sd_card = 0x7f0600d3;
    public static final int choose_picture = 0x7f0600d4;
    public static final int comple_user_name = 0x7f0600d5;
    public static final int complete_auth_code = 0x7f0600d6;
    public static final int contact_alreadyCreateAddRequest = 0x7f0600d7;
    public static final int contact_sendRequestSucceed = 0x7f0600d8;
    public static final int conversation_messages = 0x7f0600d9;
    public static final int cost_list = 0x7f0600da;
    public static final int cost_pay_count_tip = 0x7f0600db;
    public static final int cost_pay_tip_1 = 0x7f0600dc;
    public static final int cost_time = 0x7f0600dd;
    public static final int coupon_list = 0x7f0600de;
    public static final int coupon_list_title = 0x7f0600df;
    public static final int coupon_money = 0x7f0600e0;
    public static final int coupon_money_favourable = 0x7f0600e1;
    public static final int coupon_money_favourable_fail = 0x7f0600e2;
    public static final int coupon_number = 0x7f0600e3;
    public static final int coupon_tip = 0x7f0600e4;
    public static final int coupon_tip_1 = 0x7f0600e5;
    public static final int coupon_title = 0x7f0600e6;
    public static final int current_login = 0x7f0600e7;
    public static final int data_parsing_error = 0x7f0600e8;
    /**
     * Because these fields are constant variables, they are also legal as case labels in a switch
     * on an int id. Such labels are fixed when the switch is compiled.
     */
    public static final int default_message_to_send = 0x7f0600e9;
    public static final int deposit_number = 0x7f0600ea;
    public static final int dialog_buy_line_title = 0x7f0600eb;
    public static final int dialog_recharge_content = 0x7f0600ec;
    public static final int dialog_recharge_title = 0x7f0600ed;
    public static final int discover_metres = 0x7f0600ee;
    public static final int discover_unknown = 0x7f0600ef;
    public static final int down_state = 0x7f0600f0;
    public static final int editor = 0x7f0600f1;
    public static final int ensure_buy_title = 0x7f0600f2;
    public static final int ensure_buy_vip = 0x7f0600f3;
    public static final int ensure_close = 0x7f0600f4;
    public static final int ensure_delete_message = 0x7f0600f5;
    public static final int exit_group = 0x7f0600f6;
    public static final int first_download = 0x7f0600f7;
    public static final int first_recharge_favourable = 0x7f0600f8;
    public static final int free_time = 0x7f0600f9;
    public static final int get_auth_code = 0x7f0600fa;
    public static final int get_auth_code_format_tip = 0x7f0600fb;
    public static final int get_auth_code_net_tip = 0x7f0600fc;
    public static final int get_auth_code_success = 0x7f0600fd;
    public static final int get_auth_code_tip1 = 0x7f0600fe;
    public static final int get_auth_code_voice = 0x7f0600ff;
    public static final int get_code_message_tip = 0x7f060100;
    public static final int get_share_fail = 0x7f060101;
    public static final int give_free_money = 0x7f060102;
    public static final int gpsfollow = 0x7f060103;
    public static final int gpslocate = 0x7f060104;
    public static final int gpsrotate = 0x7f060105;
    public static final int has_cost_hour = 0x7f060106;
    public static final int help_content1 = 0x7f060107;
    public static final int help_content2 = 0x7f060108;
    public static final int help_content3 = 0x7f060109;
    public static final int help_content4 = 0x7f06010a;
    public static final int help_content5 = 0x7f06010b;
    public static final int help_content6 = 0x7f06010c;
    public static final int help_content7 = 0x7f06010d;
    public static final int help_content8 = 0x7f06010e;
    public static final int help_content9 = 0x7f06010f;
    public static final int help_title1 = 0x7f060110;
    public static final int help_title2 = 0x7f060111;
    public static final int help_title3 = 0x7f060112;
    public static final int help_title4 = 0x7f060113;
    public static final int help_title5 = 0x7f060114;
    public static final int help_title6 = 0x7f060115;
    public static final int help_title7 = 0x7f060116;
    public static final int help_title8 = 0x7f060117;
    public static final int help_title9 = 0x7f060118;
    public static final int http_connect_timeout = 0x7f060119;
    public static final int http_socket_timeout = 0x7f06011a;
    public static final int image_not_exist = 0x7f06011b;
    public static final int input_cash_money_number_tip = 0x7f06011c;
    public static final int input_invie_code = 0x7f06011d;
    public static final int input_send_content = 0x7f06011e;
    public static final int install_wechat_apk = 0x7f06011f;
    public static final int invie_code_button = 0x7f060120;
    public static final int invisit_friend = 0x7f060121;
    public static final int invitation_action = 0x7f060122;
    public static final int iphone4_line = 0x7f060123;
    public static final int iphone5_line = 0x7f060124;
    public static final int laidian = 0x7f060125;
    public static final int laidian_company = 0x7f060126;
    public static final int leave_bottom = 0x7f060127;
    public static final int leave_message = 0x7f060128;
    public static final int leave_money = 0x7f060129;
    public static final int leave_pay = 0x7f06012a;
    public static final int left_time = 0x7f06012b;
    public static final int lent_code_tip1 = 0x7f06012c;
    public static final int lent_code_tip2 = 0x7f06012d;
    public static final int lent_code_tip3 = 0x7f06012e;
    public static final int lent_title = 0x7f06012f;
    public static final int loading = 0x7f060130;
    public static final int loading_waitting = 0x7f060131;
    public static final int login_btn = 0x7f060132;
    public static final int login_mobile_tips = 0x7f060133;
    public static final int login_nowing = 0x7f060134;
    public static final int login_password_tips = 0x7f060135;
    public static final int login_title = 0x7f060136;
    public static final int logout = 0x7f060137;
    public static final int logout_dialog_cancel = 0x7f060138;
    public static final int logout_dialog_comfirm = 0x7f060139;
    public static final int logout_dialog_content = 0x7f06013a;
    public static final int logout_dialog_title = 0x7f06013b;
    public static final int me_fans = 0x7f06013c;
    public static final int me_follow = 0x7f06013d;
    public static final int me_reply_menu = 0x7f06013e;
    public static final int me_setting = 0x7f06013f;
    public static final int me_zan_menu = 0x7f060140;
    public static final int menu_about = 0x7f060141;
    public static final int menu_cash = 0x7f060142;
    public static final int menu_discount = 0x7f060143;
    public static final int menu_exit = 0x7f060144;
    public static final int menu_help = 0x7f060145;
    public static final int menu_message = 0x7f060146;
    public static final int menu_recharge = 0x7f060147;
    public static final int menu_record = 0x7f060148;
    public static final int menu_send = 0x7f060149;
    public static final int menu_share = 0x7f06014a;
    public static final int menu_verstion_checkup = 0x7f06014b;
    public static final int message_menu = 0x7f06014c;
    public static final int message_ok_tip = 0x7f06014d;
    public static final int message_when_agree_request = 0x7f06014e;
    public static final int message_zan = 0x7f06014f;
    public static final int moveable_detail = 0x7f060150;
    public static final int nearby_page_tab_person = 0x7f060151;
    public static final int nearby_page_tab_str = 0x7f060152;
    public static final int nearby_page_title = 0x7f060153;
    public static final int net_error = 0x7f060154;
    public static final int next_step = 0x7f060155;
    public static final int no_borrow_history = 0x7f060156;
    public static final int no_waif_comment = 0x7f060157;
    public static final int ok = 0x7f060158;
    public static final int person_female = 0x7f060159;
    public static final int person_information = 0x7f06015a;
    public static final int person_male = 0x7f06015b;
    public static final int phonenumber_login = 0x7f06015c;
    public static final int press_again_to_exit = 0x7f06015d;
    public static final int prompt = 0x7f06015e;
    public static final int prompt_i_know = 0x7f06015f;
    public static final int prompt_tip = 0x7f060160;
    public static final int protocol = 0x7f060161;
    public static final int protocol_title = 0x7f060162;
    /**
     * The six pull_to_refresh fields hold the lowest numbers in the class, 0x7f060000 to
     * 0x7f060005. Sorting by name puts the from_bottom group first, but that group holds
     * 0x7f060003 to 0x7f060005. The plain group below holds 0x7f060000 to 0x7f060002.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060003;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060004;
    public static final int pull_to_refresh_from_bottom_release_label = 0x7f060005;
    /**
     * pull_to_refresh_pull_label holds 0x7f060000, the smallest value in the class. The low block
     * it opens runs up to 0x7f060043 (umeng_fb_write_contact_title) before the main sorted count
     * begins at 0x7f060044.
     */
    public static final int pull_to_refresh_pull_label = 0x7f060000;
    public static final int pull_to_refresh_refreshing_label = 0x7f060001;
    public static final int pull_to_refresh_release_label = 0x7f060002;
    public static final int push_add_request = 0x7f060163;
    public static final int qr_scan_tips = 0x7f060164;
    public static final int recharge_alipay = 0x7f060165;
    public static final int recharge_cancel = 0x7f060166;
    public static final int recharge_count = 0x7f060167;
    public static final int recharge_discount = 0x7f060168;
    public static final int recharge_empty_tips = 0x7f060169;
    public static final int recharge_fail = 0x7f06016a;
    public static final int recharge_recharge = 0x7f06016b;
    public static final int recharge_rule_address = 0x7f06016c;
    public static final int recharge_rule_address_str = 0x7f06016d;
    public static final int recharge_rule_beyond_timeout = 0x7f06016e;
    public static final int recharge_rule_cost_tip = 0x7f06016f;
    public static final int recharge_rule_free_time = 0x7f060170;
    public static final int recharge_rule_normal_user = 0x7f060171;
    public static final int recharge_rule_server_type = 0x7f060172;
    public static final int recharge_rule_share_button = 0x7f060173;
    public static final int recharge_rule_terminal_id = 0x7f060174;
    public static final int recharge_rule_terminal_id_str = 0x7f060175;
    public static final int recharge_rule_tip = 0x7f060176;
    public static final int recharge_rule_upper_limit = 0x7f060177;
    public static final int recharge_rule_vip_user = 0x7f060178;
    public static final int recharge_success = 0x7f060179;
    public static final int recharge_tips = 0x7f06017a;
    public static final int recharge_title = 0x7f06017b;
    public static final int recharge_uninstall_soft = 0x7f06017c;
    public static final int recharge_unvalid = 0x7f06017d;
    public static final int recharge_vip_title = 0x7f06017e;
    public static final int recharge_way = 0x7f06017f;
    public static final int recharge_weixin = 0x7f060180;
    public static final int recharge_yuan = 0x7f060181;
    public static final int record_history_borrow_address = 0x7f060182;
    public static final int record_history_borrow_from = 0x7f060183;
    public static final int record_history_borrow_from_machine = 0x7f060184;
    public static final int record_history_borrow_time = 0x7f060185;
    public static final int record_history_cost_money = 0x7f060186;
    public static final int record_history_lent = 0x7f060187;
    public static final int record_history_return_address = 0x7f060188;
    public static final int record_history_return_time = 0x7f060189;
    public static final int register_code = 0x7f06018a;
    public static final int rental_tong_or_not = 0x7f06018b;
    public static final int return_back = 0x7f06018c;
    public static final int return_history_tab = 0x7f06018d;
    public static final int return_input = 0x7f06018e;
    public static final int return_location_content = 0x7f06018f;
    public static final int sava_fail = 0x7f060190;
    public static final int save = 0x7f060191;
    public static final int save_success = 0x7f060192;
    public static final int scan_capture_error_tip = 0x7f060193;
    public static final int scan_result_title = 0x7f060194;
    public static final int scan_terminal_timeout = 0x7f060195;
    public static final int scan_tips = 0x7f060196;
    public static final int scan_title = 0x7f060197;
    public static final int scanning_result = 0x7f060198;
    public static final int select_image = 0x7f060199;
    public static final int self_page_cash = 0x7f06019a;
    public static final int self_page_edit_info = 0x7f06019b;
    public static final int self_page_ya = 0x7f06019c;
    public static final int send_invite_code = 0x7f06019d;
    public static final int setting_address_switch = 0x7f06019e;
    public static final int setting_push_switch = 0x7f06019f;
    public static final int setting_quit_app = 0x7f0601a0;
    public static final int setting_verstion = 0x7f0601a1;
    public static final int setting_verstion_update = 0x7f0601a2;
    public static final int shar_list = 0x7f0601a3;
    public static final int shar_title = 0x7f0601a4;
    public static final int share_Deductions = 0x7f0601a5;
    public static final int share_Inviting_gift = 0x7f0601a6;
    public static final int share_Inviting_history = 0x7f0601a7;
    public static final int share_cancle = 0x7f0601a8;
    public static final int share_cash_account = 0x7f0601a9;
    public static final int share_cash_friend = 0x7f0601aa;
    public static final int share_cash_reward = 0x7f0601ab;
    public static final int share_cash_status = 0x7f0601ac;
    public static final int share_friend = 0x7f0601ad;
    public static final int share_friend_favourable_tip1 = 0x7f0601ae;
    public static final int share_friend_favourable_tip2 = 0x7f0601af;
    public static final int share_friend_favourable_tip3 = 0x7f0601b0;
    public static final int share_friend_favourable_tip4 = 0x7f0601b1;
    public static final int share_has_cancle = 0x7f0601b2;
    public static final int share_money = 0x7f0601b3;
    public static final int share_record = 0x7f0601b4;
    public static final int share_success = 0x7f0601b5;
    public static final int shop_image = 0x7f0601b6;
    public static final int shop_page_no_more_data = 0x7f0601b7;
    public static final int tb_munion_tip_download_prefix = 0x7f0601b8;
    public static final int team_bulltin = 0x7f0601b9;
    public static final int team_list = 0x7f0601ba;
    public static final int team_update_lastest_verstion = 0x7f0601bb;
    public static final int tong_img_bg_des = 0x7f0601bc;
    public static final int tong_page_borrow = 0x7f0601bd;
    public static final int tong_page_dialog_title = 0x7f0601be;
    public static final int tong_page_lent = 0x7f0601bf;
    public static final int tong_page_return = 0x7f0601c0;
    public static final int tong_seting_no_waif_tx = 0x7f0601c1;
    /**
     * The umeng_common fields, except one, are in the low block: umeng_common_action_cancel is
     * 0x7f060013, and the group runs to umeng_common_start_patch_notification at 0x7f060020. That
     * value is directly followed by umeng_fb_back at 0x7f060021.
     */
    public static final int umeng_common_action_cancel = 0x7f060013;
    public static final int umeng_common_action_continue = 0x7f060014;
    public static final int umeng_common_action_info_exist = 0x7f060015;
    public static final int umeng_common_action_pause = 0x7f060016;
    public static final int umeng_common_download_failed = 0x7f060017;
    public static final int umeng_common_download_finish = 0x7f060018;
    public static final int umeng_common_download_notification_prefix = 0x7f060019;
    /**
     * umeng_common_icon is the exception within its group. It holds 0x7f0601c2 from the main
     * count, between tong_seting_no_waif_tx (0x7f0601c1) and update_install_wechat_apk
     * (0x7f0601c3), not a value next to its neighbours in this list.
     */
    public static final int umeng_common_icon = 0x7f0601c2;
    public static final int umeng_common_info_interrupt = 0x7f06001a;
    public static final int umeng_common_network_break_alert = 0x7f06001b;
    public static final int umeng_common_patch_finish = 0x7f06001c;
    public static final int umeng_common_pause_notification_prefix = 0x7f06001d;
    public static final int umeng_common_silent_download_finish = 0x7f06001e;
    public static final int umeng_common_start_download_notification = 0x7f06001f;
    public static final int umeng_common_start_patch_notification = 0x7f060020;
    /**
     * The umeng_fb fields fill 0x7f060021 through 0x7f060043 in name order with no gaps, so this
     * group closes the low block. The next value in the main count, 0x7f060044, belongs to
     * Authorize_cancel near the top of the class.
     */
    public static final int umeng_fb_back = 0x7f060021;
    public static final int umeng_fb_change_contact_title = 0x7f060022;
    public static final int umeng_fb_contact_email = 0x7f060023;
    public static final int umeng_fb_contact_info = 0x7f060024;
    public static final int umeng_fb_contact_info_hint = 0x7f060025;
    public static final int umeng_fb_contact_key_email = 0x7f060026;
    public static final int umeng_fb_contact_key_other = 0x7f060027;
    public static final int umeng_fb_contact_key_phone = 0x7f060028;
    public static final int umeng_fb_contact_key_qq = 0x7f060029;
    public static final int umeng_fb_contact_other = 0x7f06002a;
    public static final int umeng_fb_contact_phone = 0x7f06002b;
    public static final int umeng_fb_contact_qq = 0x7f06002c;
    public static final int umeng_fb_contact_save = 0x7f06002d;
    public static final int umeng_fb_count_down = 0x7f06002e;
    public static final int umeng_fb_feedback = 0x7f06002f;
    public static final int umeng_fb_no_record_permission = 0x7f060030;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f060031;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f060032;
    public static final int umeng_fb_notification_ticker_text = 0x7f060033;
    public static final int umeng_fb_press_speech = 0x7f060034;
    public static final int umeng_fb_record_fail = 0x7f060035;
    public static final int umeng_fb_record_time_short = 0x7f060036;
    public static final int umeng_fb_release_cancel = 0x7f060037;
    public static final int umeng_fb_release_send = 0x7f060038;
    public static final int umeng_fb_reply_content_default = 0x7f060039;
    public static final int umeng_fb_send = 0x7f06003a;
    public static final int umeng_fb_send_fail = 0x7f06003b;
    public static final int umeng_fb_sending = 0x7f06003c;
    public static final int umeng_fb_slide_up_cancel = 0x7f06003d;
    public static final int umeng_fb_time_minutes_ago = 0x7f06003e;
    public static final int umeng_fb_time_pre_year_format = 0x7f06003f;
    public static final int umeng_fb_time_right_now = 0x7f060040;
    public static final int umeng_fb_time_this_year_format = 0x7f060041;
    public static final int umeng_fb_title = 0x7f060042;
    public static final int umeng_fb_write_contact_title = 0x7f060043;
    /**
     * Here the main count resumes after the umeng_ fields: update_install_wechat_apk takes
     * 0x7f0601c3, one past the umeng_common_icon value.
     */
    public static final int update_install_wechat_apk = 0x7f0601c3;
    public static final int upload_nowing = 0x7f0601c4;
    public static final int uploading_sending = 0x7f0601c5;
    public static final int user_not_send_waif = 0x7f0601c6;
    public static final int user_recharge = 0x7f0601c7;
    public static final int user_register = 0x7f0601c8;
    public static final int user_save = 0x7f0601c9;
    public static final int user_waitting = 0x7f0601ca;
    public static final int utils_kilometres = 0x7f0601cb;
    public static final int verstion_cancle = 0x7f0601cc;
    public static final int waif_bottom = 0x7f0601cd;
    public static final int waif_cancle = 0x7f0601ce;
    public static final int waif_comment = 0x7f0601cf;
    public static final int waif_comment_say_something = 0x7f0601d0;
    public static final int waif_deleted = 0x7f0601d1;
    public static final int waif_deleted_cancle = 0x7f0601d2;
    public static final int waif_deleted_comment = 0x7f0601d3;
    public static final int waif_deleted_ok = 0x7f0601d4;
    public static final int waif_detail_title = 0x7f0601d5;
    public static final int waif_fans = 0x7f0601d6;
    public static final int waif_follow = 0x7f0601d7;
    public static final int waif_leave_message = 0x7f0601d8;
    public static final int waif_me_repley = 0x7f0601d9;
    public static final int waif_me_zans = 0x7f0601da;
    public static final int waif_my_reply = 0x7f0601db;
    public static final int waif_no_leave = 0x7f0601dc;
    public static final int waif_reply = 0x7f0601dd;
    public static final int waif_reply_fail = 0x7f0601de;
    public static final int waif_reply_me_to_someone = 0x7f0601df;
    public static final int waif_reply_someone = 0x7f0601e0;
    public static final int waif_reply_success = 0x7f0601e1;
    public static final int waif_report = 0x7f0601e2;
    public static final int waif_report_success = 0x7f0601e3;
    public static final int waif_return_leave_message = 0x7f0601e4;
    public static final int waif_send = 0x7f0601e5;
    public static final int waif_send_fail = 0x7f0601e6;
    public static final int waif_zan = 0x7f0601e7;
    public static final int wait_to_loading = 0x7f0601e8;
    public static final int wechat_login = 0x7f0601e9;
    public static final int weixin_pay = 0x7f0601ea;
    public static final int write_comment_detail = 0x7f0601eb;
    /**
     * xlistview_footer_hint_normal and xlistview_footer_hint_ready are separate from
     * chat_xlistview_footer_hint_normal and chat_xlistview_footer_hint_ready (0x7f0600d1 and
     * 0x7f0600d2). The two pairs share a suffix but hold different numbers.
     */
    public static final int xlistview_footer_hint_normal = 0x7f0601ec;
    public static final int xlistview_footer_hint_ready = 0x7f0601ed;
    public static final int xlistview_header_hint_loading = 0x7f0601ee;
    public static final int xlistview_header_hint_normal = 0x7f0601ef;
    public static final int xlistview_header_hint_ready = 0x7f0601f0;
    /**
     * xlistview_header_last_time holds 0x7f0601f1, the highest value in the class. Every field
     * uses the same 0x7f06 high half. The low halves run from 0x0000 to 0x01f1 with none repeated
     * across the listed entries.
     */
    public static final int xlistview_header_last_time = 0x7f0601f1;

    /**
     * The public no-argument constructor does nothing. An instance carries no data, since every
     * field is static and read through the class name.
     */
    public R$string() {
    }
}
