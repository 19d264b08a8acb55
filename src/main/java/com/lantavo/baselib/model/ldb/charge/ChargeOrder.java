/*
 * Models one charge order as parsed from JSON: ids, amounts, status codes, several Long time
 * values and a nested Charge. It can cross Android component boundaries as a Parcel. The Parcel
 * constructor and writeToParcel must visit all seventeen fields in the same order with matching
 * read and write calls, because the Parcel carries no field names. deadlineStr turns deadLine into
 * a styled sentence for display. It pulls its colours from BaseApplication.getInstance(), so that
 * instance must exist before it is called.
 */
package com.lantavo.baselib.model.ldb.charge;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.R;
import com.lantavo.baselib.util.ToolUtil;

import java.io.Serializable;
import java.util.Date;

public class ChargeOrder implements Parcelable, Serializable {

    @Expose
    @SerializedName(value = "id")
    private Long id;

    @Expose
    @SerializedName(value = "money")
    private Double money;

    @Expose
    @SerializedName(value = "chargeStatus")
    private Integer chargeStatus;

    //免费时间截止
    @Expose
    @SerializedName(value = "endFreeTime")
    private Long endFreeTime;

    @Expose
    @SerializedName(value = "payStatus")
    private Integer payStatus;

    @Expose
    @SerializedName(value = "terminal")
    private String terminal;

    /**
     * 用户id
     */
    @Expose
    @SerializedName(value = "userId")
    private Long userId;

    //添加时间
    @Expose
    @SerializedName(value = "addTime")
    private Long addTime;

    /**
     * 费用的描述
     */
    @Expose
    @SerializedName(value = "chargeDesc")
    private String chargeDesc;

    /**
     * The nested Charge is parcelled with writeParcelable, so it may be null. On reading it is
     * rebuilt through Charge.CREATOR.
     */
    @Expose
    @SerializedName(value = "charge")
    private Charge charge;

    /**
     * deadLine is the only field deadlineStr reads. It is passed to new Date(long), so it is taken
     * as milliseconds since the epoch.
     */
    @Expose
    @SerializedName(value = "deadLine")
    private Long deadLine;

    @Expose
    @SerializedName(value = "endTime")
    private Long endTime;

    @Expose
    @SerializedName(value = "payTime")
    private Long payTime;

    @Expose
    @SerializedName(value = "shopName")
    private String shopName;
    @Expose
    @SerializedName(value = "orderStatus")
    private Integer orderStatus;
    @Expose
    @SerializedName(value = "orderDesc")
    private String orderDesc;

    @Expose
    @SerializedName(value = "ticketDeduction")
    private Double ticketDeduction;

    public static final Creator<ChargeOrder> CREATOR = new Creator<ChargeOrder>() {
        @Override
        public ChargeOrder createFromParcel(Parcel source) {
            return new ChargeOrder(source);
        }

        @Override
        public ChargeOrder[] newArray(int size) {
            return new ChargeOrder[size];
        }
    };

    public ChargeOrder() {
    }

    /**
     * Must mirror writeToParcel field by field. Boxed numbers use readValue so nulls survive, and
     * strings use readString.
     */
    protected ChargeOrder(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.money = (Double) in.readValue(Double.class.getClassLoader());
        this.chargeStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.endFreeTime = (Long) in.readValue(Long.class.getClassLoader());
        this.payStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.terminal = in.readString();
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.addTime = (Long) in.readValue(Long.class.getClassLoader());
        this.chargeDesc = in.readString();
        // The class loader lets readParcelable locate Charge's CREATOR for the nested object.
        this.charge = in.readParcelable(Charge.class.getClassLoader());
        this.deadLine = (Long) in.readValue(Long.class.getClassLoader());
        this.endTime = (Long) in.readValue(Long.class.getClassLoader());
        this.payTime = (Long) in.readValue(Long.class.getClassLoader());
        this.shopName = in.readString();
        this.orderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderDesc = in.readString();
        this.ticketDeduction = (Double) in.readValue(Double.class.getClassLoader());
    }

    public Long getAddTime() {
        return addTime;
    }

    public Charge getCharge() {
        return charge;
    }

    public String getChargeDesc() {
        return chargeDesc;
    }

    public Integer getChargeStatus() {
        return chargeStatus;
    }

    public Long getDeadLine() {
        return deadLine;
    }

