/*
 * Describes one shop picture by id, owning shopId, picHost and picName. Gson fills it from JSON,
 * and it can be passed as a Parcelable or Serializable.
 */
package com.lantavo.baselib.model.nearbygetList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopPic implements Parcelable, Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("picHost")
    private String picHost;
    @Expose
    @SerializedName("picName")
    private String picName;
    @Expose
    @SerializedName("shopId")
    private Integer shopId;

    /**
     * Required by the Parcelable framework to rebuild instances, and delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<ShopPic> CREATOR = new Creator<ShopPic>() {
        @Override
        public ShopPic createFromParcel(Parcel source) {
            return new ShopPic(source);
        }

        @Override
        public ShopPic[] newArray(int size) {
            return new ShopPic[size];
        }
    };

    public ShopPic() {
    }

    /**
     * Reads id, picHost, picName and shopId in the same order writeToParcel writes them. Changing
     * one side without the other puts values into the wrong fields.
     */
    protected ShopPic(Parcel in) {
        // readValue keeps a null id as null, matching writeValue on the writing side.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.picHost = in.readString();
        this.picName = in.readString();
        this.shopId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    public String getPicHost() {
        return picHost;
    }

    public String getPicName() {
        return picName;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPicHost(String picHost) {
        this.picHost = picHost;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed ids go through writeValue so that a null id or shopId round-trips as null.
        dest.writeValue(this.id);
        dest.writeString(this.picHost);
        dest.writeString(this.picName);
        dest.writeValue(this.shopId);
    }
}
