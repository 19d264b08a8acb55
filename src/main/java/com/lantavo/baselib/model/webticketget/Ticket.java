/*
 * A ticket record that Gson maps from JSON, with a nested DiscountInfo. Both classes implement
 * Serializable, so the whole record can go through Java serialization. Every field is a boxed
 * type, so a key missing from the JSON leaves that field null rather than zero. The two int
 * constants are the codes held in the type field.
 */
package com.lantavo.baselib.model.webticketget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ticket implements Serializable {
    /**
     * Codes for the type field. Data.filter compares each ticket's type against an int such as one
     * of these.
     */
    public static final int TYPE_BUY_LINE =0;
    public static final int TYPE_LAIDIAN =1;

    @Expose
    @SerializedName("addTime")
    private String addTime;
    @Expose
    @SerializedName("discountInfo")
    private DiscountInfo discountInfo;
    @Expose
    @SerializedName("discountType")
    private Integer discountType;
    @Expose
    @SerializedName("endTime")
    private String endTime;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("isUse")
    private Integer isUse;
    /**
     * Float and Long fields stay null when the JSON omits them, so callers must check for null
     * before unboxing.
     */
    @Expose
    @SerializedName("money")
    private Float money;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("sortTime")
    private Long sortTime;
    @Expose
    @SerializedName("type")
    private Integer type;

    public String getAddTime() {
        return addTime;
    }

    public DiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsUse() {
        return isUse;
    }

    public Float getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public Long getSortTime() {
        return sortTime;
    }

    /**
     * Data.filter calls intValue() on this value, so any ticket reaching that method must have its
     * type set.
     */
    public Integer getType() {
        return type;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDiscountInfo(DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsUse(Integer isUse) {
        this.isUse = isUse;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortTime(Long sortTime) {
        this.sortTime = sortTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }




}
