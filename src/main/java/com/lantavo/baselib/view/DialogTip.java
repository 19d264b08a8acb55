/*
 * Builds a tip dialog from values set on the instance before it is shown; onCreateView reads them
 * once to fill the dialog_tip layout. An unset value either hides its part or keeps the layout's
 * own text. The window background is made transparent, so only the layout's own drawing shows.
 */
package com.lantavo.baselib.view;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.baselib.R;

/**
 * 提示对话框：可选图标、标题、内容，确定按钮和可选的取消按钮
 * 点击确定时先执行设置的监听，再关闭对话框
 */
public class DialogTip extends DialogFragment {
    private String title;
    private String message;
    /**
     * A drawable resource id; 0 means no icon and hides the image view.
     */
    private int icon;
    private boolean showCancel;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void showCancelButton() {
        showCancel = true;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View content = inflater.inflate(R.layout.dialog_tip, container, false);

        ImageView iconView = content.findViewById(R.id.tip_icon);
        iconView.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
        if (icon != 0) iconView.setImageResource(icon);
        TextView titleView = content.findViewById(R.id.tip_title);
        // A null or empty title hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        ((TextView) content.findViewById(R.id.tip_message)).setText(message);

        Button cancel = content.findViewById(R.id.tip_cancel);
        // Hidden unless showCancelButton was called; when shown, it only dismisses and never calls
        // the listener.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        if (negativeText != null) cancel.setText(negativeText);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = content.findViewById(R.id.tip_ok);
        // A null text keeps the button label from the layout.
        if (positiveText != null) ok.setText(positiveText);
        ok.setOnClickListener(v -> {
            // Runs before dismiss, while the dialog is still attached, and receives the ok button
            // as its view.
            if (listener != null) listener.onClick(v);
            dismiss();
        });
        return content;
    }
}
