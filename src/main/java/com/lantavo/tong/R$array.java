/*
 * Holds IDs of array resources. The two lowest values, 2131230720 and 2131230721, belong to the
 * last two fields listed, so listing order does not follow value order.
 */
package com.lantavo.tong;

public final class R$array {
    public static final int choose_picture = 2131230722;
    public static final int country_codes = 2131230723;
    public static final int umeng_fb_contact_key_array = 2131230720;
    public static final int umeng_fb_contact_type_array = 2131230721;
}
