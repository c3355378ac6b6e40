/*
 * Singleton that shows IronSource rewarded videos and turns listener events into AdCallback
 * results. showRV records the ad type and spot that later callbacks report, then shows a video if
 * one is available; otherwise it fails at once without loading. onRewardedVideoAdRewarded sets
 * currentAdStatus, and the close callback reads it to choose success or failure. The callback does
 * nothing until setAdCallback replaces it; IronSourceSDK installs RewardAdCallback right after
 * registering the listener.
 */
package com.ym.sdk.ironsource.ad;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ym.sdk.utils.LogUtil;

/**
 * Rewarded video listener; it reports through AdCallback when the video closes, with success only
 * if the reward was granted, or fails to show.
 */
public class IronSourceRVAD implements RewardedVideoListener {
    private static final String TAG = "isrv";

    /**
     * Public and created lazily without locking; every caller shares its state.
     */
    public static IronSourceRVAD ironSourceRVAD;

    private String currentAdSpot = "";
    private String currentAdType = "";
    private boolean currentAdStatus = false;


    private IronSourceRVAD() {
    }

    public static IronSourceRVAD getInstance() {
        if (ironSourceRVAD == null) {
            ironSourceRVAD = new IronSourceRVAD();
        }
        return ironSourceRVAD;
    }


    public void showRV(String adSpot) {
        // Uses an empty ad type, so the callbacks report type "" together with the given spot.
        showRV("", adSpot);
    }

    public void showRV(String adType, String adSpot) {
        // Stored before the availability check, because both the immediate failure and every later
        // callback report these values.
        currentAdSpot = adSpot;
        currentAdType = adType;
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        } else {
            /*sdk展示失败*/
            adCallback.adFail(currentAdType, currentAdSpot);
        }
    }


    /**
     * Default callback that does nothing, so results that arrive before setAdCallback are dropped.
     */
    private AdCallback adCallback = new AdCallback() {
        @Override
        public void adSuccess(String adType, String adSpotKey) {


        }

        @Override
        public void adFail(String adType, String adSpotKey) {

        }
    };

    public void setAdCallback(AdCallback adcallback) {
        this.adCallback = adcallback;
    }


    public void initRVListener() {
        IronSource.setRewardedVideoListener(this);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        LogUtil.d(TAG, "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        LogUtil.d(TAG, "onRewardedVideoAdClosed");
        // Success needs a reward event before this close. The flag is cleared only on that path,
        // so a close without a reward finds it false and reports adFail.
        if (currentAdStatus) {
            adCallback.adSuccess(currentAdType, currentAdSpot);
            currentAdStatus = false;

        } else {
            adCallback.adFail(currentAdType, currentAdSpot);
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        LogUtil.d(TAG, "onRewardedVideoAvailabilityChanged:" + available);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        LogUtil.d(TAG, "onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        LogUtil.d(TAG, "onRewardedVideoAdEnded");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        LogUtil.d(TAG, "onRewardedVideoAdRewarded:" + placement);
        // Read and cleared by onRewardedVideoAdClosed.
        currentAdStatus = true;
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        // A show failure is reported through adFail, as no close follows it.
        LogUtil.d(TAG, "onRewardedVideoAdShowFailed:" + ironSourceError);
        adCallback.adFail(currentAdType, currentAdSpot);
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        LogUtil.d(TAG, "onRewardedVideoAdEnded:" + placement);
    }

    public interface AdCallback {
        void adSuccess(String adType, String adSpotKey);

        void adFail(String adType, String adSpotKey);
    }
}
