/*
 * Serializable pair of a numeric buyMoney and a linePrice string.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

public class SystemArgsInfo implements Serializable {

    public double buyMoney;

    public String linePrice;

}
