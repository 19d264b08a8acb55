package com.avoscloud.leanchatlib.message;

import java.util.Arrays;
import java.util.List;

/**
 * The emotions of the emotion panel, one list per page. They are emoji characters, so a text
 * holding them shows them as they are.
 */
public class EmotionSource {
    public static final List<List<String>> groups = Arrays.asList(
            Arrays.asList("\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18",
                    "\uD83D\uDE1C", "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31",
                    "\uD83D\uDE34", "\uD83D\uDE37", "\uD83E\uDD14", "\uD83D\uDE44"),
            Arrays.asList("\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA",
                    "\u2764", "\uD83D\uDC94", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83C\uDF81",
                    "\u2615", "\uD83D\uDD0B", "\u26A1", "\uD83D\uDCF1"));
}
