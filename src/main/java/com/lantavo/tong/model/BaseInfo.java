/*
 * Serializable holder for an integer result code and its text message.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

public class BaseInfo implements Serializable {
    public int result;
    public String msg;
}
