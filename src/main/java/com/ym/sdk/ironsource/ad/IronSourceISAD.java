package com.ym.sdk.ironsource.ad;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ym.sdk.utils.LogUtil;

public class IronSourceISAD implements InterstitialListener {
    private String TAG = "isis";
    private static final int TRY_TIMES = 3;

    private static IronSourceISAD ironSourceISAD;

    /**
     * Retries left for the pending show: TRY_TIMES when a show finds no ad ready, -1 or less when
     * no show is pending, as after an ad is shown.
     */
    private int showRetries = -1;
    private String currentAdSpot = "";
    private String currentAdType = "";
    private boolean currentAdStatus = false;


    public static IronSourceISAD getInstance() {
        if (ironSourceISAD == null) {
            synchronized (IronSourceISAD.class) {
                if (ironSourceISAD == null) {
                    ironSourceISAD = new IronSourceISAD();
                }
            }
        }
        return ironSourceISAD;
    }

    /**
     * No-op default, so results can be delivered before setAdCallback is called.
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

    public void loadISAD() {
        IronSource.loadInterstitial();
        LogUtil.d(TAG, "加载插屏");
    }

    public void showISAD(String adType, String adSpotKey) {
        currentAdType = adType;
        currentAdSpot = adSpotKey;
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            showRetries = -1;
            LogUtil.d(TAG, "准备好了插屏并展示");
        } else {
            showRetries = TRY_TIMES;//sdk展示失败 尝试再次展示异常处理3次
            loadISAD();
            LogUtil.d(TAG, "没有准备好了插屏");
        }
    }
    public void showISAD(){
        // The empty type and spot are passed back to the callback unchanged.
        showISAD("","");
    }


    public void initISListener() {
        IronSource.setInterstitialListener(this);
    }

    @Override
    public void onInterstitialAdReady() {
        // A pending show is served as soon as an ad becomes ready; showISAD then resets
        // showRetries to -1.
        if (showRetries > 0) {
            showISAD(currentAdType, currentAdSpot);
        }
        LogUtil.d(TAG, "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        LogUtil.d(TAG, "onInterstitialAdLoadFailed:" + ironSourceError);
        // Post-decrement: starting from 3, three failed loads retry and the fourth calls adFail,
        // leaving showRetries at -1. A failed load with no show pending, such as the reload after
        // a close, reports nothing.
        if (showRetries-- > 0) {
            loadISAD();//sdk加载失败尝试再次加载3次
            return;
        }
        if (showRetries == -1) {
            adCallback.adFail(currentAdType, currentAdSpot);
        }
    }

    @Override
    public void onInterstitialAdOpened() {
        LogUtil.d(TAG, "onInterstitialAdOpened");

    }

    @Override
    public void onInterstitialAdClosed() {
        LogUtil.d(TAG, "onInterstitialAdClosed");


        // Success only when the show succeeded; the flag is cleared so a later close without a
        // show reports failure.
        if (currentAdStatus) {
            currentAdStatus = false;
            adCallback.adSuccess(currentAdType, currentAdSpot);
        } else {
            adCallback.adFail(currentAdType, currentAdSpot);
        }
        // Reloads after every close so the next showISAD can find an ad ready.
        loadISAD();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        LogUtil.d(TAG, "onInterstitialAdShowSucceeded");
        currentAdStatus = true;
    }


    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        LogUtil.d(TAG, "onInterstitialAdShowFailed:" + ironSourceError);

        // Shares the retry count with load failures; it reloads while retries remain, else the
        // failed show is reported through adFail.
        if (showRetries-- > 0) {
            loadISAD();//sdk展示失败尝试再次加载3次

        } else {
            adCallback.adFail(currentAdType, currentAdSpot);
        }

    }

    @Override
    public void onInterstitialAdClicked() {
        LogUtil.d(TAG, "onInterstitialAdClicked");
    }

    public interface AdCallback {
        void adSuccess(String adType, String adSpotKey);

        void adFail(String adType, String adSpotKey);
    }
}
