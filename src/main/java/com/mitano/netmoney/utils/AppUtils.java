/*
 * Reads the device's Android ID and the app's package name from a Context. WithDrawActivity puts
 * both into the redeem page's URL.
 */
package com.mitano.netmoney.utils;

import android.content.Context;
import android.provider.Settings;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
