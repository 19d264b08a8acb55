/*
 * Maps attribute names to integer IDs for attributes that layouts and styles can set on views.
 * There is one static final int per attribute and no behavior. Each value is a constant
 * expression, so Java inlines it into any class that reads it, and a changed value only reaches
 * classes rebuilt against it. The values fill 2130771968 to 2130772046 with no gaps, 79 fields in
 * all. The list is alphabetical while the values follow a different order, so no code should work
 * out one ID from a neighbour's value.
 */
package com.lantavo.tong;

public final class R$attr {
    /**
     * Comes first in the listing because uppercase letters sort before lowercase ones. Its value
     * 2130772012 falls mid-range, between ptrDrawableBottom at 2130772011 and corner_radius at
     * 2130772013.
     */
    public static final int RectAdius = 2130772012;
    public static final int barColor = 2130771979;
    public static final int barLength = 2130771987;
    public static final int barWidth = 2130771986;
    public static final int border_color = 2130772015;
    public static final int border_width = 2130772014;
    public static final int cacheColorHint = 2130772030;
    public static final int circleColor = 2130771984;
    public static final int circlePadding = 2130771990;
    public static final int clockWiseColor = 2130771991;
    public static final int clockWiseWidth = 2130771992;
    public static final int columnWidth = 2130772037;
    public static final int contourColor = 2130771988;
    public static final int contourSize = 2130771989;
    public static final int corner_radius = 2130772013;
    public static final int delayMillis = 2130771983;
    public static final int drawSelectorOnTop = 2130772026;
    /**
     * Holds the lowest value in the class, 2130771968. In hexadecimal that is 0x7F010000, which
     * under Android's resource ID layout is package 0x7F, type index 0x01 and entry 0. Every other
     * attribute here differs only in the low 16 bits.
     */
    public static final int gravity = 2130771968;
    public static final int gridViewStyle = 2130771969;
    public static final int horizontalSpacing = 2130772034;
    public static final int imageHeight = 2130771972;
    public static final int imageReflectionRatio = 2130771975;
    public static final int imageWidth = 2130771971;
    public static final int left = 2130771970;
    public static final int listSelector = 2130772025;
    public static final int mutate_background = 2130772016;
    public static final int numColumns = 2130772039;
    public static final int numRows = 2130772040;
    public static final int oval = 2130772017;
    public static final int ptrAdapterViewBackground = 2130772009;
    public static final int ptrAnimationStyle = 2130772005;
    public static final int ptrDrawable = 2130771999;
    public static final int ptrDrawableBottom = 2130772011;
    public static final int ptrDrawableEnd = 2130772001;
    public static final int ptrDrawableStart = 2130772000;
    public static final int ptrDrawableTop = 2130772010;
    public static final int ptrHeaderBackground = 2130771994;
    public static final int ptrHeaderSubTextColor = 2130771996;
    public static final int ptrHeaderTextAppearance = 2130772003;
    public static final int ptrHeaderTextColor = 2130771995;
    public static final int ptrListViewExtrasEnabled = 2130772007;
    public static final int ptrMode = 2130771997;
    public static final int ptrOverScroll = 2130772002;
    public static final int ptrRefreshableViewBackground = 2130771993;
    public static final int ptrRotateDrawableWhilePulling = 2130772008;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772006;
    public static final int ptrShowIndicator = 2130771998;
    public static final int ptrSubHeaderTextAppearance = 2130772004;
    public static final int radius = 2130771985;
    public static final int reflectionGap = 2130771974;
    public static final int rimColor = 2130771980;
    public static final int rimWidth = 2130771981;
    public static final int rowHeight = 2130772038;
    public static final int scrollDirectionLandscape = 2130772033;
    public static final int scrollDirectionPortrait = 2130772032;
    public static final int scrollingCache = 2130772028;
    public static final int smoothScrollbar = 2130772031;
    public static final int spinSpeed = 2130771982;
    /**
     * A separate ID from border_color, 2130772023 against 2130772015, so code must pick the name
     * matching the attribute it reads; the two are not interchangeable.
     */
    public static final int sriv_border_color = 2130772023;
    public static final int sriv_border_width = 2130772022;
    public static final int sriv_left_bottom_corner_radius = 2130772020;
    public static final int sriv_left_top_corner_radius = 2130772018;
    public static final int sriv_oval = 2130772024;
    public static final int sriv_right_bottom_corner_radius = 2130772021;
    public static final int sriv_right_top_corner_radius = 2130772019;
    public static final int stackFromBottom = 2130772027;
    public static final int stretchMode = 2130772036;
    public static final int text = 2130771976;
    public static final int textColor = 2130771977;
    public static final int textSize = 2130771978;
    public static final int transcriptMode = 2130772029;
    public static final int verticalSpacing = 2130772035;
    public static final int vpiCirclePageIndicatorStyle = 2130772041;
    public static final int vpiIconPageIndicatorStyle = 2130772042;
    public static final int vpiLinePageIndicatorStyle = 2130772043;
    /**
     * At 2130772045 this is one above vpiTitlePageIndicatorStyle's 2130772044, the reverse of
     * their listed order.
     */
    public static final int vpiTabPageIndicatorStyle = 2130772045;
    public static final int vpiTitlePageIndicatorStyle = 2130772044;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772046;
    /**
     * Listed last, yet at 2130771973 it is five above gravity's 2130771968 and among the lowest
     * values in the class.
     */
    public static final int withReflection = 2130771973;
}
