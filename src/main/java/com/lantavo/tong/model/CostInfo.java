package com.lantavo.tong.model;

import java.io.Serializable;

/**
 * 资金流水记录
 *
 */
public class CostInfo implements Serializable {

    public int id;

    public int cashPickupId;

    /**
     * 费用类型   1[提成收益]  2[报销] 3[退卡押金]  4[代理商提现] 5[代理商收益]  6[市场专员推广押金]  7[充值会员费收益]
     * 0:饼吧押金   1:微信支付 2:支付宝 3:银联
     */
    public int type;

    /**
     * money is a double, so sums over many entries can pick up binary rounding.
     */
    public double money;

    public String disposeBy3rdStr;

    public int status;

    public int userId;

    public String addTime;

    public String updateTime;

    /**
     * sortTime is a long here, while the shop models keep it as a double.
     */
    public long sortTime;

}
