/*
 * Sets up the ad, analytics and attribution SDKs for one activity and relays ad and lifecycle
 * events to YMSDK. init registers lifecycle forwarding first, then starts IronSource, attaches the
 * rewarded and interstitial listeners, creates Firebase Analytics, configures the Kochava tracker
 * with an attribution listener and schedules the fallback task. Attribution arrives
 * asynchronously. The listener stores it in the static attribution field, logs a Firebase event
 * and starts NetMoney again with the reported network. The fallback task reads the same field once
 * the wait is over. destroySdk clears the singleton, so the next getInstance builds a fresh object
 * that needs init again.
 */
package com.ym.sdk.ironsource;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;
import com.mitano.netmoney.NetMoneySDK;
import com.ym.sdk.YMSDK;
import com.ym.sdk.base.IActivityCallback;
import com.ym.sdk.ironsource.ad.IronSourceISAD;
import com.ym.sdk.ironsource.ad.IronSourceRVAD;
import com.ym.sdk.ironsource.utils.AttributionUtils;
import com.ym.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class IronSourceSDK {
    private static IronSourceSDK instance;

    private static final String KC_GUID = "koperk-posture-65z9";

    private static final String IS_APP_KEY = "d504357d";

    /**
     * Delay in milliseconds before AttributionFallbackTask runs; 10000 ms is 10 seconds.
     */
    private static final long ATTRIBUTION_WAIT = 10000;


    private Activity actcontext;//activity上下文
    private FirebaseAnalytics mFirebaseAnalytics;

    private static String TAG = "isbn";

    /**
     * Shared with AttributionFallbackTask; null or empty means no attribution has been stored yet.
     */
    static String attribution;

    /**
     * The same bundle is reused for every attribution event, so keys put by an earlier update are
     * still present in later ones.
     */
    private Bundle bundle = new Bundle();

    private IronSourceSDK() {
    }

    static IronSourceSDK getInstance() {
        if (instance == null) {
            synchronized (IronSourceSDK.class) {
                if (instance == null) {
                    instance = new IronSourceSDK();
                }
            }
        }
        return instance;
    }

    void init(Activity activity) {
        this.actcontext = activity;

        // Registered before the SDKs start, so resume and pause reach IronSource. A failure here
        // is reported to YMSDK as code 7 instead of being thrown.
        cbsetup();

        IronSource.init(activity, IS_APP_KEY);
        IronSourceRVAD.getInstance().initRVListener();
        IronSourceRVAD.getInstance().setAdCallback(new RewardAdCallback());
        IronSourceISAD.getInstance().initISListener();
        // Created before the tracker is configured, so the attribution listener can log to it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Tracker.configure(new Tracker.Configuration(activity).setAppGuid(KC_GUID)
                .setAttributionUpdateListener(new AttributionListener(activity)));
        // Stores "false" when no attribution has arrived by then.
        new Handler(Looper.getMainLooper()).postDelayed(new AttributionFallbackTask(activity), ATTRIBUTION_WAIT);

        // Starts NetMoney with the network "test". An attributed install calls initNetMoney again
        // with the network the tracker reports.
        initNetMoney(activity, "test");

    }

    private void initNetMoney(Activity activity, String ntw) {
        NetMoneySDK.getInstance().init(activity, ntw);
        Log.e(TAG, "init: NetMoneySDK");
    }

    /**
     * Only "RewardVideoAD" reaches YMSDK, as result code 11 with an empty message; any other type
     * is only logged, and status is only logged. A null adtype throws NullPointerException from
     * the switch.
     */
    void adEvent(String adtype, String status) {

        LogUtil.d(TAG, "IconSource : " + adtype + " " + status);
        switch (adtype) {
            case "RewardVideoAD":
                YMSDK.getInstance().onResult(11, "");
                break;
        }
    }

    /**
     * Clearing instance drops the singleton, so the next getInstance returns a new object with no
     * activity.
     */
    void destroySdk() {
        NetMoneySDK.getInstance().destroySdk();
        actcontext = null;
        instance = null;
    }

    private void cbsetup() {
        try {
            YMSDK.getInstance().setActivityCallback(new IActivityCallback() {

                @Override
                public void onResume() {
                    IronSource.onResume(actcontext);

                }

                @Override
                public void onPause() {
                    IronSource.onPause(actcontext);

                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    destroySdk();
                }
            });
        } catch (Exception e) {
            YMSDK.getInstance().onResult(7, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Builds the dialog on YMSDK's context. Confirming calls IronSourceApp.exitApp and then ends
     * the process with System.exit(0); cancelling only dismisses the dialog.
     */
    void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(YMSDK.getInstance().getContext());
        builder.setTitle("温馨提示");
        builder.setMessage("确认要退出游戏吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IronSourceApp.exitApp();
                System.exit(0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private class AttributionListener implements AttributionUpdateListener {
        private Activity act;

        public AttributionListener(Activity activity) {
            this.act = activity;
        }

        @Override
        public void onAttributionUpdated(String attributionString) {
            // Malformed JSON is ignored and leaves attribution unchanged, so the fallback task can
            // still store "false" later.
            try {
                JSONObject jsonObject = new JSONObject(attributionString);
                // Sets the static attribution, so AttributionFallbackTask keeps it. Only the literal
                // "false" counts as unattributed; any other value, including the empty default,
                // takes the attributed branch.
                attribution = jsonObject.optString("attribution", "");
                AttributionUtils.setAttribution(attribution, act);
                if ("false".equals(attribution)) {
                    LogUtil.d(TAG, "Install is not attributed:" + attribution);
                    bundle.putString("attributed_false", "false");
                    mFirebaseAnalytics.logEvent("attribution", bundle);
                } else {
                    // optString returns an empty string when network is missing, and that empty
                    // name is then passed to initNetMoney.
                    String network = jsonObject.optString("network");
                    LogUtil.d(TAG, "Install is attributed:" + network);
                    bundle.putString("attributed_true", network);
                    mFirebaseAnalytics.logEvent("attribution", bundle);
                    initNetMoney(act, network);
                }

            } catch (JSONException ignore) {
            }

        }
    }

}
