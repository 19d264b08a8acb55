/*
 * Holds the device-info payload that Gson fills from its keyed fields: the charge settings, a
 * description string from the server, the payable amount, the shop and a discount deduction.
 * chargeDesc() builds a display price from money and the charge's fee mode. getOrderTotal() adds
 * the deduction back to recover the price before the discount.
 */
package com.lantavo.baselib.model.ldb.deviceinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.ldb.charge.Charge;
import com.lantavo.baselib.model.nearbygetList.ShopModel;

import java.io.Serializable;

public class Data implements Serializable {
    @Expose
    @SerializedName("charge")
    private Charge charge;
    @Expose
    @SerializedName("chargeDesc")
    private String chargeDesc;
    @Expose
    @SerializedName("money")
    private double money;
    @Expose
    @SerializedName("shop")
    private ShopModel shop;
    /**
     * 使用折扣券后，抵扣的钱
     * 这里的money字段是使用折扣券后，应付金额，即money=需付款原价-ticketDeduction
     */
    @Expose
    @SerializedName("ticketDeduction")
    private double ticketDeduction;

    /**
     * Turns money into an hourly or daily price by fee mode. With no charge, or a mode outside 0
     * to 3, it falls back to a plain amount. For money 3.0, mode 0 gives ￥6.0/小时, mode 1 gives
     * ￥3.0/小时, mode 2 gives ￥1.5/小时 and mode 3 gives ￥3.0/天.
     */
    public String chargeDesc() {
        if (charge != null) {
            switch (charge.getFeeMode()) {
                case 0:
                    return String.format("￥%s/小时", money * 2);
                case 1:
                    return String.format("￥%s/小时", money);
                case 2:
                    return String.format("￥%s/小时", money / 2);
                case 3:
                    return String.format("￥%s/天", money);
            }
        }
        return "￥" + money;
    }

    public Charge getCharge() {
        return charge;
    }

    /**
     * Returns the stored server text as is, unlike chargeDesc(), which computes its text each
     * time.
     */
    public String getChargeDesc() {
        return chargeDesc;
    }

    public double getMoney() {
        return money;
    }

    /**
     * 订单原价
     */
    public double getOrderTotal() {
        // money is already net of the deduction, so money 8 and ticketDeduction 2 give a total of
        // 10.
        return money + ticketDeduction;
    }

    public ShopModel getShop() {
        return shop;
    }

    public double getTicketDeduction() {
        return ticketDeduction;
    }

    public void setCharge(Charge charge) {
        this.charge = charge;
    }

    public void setChargeDesc(String chargeDesc) {
        this.chargeDesc = chargeDesc;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setShop(ShopModel shop) {
        this.shop = shop;
    }

    public void setTicketDeduction(double ticketDeduction) {
        this.ticketDeduction = ticketDeduction;
    }
}
