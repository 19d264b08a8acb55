/*
 * Connects LoginActivity's views to its fields and click handlers. That covers the two EditText
 * fields, the code button that is both a field and a click target, and four more click views for
 * login, WeChat, back and the agreement. Each listener is a debouncing listener that forwards to
 * the matching activity method, and each clicked view is kept so unbind can detach it. unbind
 * nulls the target first and throws IllegalStateException if called again, then clears the
 * activity's three fields and all five listeners.
 */
package com.lantavo.tong.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.tong.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View checkCodeView;
    private View loginOkView;
    private View wxLoginView;
    private View backView;
    private View agreementView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.mPhoneNumET = Utils.findRequiredViewAsType(source, R.id.login_phone_num, "field 'mPhoneNumET'", EditText.class);
        target.mCheckCodeET = Utils.findRequiredViewAsType(source, R.id.login_check_code, "field 'mCheckCodeET'", EditText.class);
        // One lookup serves both the field and the click handler, so the description names both
        // for the missing-view error.
        View view = Utils.findRequiredView(source, R.id.login_check_code_do, "field 'mCheckCodeBtn' and method 'checkCodeClick'");
        // castView checks that the found view is a Button before assigning it.
        target.mCheckCodeBtn = Utils.castView(view, R.id.login_check_code_do, "field 'mCheckCodeBtn'", Button.class);

        checkCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkCodeClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.login_ok, "method 'loginOKClick'");
        loginOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOKClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.login_wx, "method 'wxLoginClick'");
        wxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxLoginClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.login_agreement, "method 'agreementClick'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agreementClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local copy, so the activity's fields can still be cleared after the binding
        // drops its reference.
        final LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneNumET = null;
        target.mCheckCodeET = null;
        target.mCheckCodeBtn = null;

        // Listeners are removed before the references are dropped, so taps no longer reach the
        // activity after unbind.
        checkCodeView.setOnClickListener(null);
        checkCodeView = null;
        loginOkView.setOnClickListener(null);
        loginOkView = null;
        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
        backView.setOnClickListener(null);
        backView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
    }
}
