package com.avoscloud.leanchatlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.avoscloud.leanchatlib.message.ChatTextFormatter;

/**
 * The chat input: text put into it is shown the way a chat bubble shows it.
 */
public class EmotionEditText extends EditText {

    public EmotionEditText(Context context) {
        super(context);
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null || text.length() == 0 ? text
                : ChatTextFormatter.format(getContext(), text.toString()), type);
    }
}
