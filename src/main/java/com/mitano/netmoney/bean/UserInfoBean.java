/*
 * Holds only the server's error code and message and no user fields; error stays 0 when unset.
 */
package com.mitano.netmoney.bean;

/**
 * The reward server's answer to info.
 */
public class UserInfoBean {
    private int error;
    private String errorMsg;

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
