/*
 * Holds one charging rule as three nullable numbers: a daily payment cap, a free time and a fee
 * mode. Gson fills it from JSON, and it can pass between Android components either as a Parcel or
 * through Java serialization. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.lantavo.baselib.model.ldb.charge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Charge implements Parcelable, Serializable {

    /**
     * Rebuilds instances through the protected Parcel constructor, as the Parcelable contract
     * requires.
     */
    public static final Creator<Charge> CREATOR = new Creator<Charge>() {
        @Override
        public Charge createFromParcel(Parcel source) {
            return new Charge(source);
        }

        @Override
        public Charge[] newArray(int size) {
            return new Charge[size];
        }
    };

    @Expose
    @SerializedName(value = "dayMaxPay")
    private Float dayMaxPay;
    @Expose
    @SerializedName(value = "freeTime")
    private Integer freeTime;
    @Expose
    @SerializedName(value = "feeMode")
    private Integer feeMode;

    /**
     * Four fee-mode codes, 0 to 3. Nothing in this class checks feeMode against them, so any
     * Integer or null can be stored.
     */
    public static final int FEEMODEHALFHOUR = 0;
    public static final int FEEMODEHOUR = 1;
    public static final int FEEMODETWOHOUR = 2;
    public static final int FEEMODEDAY = 3;

    public Charge() {
    }

    /**
     * Reads dayMaxPay, freeTime and feeMode in write order. readValue restores a null written by
     * writeValue, so fields that were never set stay null.
     */
    protected Charge(Parcel in) {
        this.dayMaxPay = (Float) in.readValue(Float.class.getClassLoader());
        this.freeTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.feeMode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Float getDayMaxPay() {
        return dayMaxPay;
    }

    public Integer getFeeMode() {
        return feeMode;
    }

    public Integer getFreeTime() {
        return freeTime;
    }

    public void setDayMaxPay(Float dayMaxPay) {
        this.dayMaxPay = dayMaxPay;
    }

    public void setFeeMode(Integer feeMode) {
        this.feeMode = feeMode;
    }

    public void setFreeTime(Integer freeTime) {
        this.freeTime = freeTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed value with its type and accepts null. Reordering these lines
        // needs the same change in the Parcel constructor.
        dest.writeValue(this.dayMaxPay);
        dest.writeValue(this.freeTime);
        dest.writeValue(this.feeMode);
    }
}
