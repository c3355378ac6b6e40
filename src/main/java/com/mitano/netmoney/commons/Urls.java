package com.mitano.netmoney.commons;

public class Urls {
    /**
     * Must end with "/" because Retrofit rejects base URLs without it. "info" and "award" resolve
     * against it. The system property netmoney.server points it at another server.
     */
    public static final String SERVER_ADDRESS = System.getProperty("netmoney.server", "https://www.rewardserver.example/ad-api/");
    public final static String USERINFO = "info";
    public final static String REWARD = "award";
    public static final String ACCOUNT = "admin/redeem.html";
    public static final String PLACARD_URL = SERVER_ADDRESS + "admin/public.html";

    public static final String PACKAGENAME = "?package_name=";
    public static final String ATTRIBUTION = "?attribution=";
    public static final String AID = "?android_id=";
}
