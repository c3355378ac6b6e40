/*
 * Looks up YMSDK's stats plug-in on every call instead of caching it, so events reported before
 * initStats are only logged and dropped. Later events go to whatever plug-in is current.
 */
package com.ym.sdk.plugins;

import com.ym.sdk.YMSDK;
import com.ym.sdk.base.IStats;
import com.ym.sdk.utils.LogUtil;

/**
 * Passes events to the stats plug-in that YMSDK created from the register routers.
 */
public class YMStats {
    private static final String TAG = "YMStats";
    private static YMStats instance;

    private YMStats() {
    }

    public static YMStats getInstance() {
        if (instance == null) {
            instance = new YMStats();
        }
        return instance;
    }

    public void reportEvent(String type, String event, String value, String memo) {
        IStats stats = YMSDK.getInstance().getStats();
        if (stats == null) {
            // The dropped event's four values are logged together, space-separated.
            LogUtil.d(TAG, "no stats plug-in for " + type + " " + event + " " + value + " " + memo);
            return;
        }
        stats.reportEvent(type, event, value, memo);
    }
}
