/*
 * Maps rental-record type codes to fixed states with display labels. fromCode turns every code
 * other than -1 and 1 into RETURNED, and toString gives the label. Labels are resolved once, when
 * the enum class is initialized, so PageUtil must already hold a Context by then.
 */
package com.lantavo.user.enums;

import com.lantavo.baselib.util.PageUtil;
import com.lantavo.user.R;

/**
 * 充电宝租借记录状态
 */
public enum ERecordType {
    FAILED(-1, resolveString(R.string.record_type_failed)), //租借失败

    RENTING(1, resolveString(R.string.record_type_renting)), //租借中

    RETURNED(2, resolveString(R.string.record_type_returned)); //已归还

    private int typeCode = 1;
    private String label = "";

    private ERecordType(int code, String label) {
        this.typeCode = code;
        this.label = label;
    }

    public static ERecordType fromCode(int code) {
        switch (code) {
            case -1:
                return ERecordType.FAILED;
            case 1:
                return ERecordType.RENTING;
            default:
                return ERecordType.RETURNED;
        }
    }

    @Override
    public String toString() {
        return label;
    }

    private static String resolveString(int res) {
        return PageUtil.getInstance().getContext().getString(res);
    }
}
