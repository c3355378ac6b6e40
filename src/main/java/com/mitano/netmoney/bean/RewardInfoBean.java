/*
 * A read-only holder with no setters, so its fields are filled from outside the class. dollar is a
 * boxed Double and can be null when unset, while integral and enabled fall back to 0 and false, so
 * unboxing dollar needs a null check.
 */
package com.mitano.netmoney.bean;

/**
 * The reward server's answer to award: coins (integral), their value in cents (dollar) and
 * whether the user may withdraw (enabled).
 */
public class RewardInfoBean {
    private int error;
    private String errorMsg;
    private int integral;
    private Double dollar;
    private boolean enabled;

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getIntegral() {
        return integral;
    }

    public Double getDollar() {
        return dollar;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
