package com.lantavo.baselib.model.webticketget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable because Ticket is Serializable and holds one in discountInfo. Without it,
 * serializing a Ticket that has a discount throws NotSerializableException.
 */
public class DiscountInfo  implements Serializable {

@Expose
@SerializedName("addTime")
private String addTime;
/**
 * Boxed fields stay null when the JSON omits the key, so check discount, id or type for null
 * before unboxing.
 */
@Expose
@SerializedName("discount")
private Double discount;
@Expose
@SerializedName("id")
private Integer id;
@Expose
@SerializedName("type")
private Integer type;

public String getAddTime() {
return addTime;
}

/**
* 
* @param addTime
* The addTime
*/
public void setAddTime(String addTime) {
this.addTime = addTime;
}

/**
* 
* @return
* The discount
*/
public Double getDiscount() {
return discount;
}

/**
* 
* @param discount
* The discount
*/
public void setDiscount(Double discount) {
this.discount = discount;
}

/**
* 
* @return
* The id
*/
public Integer getId() {
return id;
}

/**
* 
* @param id
* The id
*/
public void setId(Integer id) {
this.id = id;
}

/**
* 
* @return
* The type
*/
public Integer getType() {
return type;
}

/**
* 
* @param type
* The type
*/
public void setType(Integer type) {
this.type = type;
}

}