    public Long getEndFreeTime() {
        return endFreeTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public Double getMoney() {
        return money;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public Long getPayTime() {
        return payTime;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTerminal() {
        return terminal;
    }

    public Double getTicketDeduction() {
        return ticketDeduction;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public void setCharge(Charge charge) {
        this.charge = charge;
    }

    public void setChargeDesc(String chargeDesc) {
        this.chargeDesc = chargeDesc;
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setDeadLine(Long deadLine) {
        this.deadLine = deadLine;
    }

    public void setEndFreeTime(Long endFreeTime) {
        this.endFreeTime = endFreeTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTicketDeduction(Double ticketDeduction) {
        this.ticketDeduction = ticketDeduction;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Builds an optional day prefix, then the time text, then a fixed suffix. The whole text is
     * gray at 14dp, and only the time part is blue. deadLine must be non-null here, because
     * unboxing a null into new Date(long) throws NullPointerException.
     */
    public SpannableStringBuilder deadlineStr() {
        SpannableStringBuilder allStr = new SpannableStringBuilder();

        // Only month and day (MM-dd) of the deadline are compared with the device's current date
        // to choose the wording.
        String mdDate = ToolUtil.formatDate(new Date(getDeadLine()), "MM-dd");
        String mdNowDate = ToolUtil.formatDate(new Date(), "MM-dd");
        Context application = BaseApplication.getInstance();
        ForegroundColorSpan appBlueSpan = new ForegroundColorSpan(application.getResources().getColor(R.color.app_blue));
        ForegroundColorSpan appGraySpan = new ForegroundColorSpan(application.getResources().getColor(R.color.app_gray));
        // start marks where the time text begins: just after the prefix, or 0 when no prefix is
        // added.
        int start = 0;
        String hHmm = "";

        // The true flag makes 14 a size in density-independent pixels rather than raw pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14 , true);

        // When the deadline has the same month and day as now, the 3-character prefix "今天 " is
        // added, start becomes 3, and only HH:mm is shown. Example: a deadline at 18:30 today
        // gives that prefix, then "18:30" in blue over characters 3 to 8, then the suffix.
        if (mdDate.contentEquals(mdNowDate)) {
            allStr.append("今天 ");
            start = allStr.length();

            hHmm = ToolUtil.formatDate(new Date(getDeadLine()), "HH:mm");

        } else {
            // Tomorrow is taken as now plus exactly 24 hours (86,400,000 ms), then reduced to
            // MM-dd for the comparison.
            String tomorrow = ToolUtil.formatDate(new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24), "MM-dd");

            if (mdDate.contentEquals(tomorrow)) {
                allStr.append("明天 ");
                start = allStr.length();

                hHmm = ToolUtil.formatDate(new Date(getDeadLine()), "HH:mm");
            } else {
                // Neither today nor tomorrow: no prefix is added and start stays 0, so blue covers
                // the full 16-character "yyyy-MM-dd HH:mm" text.
                hHmm = ToolUtil.formatDate(new Date(getDeadLine()), "yyyy-MM-dd HH:mm");
            }
        }

        allStr.append(hHmm);
        allStr.append(" 之前可任意使用桌面宝");

        // INCLUSIVE_INCLUSIVE lets the gray colour also cover text inserted later at either edge.
        allStr.setSpan(appGraySpan, 0, allStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // start + hHmm.length() ends the blue span just before the suffix's leading space. The
        // span is set after the gray one, and EXCLUSIVE_EXCLUSIVE keeps it from growing when text
        // is inserted at its edges.
        allStr.setSpan(appBlueSpan, start, start + hHmm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        allStr.setSpan(ass, 0 , allStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return allStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the Parcel layout, so any new field must be added at the
        // same position in the Parcel constructor.
        dest.writeValue(this.id);
        dest.writeValue(this.money);
        dest.writeValue(this.chargeStatus);
        dest.writeValue(this.endFreeTime);
        dest.writeValue(this.payStatus);
        dest.writeString(this.terminal);
        dest.writeValue(this.userId);
        dest.writeValue(this.addTime);
        dest.writeString(this.chargeDesc);
        // writeParcelable writes a null marker when charge is null; otherwise it writes the class
        // name followed by Charge's own fields.
        dest.writeParcelable(this.charge, flags);
        dest.writeValue(this.deadLine);
        dest.writeValue(this.endTime);
        dest.writeValue(this.payTime);
        dest.writeString(this.shopName);
        dest.writeValue(this.orderStatus);
        dest.writeString(this.orderDesc);
        dest.writeValue(this.ticketDeduction);
    }
}
