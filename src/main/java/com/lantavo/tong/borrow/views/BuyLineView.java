/*
 * Shows the option to buy a charging line for a device. updateView runs from setDeviceCheck and
 * setBuyLineCoupon. It either dims the whole option when the bean offers no line for sale, or
 * fills in the title, price text, coupon badge and available line types. setSelectLineMode only
 * swaps the main option and the type panel and does not redraw.
 */
package com.lantavo.tong.borrow.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lantavo.baselib.model.devicecheck.DeviceCheckBean;
import com.lantavo.baselib.model.devicecheck.Line;
import com.lantavo.baselib.model.webticketget.Ticket;
import com.lantavo.tong.R;
import com.lantavo.tong.util.Tool;

public class BuyLineView extends RelativeLayout {
	
	@BindView(R.id.buy_line_view)
	BorrowBaseView  buyLineView;

	@BindView(R.id.buy_line_title)
	TextView buyLineTitleTV;

	@BindView(R.id.buy_line_desc_panel)
	LinearLayout buyLineDescPanel;

	@BindView(R.id.buy_line_desc)
	TextView buyLineDescTV;

	@BindView(R.id.buy_line_discount_view)
	ConstraintLayout buyLineDiscountView;

	@BindView(R.id.buy_line_discount)
	TextView buyLineDiscountTV;

	@BindView(R.id.line_type_panel)
	LinearLayout lineTypePanel;

	@BindView(R.id.line_type_apple)
	BorrowBaseView lineTypeApple;

	@BindView(R.id.line_type_android)
	BorrowBaseView lineTypeAndroid;

	@BindView(R.id.line_type_typec)
	BorrowBaseView lineTypeTypec;
	
	private DeviceCheckBean deviceCheck = null;
	/**
	 * Drives both the price text and the discount badge; null hides the badge.
	 */
	private Ticket buyLineCoupon = null;
	private boolean selectLineMode = false;

	public BuyLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateView() {
		if (deviceCheck == null) {
			return;
		}

		Line line = deviceCheck.getLine();
		// A missing line and a non-positive getCanSellLine count alike as no sale.
		if (line == null || line.getCanSellLine() <= 0) {
			buyLineView.setEnabled(false);

			buyLineTitleTV.setText(Tool.getAppString(R.string.buy_line_title_unsupport));
			buyLineDescPanel.setVisibility(GONE);
			// INVISIBLE keeps the badge's space in the layout, while the GONE description panel
			// collapses.
			buyLineDiscountView.setVisibility(INVISIBLE);

			lineTypeApple.setEnabled(false);
			lineTypeAndroid.setEnabled(false);
			lineTypeTypec.setEnabled(false);
		} else {
			buyLineView.setEnabled(true);

			buyLineTitleTV.setText(Tool.getAppString(R.string.buy_line_title));
			buyLineDescPanel.setVisibility(VISIBLE);
			buyLineDescTV.setText(Tool.buildPriceText(deviceCheck, buyLineCoupon));
			buyLineDiscountView.setVisibility(buyLineCoupon != null ? VISIBLE : INVISIBLE);

			if (buyLineCoupon != null) {
				// A discount of 0.009 or below is shown as free. The discount is a price multiplier,
				// shown in tenths and truncated, so 0.85 shows as 8.
				float discount = buyLineCoupon.getDiscountInfo().getDiscount().floatValue();
				// A discount of 0.05 passes this check yet prints 0, since 0.5 truncates to 0.
				if (discount <= 0.009) {
					buyLineDiscountTV.setText(Tool.getAppString(R.string.discount_free));
				} else {
					buyLineDiscountTV.setText(String.format(Tool.getAppString(R.string.discount_format), (int)(discount * 10)));
				}
			}

			// Each type is enabled only when its count exceeds 5, so a count of exactly 5 leaves
			// it dimmed.
			lineTypeApple.setEnabled(line.getIPhone5() > 5);
			lineTypeAndroid.setEnabled(line.getAndroid() > 5);
			lineTypeTypec.setEnabled(line.getTypeC() > 5);
		}
	}

	/**
	 * The panel and the main option are never shown together: true shows the types and removes the
	 * option, and false does the reverse.
	 */
	private void setLineTypesVisible(boolean visible) {
        lineTypePanel.setVisibility(visible ? VISIBLE : GONE);
        buyLineView.setVisibility(visible ? GONE : VISIBLE);
	}

	public void setDeviceCheck(DeviceCheckBean deviceCheckBean) {
        deviceCheck = deviceCheckBean;
        updateView();
    }

    public void setBuyLineCoupon(Ticket ticket) {
        buyLineCoupon = ticket;
        updateView();
    }

    public void setSelectLineMode(boolean isSelectLineMode) {
        selectLineMode = isSelectLineMode;
        setLineTypesVisible(isSelectLineMode);
    }

}
