// Stand-in for the framework's stats module (not in this project): prints each event; see README.
package com.ym.sdk.allot;

import android.util.Log;

import com.ym.sdk.base.IStats;

public class AllotStats implements IStats {
    @Override
    public void reportEvent(String type, String event, String value, String memo) {
        Log.i("AllotStats", "reportEvent " + type + " " + event + " " + value + " " + memo);
    }
}
