/*
 * Holds integer IDs for animation resources, one static final int per animation, which code passes
 * to Android calls that load an animation by ID. Values run one apart from 2130968576 to
 * 2130968586, in the order the fields are listed.
 */
package com.lantavo.tong;

public final class R$anim {
    public static final int chat_anim_voice_left = 2130968576;
    public static final int chat_anim_voice_right = 2130968577;
    public static final int dialog_bottom_in = 2130968578;
    public static final int dialog_bottom_out = 2130968579;
    public static final int pop_in = 2130968580;
    public static final int pull_to_refresh_anim = 2130968581;
    public static final int slide_in_from_bottom = 2130968582;
    public static final int slide_in_from_top = 2130968583;
    public static final int slide_out_to_bottom = 2130968584;
    public static final int slide_out_to_top = 2130968585;
    public static final int umeng_fb_audio_play_anim = 2130968586;
}
