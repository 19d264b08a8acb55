package com.lantavo.baselib.model.userget;

import java.io.Serializable;

/**
 * 用户的计数信息
 */
public class Cnt implements Serializable {
}
