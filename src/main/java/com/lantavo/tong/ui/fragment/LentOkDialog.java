/*
 * A non-cancelable, translucent confirmation dialog that holds a string passed as
 * "Waif_float_lent". The send button forwards that string under the same key to SendPageActivity
 * and closes the dialog. Tapping the parent layout or pressing back only closes it.
 */
package com.lantavo.tong.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lantavo.tong.R;
import com.lantavo.tong.ui.activity.SendPageActivity;

public class LentOkDialog extends DialogFragment implements View.OnClickListener {

    private RelativeLayout mImgUp;
    private RelativeLayout mImgDn;
    private RelativeLayout mCerten;

    private View mView;
    private String mCdb;
    private View layout_parent;
    private View sendmsgView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        // Because the dialog cannot be canceled, back and outside taps are handled by the key
        // listener and the layout_parent click instead.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_tong_lend_ok, null);
        layout_parent = mView.findViewById(R.id.layout_parent);
        // A tap on the full-screen parent layout works as the close-on-outside-touch that
        // setCancelable(false) turned off.
        layout_parent.setOnClickListener(this);

        mImgUp = (RelativeLayout) mView.findViewById(R.id.borrow_ing_up);
        mImgDn = (RelativeLayout) mView.findViewById(R.id.borrow_ing_down);
        mCerten = (RelativeLayout) mView.findViewById(R.id.borrow_ing_user);

        sendmsgView = mView.findViewById(R.id.button_send);
        sendmsgView.setOnClickListener(this);

        // Read each time the view is created. A missing key yields null, which is passed on to the
        // intent unchanged.
        mCdb = getArguments().getString("Waif_float_lent");

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    handled = true;
                }
                return handled;
            }

        });

        return mView;
    }

    @Override
    public void onClick(View v) {
        if (v == sendmsgView) {
            // Uses the same extra key this dialog read its argument from.
            Intent mIntent = new Intent(getActivity(), SendPageActivity.class);
            mIntent.putExtra("Waif_float_lent", mCdb);
            startActivity(mIntent);
            dismiss();
        } else if (v == layout_parent) {
            dismiss();
        }
    }

    /**
     * Only delegates to the superclass. mCdb is not saved here, because it is read from the
     * arguments again when the view is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
