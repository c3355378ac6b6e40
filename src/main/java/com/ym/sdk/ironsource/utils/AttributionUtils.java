/*
 * Caches one attribution string in a static field, backed by the private "NetMoney" preferences
 * under the key "Attribution". Reads load it from storage lazily, and writes update both the cache
 * and storage.
 */
package com.ym.sdk.ironsource.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class AttributionUtils {

    private static String attribution;

    private static final String SP_KEY = "Attribution";

    private static final String SP_NAME = "NetMoney";


    public static String getAttribution(Context context) {
        // A null or empty cache forces a reload from storage, and "y" comes back when nothing is
        // stored.
        if (attribution == null || "".equals(attribution)) {
            attribution = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(SP_KEY, "y");
        }
        return attribution;
    }


    public static String setAttribution(String media_source, Context context) {
        attribution = media_source;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SP_KEY, attribution);
        // apply writes in the background, but the cache already holds the new value, so reads in
        // the same process see it at once.
        editor.apply();
        return attribution;
    }


}
