/*
 * Maps the integer status code of a transaction record to an enum constant, and back to its
 * numeric text through toString; for example, REFUND prints as "2".
 */
package com.lantavo.pay.enums;

/**
 * 交易状态
 */
public enum EDealStatus {
    DEFAULT(0), //默认

    FAILED(-1), //失败

    WORKING(1), //处理中

    REFUND(2), //退款中

    MONEY_BACK(3); //退款到账


    private int code = 1;

    private EDealStatus(int code) {
        this.code = code;
    }

    /**
     * Only -1, 1, 2 and 3 have their own constants, so 0 and any other unknown code, such as 7,
     * fall through to DEFAULT.
     */
    public static EDealStatus fromCode(int code) {
        switch (code) {
            case 1:
                return EDealStatus.WORKING;
            case 2:
                return EDealStatus.REFUND;
            case 3:
                return EDealStatus.MONEY_BACK;
            case -1:
                return EDealStatus.FAILED;
            default:
                return EDealStatus.DEFAULT;
        }
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
