/*
 * Contract for the reward-info and user-info server requests.
 */
package com.mitano.netmoney.model;

public interface NModel {


    void reqRewardInfo(String packageName, String userMark, String type, OnLoadRewardResultListener listener);

    void reqUserInfo(String type,String packageName,String userMark, String channelName);




}
