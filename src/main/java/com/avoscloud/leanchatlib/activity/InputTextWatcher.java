package com.avoscloud.leanchatlib.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send button shows while there is text to send; with none, the emotion button takes its
 * place.
 */
class InputTextWatcher implements TextWatcher {
    final ChatActivity activity;

    InputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.showEmotionButton();
        } else {
            activity.showKeyboardButton();
        }
    }
}
