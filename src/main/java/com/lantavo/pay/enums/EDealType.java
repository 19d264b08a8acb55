/*
 * Maps the integer type code of a financial record to an enum constant that carries a display
 * label. Each label is read from string resources once, when the enum class is first initialised,
 * through the context held by PageUtil. That context therefore has to be available before any
 * constant is touched. A label resolved then does not follow later changes to the resources in
 * use.
 */
package com.lantavo.pay.enums;

import com.lantavo.baselib.util.PageUtil;
import com.lantavo.pay.R;

/**
 * 财务记录类型
 */
public enum EDealType {
    /**
     * DEFAULT has an empty label, so an unknown type prints as an empty string.
     */
    DEFAULT(0, ""), //默认

    PICK_UP(1, resolveString(R.string.deallist_type1)), //提现

    BALANCE_CHARGE(2, resolveString(R.string.deallist_type2)), //预存款充值

    DEPOST_CHARGE(3, resolveString(R.string.deallist_type3)), //押金充值

    BUY_LINE(4, resolveString(R.string.deallist_type4)), //购买充电线

    BUY_CDB(5, resolveString(R.string.deallist_type5)), //购买充电宝

    LDB_PAY(6, resolveString(R.string.deallist_type6)); //充电支付


    private int typeCode = 1;
    private String label = "";

    private EDealType(int code, String label) {
        this.typeCode = code;
        this.label = label;
    }

    /**
     * Codes 1 to 6 map to their constants; any other code, such as 0 or 7, gives DEFAULT.
     */
    public static EDealType fromCode(int code) {
        switch (code) {
            case 1:
                return EDealType.PICK_UP;
            case 2:
                return EDealType.BALANCE_CHARGE;
            case 3:
                return EDealType.DEPOST_CHARGE;
            case 4:
                return EDealType.BUY_LINE;
            case 5:
                return EDealType.BUY_CDB;
            case 6:
                return EDealType.LDB_PAY;
            default:
                return EDealType.DEFAULT;
        }
    }

    /**
     * Unlike EDealStatus, this returns the localized label, not the numeric code.
     */
    @Override
    public String toString() {
        return label;
    }

    private static String resolveString(int res) {
        return PageUtil.getInstance().getContext().getString(res);
    }
}
