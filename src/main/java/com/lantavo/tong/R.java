package com.lantavo.tong;

public final class R {
}
