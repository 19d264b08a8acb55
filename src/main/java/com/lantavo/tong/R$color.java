/*
 * Maps color resource names to integer IDs, one static final int per color, which Android lookups
 * such as Resources.getColor turn into an actual color. The class holds no logic or state beyond
 * these constants. Most fields run one apart in alphabetical order from 2131361792
 * (actionbar_color) to 2131361946 (zan_press_bg), which covers 155 entries. Eight more fields take
 * 2131361947 to 2131361954 even though they are listed among the others, giving 163 fields in all.
 * Being constant expressions, the values are inlined into the classes that read them, so a changed
 * value needs those classes rebuilt.
 */
package com.lantavo.tong;

public final class R$color {
    /**
     * Lowest value here, 2131361792. In hexadecimal that is 0x7F0A0000, which under Android's
     * resource ID layout is package 0x7F, type index 0x0A and entry 0, so every color ID here
     * differs only in its low 16 bits.
     */
    public static final int actionbar_color = 2131361792;
    public static final int activity_bar_bg = 2131361793;
    public static final int activity_bar_lien_color = 2131361794;
    public static final int activity_bar_title_color = 2131361795;
    public static final int activity_bg = 2131361796;
    public static final int activity_line_color = 2131361797;
    public static final int activity_right_bar_title_color = 2131361798;
    public static final int bar_def_color = 2131361799;
    public static final int bar_def_expired_color = 2131361800;
    public static final int bar_press_color = 2131361801;
    public static final int bg_touch = 2131361802;
    public static final int black = 2131361803;
    public static final int black_deep = 2131361804;
    public static final int blue = 2131361805;
    public static final int bottom_bar_normal_bg = 2131361806;
    public static final int bottom_text_color_normal = 2131361807;
    public static final int btn_blue_normal = 2131361808;
    public static final int btn_blue_pressed = 2131361809;
    public static final int btn_gray_normal = 2131361810;
    public static final int btn_gray_pressed = 2131361811;
    public static final int btn_gray_pressed_status = 2131361812;
    /**
     * Callers refer to this ID by the field name exactly as spelled, so renaming it means changing
     * every reference.
     */
    public static final int btn_green_noraml = 2131361813;
    public static final int btn_green_pressed = 2131361814;
    public static final int btn_login_normal = 2131361815;
    public static final int btn_login_pressed = 2131361816;
    public static final int btn_logout_normal = 2131361817;
    public static final int btn_logout_pressed = 2131361818;
    public static final int btn_pressed_green_solid = 2131361819;
    public static final int btn_register_normal = 2131361820;
    public static final int btn_register_pressed = 2131361821;
    public static final int btn_white_normal = 2131361822;
    public static final int btn_white_pressed = 2131361823;
    public static final int btu_bg = 2131361824;
    public static final int bullentin_line_color = 2131361825;
    /**
     * Out of sequence: at 2131361947 it is the first of the eight late values. Its alphabetical
     * neighbours bullentin_line_color and cash_history_dark_color hold 2131361825 and 2131361826.
     */
    public static final int bulletin_button_font = 2131361947;
    public static final int cash_history_dark_color = 2131361826;
    public static final int cash_history_prgress1_color = 2131361827;
    public static final int chat_LeftText = 2131361828;
    public static final int chat_base_color_text_black = 2131361829;
    public static final int chat_base_color_text_white = 2131361830;
    public static final int chat_common_blue = 2131361831;
    public static final int chat_common_guide_color = 2131361832;
    public static final int chat_common_white = 2131361833;
    public static final int chat_msg_emote_divider = 2131361834;
    public static final int chat_record_btn_red = 2131361835;
    public static final int chat_transparent = 2131361836;
    public static final int color_bottom_text_normal = 2131361837;
    public static final int color_bottom_text_press = 2131361838;
    public static final int common_bg = 2131361839;
    public static final int common_bottom_bar_normal_bg = 2131361840;
    public static final int common_bottom_bar_selected_bg = 2131361841;
    public static final int common_botton_bar_blue = 2131361842;
    public static final int common_top_bar_blue = 2131361843;
    public static final int contact_num_sort_bg = 2131361844;
    public static final int contents_text = 2131361845;
    public static final int coupon_blue = 2131361846;
    public static final int coupon_red = 2131361847;
    public static final int dialog_bg = 2131361848;
    public static final int divider_list = 2131361849;
    public static final int edit_text_parent_bg = 2131361850;
    public static final int encode_view = 2131361851;
    public static final int error_item_color = 2131361852;
    public static final int gray = 2131361853;
    public static final int gray_black = 2131361854;
    public static final int gray_normal = 2131361855;
    public static final int gray_pressed = 2131361856;
    public static final int grey = 2131361857;
    public static final int grid_state_focused = 2131361858;
    public static final int grid_state_pressed = 2131361859;
    public static final int header_line_bg = 2131361860;
    public static final int header_line_down = 2131361861;
    public static final int header_line_down_down = 2131361862;
    public static final int header_line_down_up = 2131361863;
    public static final int header_line_up = 2131361864;
    public static final int header_line_up_down = 2131361865;
    public static final int header_line_up_up = 2131361866;
    public static final int item_bg = 2131361867;
    public static final int light_gray = 2131361868;
    public static final int lightest_gray = 2131361869;
    public static final int line_color = 2131361870;
    public static final int line_down = 2131361871;
    public static final int line_middle = 2131361872;
    public static final int line_up = 2131361873;
    public static final int login_and_register_btn_color = 2131361874;
    public static final int login_and_register_btn_color_unavailable = 2131361875;
    public static final int login_get_code_blue = 2131361876;
    public static final int main_activity_tab_color_selected = 2131361877;
    public static final int main_activity_tab_color_unselected = 2131361878;
    public static final int main_background_v2 = 2131361879;
    public static final int main_background_v3 = 2131361880;
    public static final int map_list_black_line = 2131361881;
    public static final int num_tex_color = 2131361882;
    public static final int orange = 2131361883;
    public static final int possible_result_points = 2131361884;
    public static final int recharege_font_blue_press = 2131361885;
    /**
     * At 2131361948, the second late value, it sits far from recharge_button_normal (2131361886)
     * and recharge_button_press (2131361887), although it is listed beside them.
     */
    public static final int recharge_button_font = 2131361948;
    public static final int recharge_button_normal = 2131361886;
    public static final int recharge_button_press = 2131361887;
    public static final int recharge_money_text_normal = 2131361888;
    public static final int recharge_money_text_selected = 2131361889;
    public static final int recharge_title_text = 2131361890;
    public static final int red = 2131361891;
    public static final int result_minor_text = 2131361892;
    public static final int result_points = 2131361893;
    public static final int result_text = 2131361894;
    public static final int result_view = 2131361895;
    public static final int shop_bar_def_color = 2131361896;
    public static final int status_fail = 2131361897;
    public static final int status_operating = 2131361898;
    public static final int status_success = 2131361899;
    public static final int status_text = 2131361900;
    public static final int tb_munion_item_force = 2131361901;
    public static final int text_color = 2131361902;
    public static final int text_dark = 2131361903;
    public static final int text_light = 2131361904;
    public static final int textcolor = 2131361905;
    public static final int time_color = 2131361906;
    public static final int tong_at_top_radiobutton_textcolor = 2131361907;
    public static final int tong_at_top_radiobutton_textcolor_focus = 2131361908;
    /**
     * At 2131361949, while tong_button_font_normal and tong_button_font_press hold 2131361909 and
     * 2131361910, so these three names do not form a contiguous block of IDs.
     */
    public static final int tong_button_font_bg = 2131361949;
    public static final int tong_button_font_normal = 2131361909;
    public static final int tong_button_font_press = 2131361910;
    /**
     * At 2131361950, the fourth late value; the matching normal and press entries below it hold
     * 2131361911 and 2131361912.
     */
    public static final int tong_button_waif_bg = 2131361950;
    public static final int tong_button_waif_normal = 2131361911;
    public static final int tong_button_waif_press = 2131361912;
    public static final int tong_halftrans_black = 2131361913;
    /**
     * At 2131361951, the fifth late value. It is listed between tong_halftrans_black (2131361913)
     * and tong_menu_item_head_color (2131361914), which are themselves adjacent in value.
     */
    public static final int tong_menu_fontcolor = 2131361951;
    public static final int tong_menu_item_head_color = 2131361914;
    public static final int tong_menu_item_normal = 2131361915;
    public static final int tong_menu_item_press = 2131361916;
    public static final int tong_page_btn_text_color = 2131361917;
    /**
     * At 2131361952, while tong_pay_menu_normal and tong_pay_menu_press, listed right after it,
     * hold 2131361918 and 2131361919.
     */
    public static final int tong_pay_menu = 2131361952;
    public static final int tong_pay_menu_normal = 2131361918;
    public static final int tong_pay_menu_press = 2131361919;
    public static final int tong_reply_line = 2131361920;
    /**
     * At 2131361953, the seventh late value, listed between tong_reply_line (2131361920) and
     * tong_text_default_black (2131361921).
     */
    public static final int tong_tab_detail_font = 2131361953;
    public static final int tong_text_default_black = 2131361921;
    /**
     * Highest value in the class, 2131361954, and the last of the eight late entries; the press
     * entry listed just below it holds 2131361922.
     */
    public static final int tong_weixin_pay_menu = 2131361954;
    public static final int tong_weixin_pay_menu_press = 2131361922;
    public static final int top_bar_normal_bg = 2131361923;
    public static final int transparent = 2131361924;
    public static final int transparent_black = 2131361925;
    public static final int ui_dialog_divider = 2131361926;
    public static final int ui_dialog_list_text = 2131361927;
    public static final int umeng_fb_audo_dialog_bg = 2131361928;
    public static final int umeng_fb_gray = 2131361929;
    public static final int umeng_fb_lightblue = 2131361930;
    public static final int umeng_fb_line = 2131361931;
    public static final int umeng_fb_secondary_text_light = 2131361932;
    public static final int umeng_fb_white = 2131361933;
    public static final int vieapageTransparent = 2131361934;
    public static final int view_pager_title_normal = 2131361935;
    public static final int view_pager_title_press = 2131361936;
    public static final int viewfinder_laser = 2131361937;
    public static final int viewfinder_mask = 2131361938;
    public static final int viewpage_reply_background = 2131361939;
    public static final int voip_interface_text_color = 2131361940;
    public static final int white = 2131361941;
    public static final int white_alpha = 2131361942;
    public static final int white_text = 2131361943;
    public static final int yellow = 2131361944;
    public static final int zan_def_bg = 2131361945;
    /**
     * Ends the consecutive run at 2131361946. That is entry 154 counted from actionbar_color's
     * entry 0 (2131361946 minus 2131361792). The eight late values continue straight on from
     * 2131361947.
     */
    public static final int zan_press_bg = 2131361946;
}
