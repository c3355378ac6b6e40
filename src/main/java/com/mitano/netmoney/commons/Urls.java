package com.mitano.netmoney.commons;

public class Urls {
    /**
     * Must end with "/" because Retrofit rejects base URLs without it. "info" and "award" resolve
     * against it.
     */
    public static final String SERVER_ADDRESS = "https://www.rewardserver.example/ad-api/";
    public final static String USERINFO = "info";
    public final static String REWARD = "award";
    public static final String ACCOUNT = "admin/redeem.html";
    public static final String PLACARD_URL = "https://www.rewardserver.example/ad-api/admin/public.html";

    public static final String PACKAGENAME = "?package_name=";
    public static final String ATTRIBUTION = "?attribution=";
    public static final String AID = "?android_id=";
}
