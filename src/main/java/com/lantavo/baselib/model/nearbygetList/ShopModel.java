/*
 * Models one shop as returned by the server, with its location, contact numbers, counts of power
 * banks to borrow and return, opening hours and descriptive strings. Gson fills it by key. It can
 * also be passed between Android components as a Parcelable or embedded in Serializable beans such
 * as the device-info Data. The Parcel constructor and writeToParcel must stay in step, because a
 * Parcel is a flat stream read back in the order it was written.
 */
package com.lantavo.baselib.model.nearbygetList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable is needed as well as Parcelable because Data holds a ShopModel and itself
 * implements Serializable.
 */
public class ShopModel implements Parcelable, Serializable {
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("areaId")
    private Integer areaId;
    @Expose
    /**
     * 可借充电宝数量
     */
    @SerializedName("canBorrowCnt")
    private Integer canBorrowCnt;
    @Expose
    /**
     * 可归还数量
     */
    @SerializedName("canReturnCnt")
    private Integer canReturnCnt;
    @Expose
    @SerializedName("cityId")
    private Integer cityId;
    @Expose
    @SerializedName("contact")
    private String contact;
    @Expose
    @SerializedName("cooperationPhone")
    private String cooperationPhone;
    @Expose
    @SerializedName("customerServicePhone")
    private String customerServicePhone;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lng")
    private Double lng;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("navAddress")
    private String navAddress;
    @Expose
    @SerializedName("opStatus")
    private Integer opStatus;
    @Expose
    @SerializedName("sortTime")
    private Long sortTime;
    @Expose
    @SerializedName("tel")
    private String tel;
    @Expose
    @SerializedName("provinceId")
    private Integer provinceId;
    /**
     * Starts as null, so a response without shopPics leaves it null rather than empty.
     */
    @Expose
    @SerializedName("shopPics")
    private ArrayList<String> shopPics = null;
    @Expose
    /**
     * 设备是否失联，0：正常 1：表示失联
     */
    @SerializedName("isLostLink")
    private Integer isLostLink;

    /**
     * Kept as raw text here, unlike the structured Charge object used by the device-info Data
     * bean.
     */
    @Expose
    @SerializedName("charge")
    private String charge;

    /**
     * openTime and closedTime are stored as the server's strings and are not parsed into times.
     */
    @Expose
    @SerializedName("openTime")
    private String openTime;

    @Expose
    @SerializedName("closedTime")
    private String closedTime;

    @Expose
    @SerializedName("ldbNum")
    private Integer ldbNum;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("subType")
    private String subType;

    @Expose
    @SerializedName("consumption")
    private String consumption;

    @Expose
    @SerializedName("recommend")
    private String recommend;


    /**
     * The Parcelable framework finds this field by name to rebuild instances. createFromParcel
     * delegates to the protected Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<ShopModel> CREATOR = new Creator<ShopModel>() {
        @Override
        public ShopModel createFromParcel(Parcel source) {
            return new ShopModel(source);
        }

        @Override
        public ShopModel[] newArray(int size) {
            return new ShopModel[size];
        }
    };

    /**
     * Leaves every field null. Gson can use this no-arg constructor when it builds instances from
     * JSON.
     */
    public ShopModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a line on one side only shifts every later value into the wrong field, or makes a
     * cast throw ClassCastException.
     */
    protected ShopModel(Parcel in) {
        this.address = in.readString();
        // readValue returns null when the writer stored null, so boxed fields keep their null
        // state across the Parcel.
        this.canBorrowCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.canReturnCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.contact = in.readString();
        this.cooperationPhone = in.readString();
        this.customerServicePhone = in.readString();
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
        this.logo = in.readString();
        this.name = in.readString();
        this.navAddress = in.readString();
        this.opStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sortTime = (Long) in.readValue(Long.class.getClassLoader());
        this.tel = in.readString();
        // Returns null when writeStringList was given null, and otherwise a new list of the
        // written strings.
        this.shopPics = in.createStringArrayList();
        this.isLostLink = (Integer) in.readValue(Integer.class.getClassLoader());

        // These fields follow isLostLink in the stream. A new field goes at the same position in
        // both this constructor and writeToParcel.
        this.charge = in.readString();
        this.openTime = in.readString();
        this.closedTime = in.readString();
        this.ldbNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = in.readString();
        this.subType = in.readString();
        this.consumption = in.readString();
        this.recommend = in.readString();
    }

    public String getAddress() {
        return address;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public Integer getCanBorrowCnt() {
        return canBorrowCnt;
    }

    public Integer getCanReturnCnt() {
        return canReturnCnt;
    }

    public String getCharge() {
        return charge;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getClosedTime() {
        return closedTime;
    }

    public String getConsumption() {
        return consumption;
    }

    public String getContact() {
        return contact;
    }

    public String getCooperationPhone() {
        return cooperationPhone;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsLostLink() {
        return isLostLink;
    }

    public Double getLat() {
        return lat;
    }

    public Integer getLdbNum() {
        return ldbNum;
    }

    public Double getLng() {
        return lng;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNavAddress() {
        return navAddress;
    }

    public Integer getOpStatus() {
        return opStatus;
    }

    public String getOpenTime() {
        return openTime;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public String getRecommend() {
        return recommend;
    }

    /**
     * Returns the list under a raw type, so callers receive untyped elements and cast them to
     * String themselves.
     */
    public ArrayList getShopPics() {
        return shopPics;
    }

    public Long getSortTime() {
        return sortTime;
    }

    public String getSubType() {
        return subType;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public void setCanBorrowCnt(Integer canBorrowCnt) {
        this.canBorrowCnt = canBorrowCnt;
    }

    public void setCanReturnCnt(Integer canReturnCnt) {
        this.canReturnCnt = canReturnCnt;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setClosedTime(String closedTime) {
        this.closedTime = closedTime;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCooperationPhone(String cooperationPhone) {
        this.cooperationPhone = cooperationPhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsLostLink(Integer isLostLink) {
        this.isLostLink = isLostLink;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLdbNum(Integer ldbNum) {
        this.ldbNum = ldbNum;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNavAddress(String navAddress) {
        this.navAddress = navAddress;
    }

    public void setOpStatus(Integer opStatus) {
        this.opStatus = opStatus;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    /**
     * Stores the given list reference under a raw type. writeToParcel later writes each element as
     * a String, so the elements must be strings.
     */
    public void setShopPics(ArrayList shopPics) {
        this.shopPics = shopPics;
    }

    public void setSortTime(Long sortTime) {
        this.sortTime = sortTime;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(String type) {
        this.type = type;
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
        dest.writeString(this.address);
        dest.writeValue(this.canBorrowCnt);
        dest.writeValue(this.canReturnCnt);
        dest.writeValue(this.cityId);
        dest.writeString(this.contact);
        dest.writeString(this.cooperationPhone);
        dest.writeString(this.customerServicePhone);
        dest.writeValue(this.id);
        dest.writeValue(this.lat);
        dest.writeValue(this.lng);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeString(this.navAddress);
        dest.writeValue(this.opStatus);
        dest.writeValue(this.sortTime);
        dest.writeString(this.tel);
        // A null list is written as a marker that createStringArrayList turns back into null.
        dest.writeStringList(this.shopPics);
        dest.writeValue(this.isLostLink);

        dest.writeString(this.charge);
        dest.writeString(this.openTime);
        dest.writeString(this.closedTime);
        dest.writeValue(this.ldbNum);
        dest.writeString(this.type);
        dest.writeString(this.subType);
        dest.writeString(this.consumption);
        dest.writeString(this.recommend);
    }

}
