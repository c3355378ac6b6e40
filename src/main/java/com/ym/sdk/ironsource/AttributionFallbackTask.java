/*
 * Delayed fallback for install attribution. If IronSourceSDK has no attribution value stored when
 * this task runs, it records "false" and saves that value through AttributionUtils.
 */
package com.ym.sdk.ironsource;

import android.app.Activity;

import com.ym.sdk.ironsource.utils.AttributionUtils;

class AttributionFallbackTask implements Runnable {
    final Activity act;

    AttributionFallbackTask(Activity activity) {
        this.act = activity;
    }

    @Override
    public void run() {
        if (IronSourceSDK.attribution==null||"".equals(IronSourceSDK.attribution)) {
            IronSourceSDK.attribution = "false";
            AttributionUtils.setAttribution(IronSourceSDK.attribution,act);
        }
    }
}
