/*
 * Failure callback carrying an error code and message.
 */
package com.mitano.netmoney.model;

public interface OnLoadUserInfoResultListener {

    void onFailure(int error, String errorMsg);

}
