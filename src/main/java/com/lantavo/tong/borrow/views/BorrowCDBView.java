/*
 * Shows one of three panels for a device: an empty panel, a choice of line types, or a single
 * option without a line. setDeviceCheck stores the bean and redraws. The bound fields must be
 * filled before a non-null bean arrives.
 */
package com.lantavo.tong.borrow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lantavo.baselib.model.devicecheck.DeviceCheckBean;
import com.lantavo.tong.R;

public class BorrowCDBView extends RelativeLayout {
	
	@BindView(R.id.cdb_empty)
	LinearLayout cdbEmptyPanel;

	@BindView(R.id.cdb_no_line_panel)
	LinearLayout cdbNoLinePanel;

	@BindView(R.id.cdb_no_line)
	BorrowBaseView cdbNoLineView;

	@BindView(R.id.cdb_line_panel)
	LinearLayout cdbLinePanel;

	@BindView(R.id.cdb_line_type_apple)
	BorrowBaseView cdbLineTypeApple;

	@BindView(R.id.cdb_line_type_android)
	BorrowBaseView cdbLineTypeAndroid;

	@BindView(R.id.cdb_line_type_typec)
	BorrowBaseView cdbLineTypeTypeC;

	@BindView(R.id.cdb_line_type_classic)
	BorrowBaseView cdbLineTypeClassic;

	/**
	 * Stays null until setDeviceCheck runs, and updateView does nothing while it is null.
	 */
	private DeviceCheckBean deviceCheck = null;

	public BorrowCDBView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateView() {
		if (deviceCheck == null) {
			return;
		}

		// Each branch sets all three panels, so exactly one panel is visible after any update.
		if (deviceCheck.hasCDB() == false) {
			cdbEmptyPanel.setVisibility(VISIBLE);
			cdbLinePanel.setVisibility(GONE);
			cdbNoLinePanel.setVisibility(GONE);
		} else if (deviceCheck.getCdb().getIsSupportCDBwithLine() > 0) {
			cdbEmptyPanel.setVisibility(GONE);
			cdbLinePanel.setVisibility(VISIBLE);
			cdbNoLinePanel.setVisibility(GONE);

			// 线路类型：1 苹果，2 安卓，3 Type-C，0 经典
			cdbLineTypeApple.setEnabled(deviceCheck.canBorrow(1));
			cdbLineTypeAndroid.setEnabled(deviceCheck.canBorrow(2));
			cdbLineTypeTypeC.setEnabled(deviceCheck.canBorrow(3));
			cdbLineTypeClassic.setEnabled(deviceCheck.canBorrow(0));
		} else {
			// The device has a power bank but no line support. setEnabled(true) also puts the
			// single option back to full opacity.
			cdbEmptyPanel.setVisibility(GONE);
			cdbLinePanel.setVisibility(GONE);
			cdbNoLinePanel.setVisibility(VISIBLE);
			cdbNoLineView.setEnabled(true);
		}
	}

    public void setDeviceCheck(DeviceCheckBean deviceCheckBean) {
        deviceCheck = deviceCheckBean;
        updateView();
    }

}
