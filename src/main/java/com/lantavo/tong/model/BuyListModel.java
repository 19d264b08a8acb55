/*
 * Serializable purchase list entry whose times are plain strings, carrying ids, terminal, status,
 * cost and type codes plus an optional nested ShopInfo.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

public class BuyListModel implements Serializable {

    public String id;

    public String checkHistoryId;

    public int shopId;

    public String terminal;

    public int status;

    public double cost;

    public String userId;

    public int type;

    public String addTime;

    public String updateTime;

    public int lineType;

    public String cdbSimple;

    public String sortTime;

    public String serverDate;

    /**
     * Nested shop details; this class has no parser of its own, so the field stays null unless
     * whatever fills the entry supplies it.
     */
    public ShopInfo shopModel;
}
