/*
 * Maps dimension resource names to integer IDs, one static final int per dimension. Android
 * lookups such as Resources.getDimensionPixelSize turn each ID into a size in pixels for the
 * current display. The class holds only constants, and as constant expressions they are inlined
 * into the classes that read them. The values fill 2131165184 to 2131165276 with no gaps, 93
 * fields in all. The first five listed fields do not follow the alphabetical order of the rest, so
 * IDs must be taken by name and never derived by position or arithmetic.
 */
package com.lantavo.tong;

public final class R$dimen {
    /**
     * Lowest value, 2131165184. In hexadecimal that is 0x7F070000, which under Android's resource
     * ID layout carries type index 0x07 with entry 0, so every later dimension changes only the
     * low 16 bits.
     */
    public static final int activity_horizontal_margin = 2131165184;
    /**
     * Listed second but valued 2131165197, which places it between activity_right_bar_title_size
     * (2131165196) and borrow_times_tv_font_size (2131165198).
     */
    public static final int activity_vertical_margin = 2131165197;
    /**
     * This field and the next two take 2131165185 to 2131165187. That puts them ahead of
     * about_page_company_margin_top at 2131165188, even though alphabetically they fall much
     * later.
     */
    public static final int cash_tv_font_size = 2131165185;
    public static final int tong_menuitem_bg_heigh = 2131165186;
    public static final int tong_pay_menuitem_heigt = 2131165187;
    /**
     * From here the values climb by one per field in listed order. The only break is the gap at
     * 2131165197, which activity_vertical_margin fills.
     */
    public static final int about_page_company_margin_top = 2131165188;
    public static final int about_page_content_margin = 2131165189;
    public static final int about_page_divide_margin = 2131165190;
    public static final int activity_bar_btn_width = 2131165191;
    public static final int activity_bar_default_height = 2131165192;
    public static final int activity_bar_title_size = 2131165193;
    public static final int activity_default_padding = 2131165194;
    public static final int activity_left_bar_btn_width = 2131165195;
    public static final int activity_right_bar_title_size = 2131165196;
    public static final int borrow_times_tv_font_size = 2131165198;
    public static final int call_button_padding_left = 2131165199;
    public static final int call_button_padding_right = 2131165200;
    public static final int call_button_padding_vertical = 2131165201;
    public static final int chat_BottomBtnMargin = 2131165202;
    public static final int chat_BottomBtnSize = 2131165203;
    public static final int chat_BottomHeight = 2131165204;
    public static final int chat_BottomSendBtnHeighSize = 2131165205;
    public static final int chat_BottomSendBtnWidthSize = 2131165206;
    public static final int chat_ContentMaxWidth = 2131165207;
    public static final int chat_ImageWidth = 2131165208;
    public static final int chat_ItemMarginTop = 2131165209;
    public static final int chat_MaxNameWidth = 2131165210;
    public static final int chat_avatarSize = 2131165211;
    public static final int chat_bottom_more_height = 2131165212;
    public static final int chat_horizontal_margin = 2131165213;
    public static final int chat_item_base_left_marginToUsername = 2131165214;
    public static final int chat_playBtnWidth = 2131165215;
    public static final int chat_style_avatar_userHead = 2131165216;
    public static final int common_list_item_height = 2131165217;
    public static final int dialog_fixed_width_minor = 2131165218;
    public static final int dialog_margin = 2131165219;
    public static final int field_margin_right = 2131165220;
    public static final int field_textsize = 2131165221;
    public static final int global_dialog_padding = 2131165222;
    public static final int global_padding = 2131165223;
    public static final int half_padding = 2131165224;
    public static final int header_footer_left_right_padding = 2131165225;
    public static final int header_footer_top_bottom_padding = 2131165226;
    public static final int header_line_down_height = 2131165227;
    public static final int header_line_up_height = 2131165228;
    public static final int height_row_weixin = 2131165229;
    public static final int height_top_bar = 2131165230;
    public static final int image_thumbnail_size = 2131165231;
    public static final int image_thumbnail_spacing = 2131165232;
    public static final int indicator_corner_radius = 2131165233;
    public static final int indicator_internal_padding = 2131165234;
    public static final int indicator_right_padding = 2131165235;
    public static final int line_height = 2131165236;
    public static final int list_default_padding = 2131165237;
    public static final int login_and_register_margin_left = 2131165238;
    public static final int login_and_register_margin_top = 2131165239;
    public static final int login_and_register_padding = 2131165240;
    public static final int margin_chat_activity = 2131165241;
    public static final int my_follow_page_nickname_size = 2131165242;
    public static final int padding_search_bar = 2131165243;
    public static final int self_page_avatar_rim = 2131165244;
    public static final int self_page_avatar_size = 2131165245;
    public static final int self_page_nickname_size = 2131165246;
    public static final int self_page_pay_size = 2131165247;
    public static final int self_page_score_size = 2131165248;
    public static final int shop_list_default_padding = 2131165249;
    public static final int shop_progress_circle_size = 2131165250;
    public static final int sidebar_text_size = 2131165251;
    public static final int size_avatar = 2131165252;
    public static final int splash_btn_padding = 2131165253;
    public static final int splash_btn_text_size = 2131165254;
    public static final int standard_padding = 2131165255;
    public static final int text_large_primary_size = 2131165256;
    public static final int text_large_secondary_size = 2131165257;
    public static final int text_regular_primary_size = 2131165258;
    public static final int tong_btn_text_size_normal = 2131165259;
    public static final int tong_content_zan_size = 2131165260;
    public static final int tong_margin_gap_size_small = 2131165261;
    public static final int tong_margin_gap_size_smaller = 2131165262;
    public static final int tong_page_btn_text_size = 2131165263;
    public static final int tong_page_margin_normal = 2131165264;
    public static final int tong_tab_text_size_large = 2131165265;
    public static final int tong_text_size_normal = 2131165266;
    public static final int tong_text_size_normal_send = 2131165267;
    public static final int tong_text_size_small = 2131165268;
    public static final int umeng_fb_item_content_size = 2131165269;
    public static final int umeng_fb_item_height = 2131165270;
    public static final int umeng_fb_item_line_height = 2131165271;
    public static final int umeng_fb_item_time_size = 2131165272;
    public static final int umeng_fb_record_btn_text_size = 2131165273;
    public static final int umeng_fb_spinner_padding_left = 2131165274;
    public static final int user_avatar_size = 2131165275;
    /**
     * Highest value, 2131165276. That is entry 92 counted from activity_horizontal_margin's entry
     * 0 (2131165276 minus 2131165184).
     */
    public static final int user_des_min_height = 2131165276;
}
