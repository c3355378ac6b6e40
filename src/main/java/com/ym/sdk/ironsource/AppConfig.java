/*
 * Constants for logging and SDK setup: the log tag, a debug flag, the tracker app GUID and the
 * IronSource app key.
 */
package com.ym.sdk.ironsource;

public final class AppConfig {
    public static final String TAG = "isbn";
    public  static final boolean IS_DEBUG = false;
    public static final String KC_GUID="koperk-posture-65z9";

    public static final String IS_APP_KEY="d504357d";


}
