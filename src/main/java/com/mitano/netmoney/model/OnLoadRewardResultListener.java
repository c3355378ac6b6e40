/*
 * Callback for reward-info replies: amounts on success, error code otherwise.
 */
package com.mitano.netmoney.model;

public interface OnLoadRewardResultListener {

    void onSuccessReq(int integral,Double dollar,boolean isToast);

    void onFailure(int error, String errorMsg);

}
