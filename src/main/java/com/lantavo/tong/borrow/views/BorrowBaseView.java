/*
 * A clickable constraint layout that fades to 30% opacity when disabled and returns to full
 * opacity when enabled, so unavailable choices in the borrow views look dimmed.
 */
package com.lantavo.tong.borrow.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class BorrowBaseView extends ConstraintLayout {

    public BorrowBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1f);
        } else {
            setAlpha(0.3f);
        }
    }

}
