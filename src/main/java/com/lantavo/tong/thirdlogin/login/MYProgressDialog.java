/*
 * Centered dialog built from a fixed style and layout, with one text view whose message can be
 * replaced or hidden. Touches outside the dialog do not dismiss it, and show() swallows any
 * exception.
 */
package com.lantavo.tong.thirdlogin.login;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lantavo.tong.R;

public class MYProgressDialog extends Dialog {

    private TextView mMessage;

    public MYProgressDialog(Context context) {
        super(context, R.style.MyProgressDialog);
        init();
    }

    private void init() {
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_my_progress);
        setCanceledOnTouchOutside(false);
        mMessage = (TextView) findViewById(R.id.progress_message);
    }

    public void hideMessage() {
        // Nothing here sets visibility back, so after this call setMessage still changes the text
        // but it stays hidden.
        mMessage.setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch(Exception e) {
            // failures while showing are ignored
        }
    }
}
