package com.mitano.netmoney.commons;

import com.mitano.netmoney.bean.RewardInfoBean;
import com.mitano.netmoney.bean.UserInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths are relative to Urls.SERVER_ADDRESS, the Retrofit base URL. Fields are sent form-encoded
 * in the POST body.
 */
public interface Data {

    /**
     * 获取userinfo
     * Param type: 参数类型 1 奖励广告，2 插屏广告
     * Param packageName: 包名
     * Param userMark: 设备唯一id
     * Param channelName: 渠道名，非必需，默认值null
     */
    @FormUrlEncoded
    @POST("info")
    Call<UserInfoBean> reqUserInfo(@Field("type") String type,
                                   @Field("packageName") String packageName,
                                   @Field("userMark") String userMark,
                                   @Field("channelName") String channelName);

    /**
     * 获取金币数量与是否有提现资格
     * Param packageName: 包名
     * Param userMark: 设备唯一id
     * Param type: 参数类型 1 奖励广告，2 插屏广告
     */
    @FormUrlEncoded
    @POST("award")
    Call<RewardInfoBean> reqRewardInfo(@Field("packageName") String packageName,
                                        @Field("userMark") String userMark,
                                        @Field("type") String type);
}
