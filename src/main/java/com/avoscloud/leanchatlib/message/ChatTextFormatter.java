package com.avoscloud.leanchatlib.message;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.List;

/**
 * A chat text as a bubble shows it: each emotion of EmotionSource is drawn larger than the words
 * around it.
 */
public class ChatTextFormatter {
    private static final float EMOTION_SCALE = 1.3f;

    public static CharSequence format(Context context, String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        for (List<String> group : EmotionSource.groups) {
            for (String emotion : group) {
                for (int at = text.indexOf(emotion); at >= 0; at = text.indexOf(emotion, at + emotion.length())) {
                    spannable.setSpan(new RelativeSizeSpan(EMOTION_SCALE), at, at + emotion.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }
}
