// Stand-in for the IronSource mediation SDK (an ad service, not served here): see README.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * No ad network is reached: by default no ad is available and every load fails with a no-fill
 * error through its listener. setAdsAvailable(true) lets a run have ads; showing one then makes
 * the listener calls of a watched ad, and a show fails once setAdsAvailable(false) withdraws them.
 * Listener calls come on the main thread, as the SDK's do.
 */
public class IronSource {
    private static final String TAG = "IronSource";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean adsAvailable;
    private static boolean interstitialReady;
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;

    private IronSource() {
    }

    /** Stand-in control: whether the ad network has ads to give. */
    public static void setAdsAvailable(boolean available) {
        adsAvailable = available;
        interstitialReady = false;
    }

    /**
     * Only logs the key, where the real init starts the SDK.
     */
    public static void init(Activity activity, String appKey) {
        Log.d(TAG, "init " + appKey);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return adsAvailable;
    }

    public static void showRewardedVideo() {
        final RewardedVideoListener listener = rewardedVideoListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!adsAvailable) {
                    listener.onRewardedVideoAdShowFailed(noFill());
                    return;
                }
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoAdStarted();
                listener.onRewardedVideoAdEnded();
                // Every reward is this fixed placement; the real SDK reports the placement
                // actually shown.
                listener.onRewardedVideoAdRewarded(new Placement("coins", 1));
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final InterstitialListener listener = interstitialListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                // Readiness is just the ads flag when the task runs; the real SDK fetches an
                // interstitial from its networks.
                interstitialReady = adsAvailable;
                if (interstitialReady) {
                    listener.onInterstitialAdReady();
                } else {
                    listener.onInterstitialAdLoadFailed(noFill());
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        final InterstitialListener listener = interstitialListener;
        final boolean ready = interstitialReady;
        interstitialReady = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!ready || !adsAvailable) {
                    listener.onInterstitialAdShowFailed(noFill());
                    return;
                }
                listener.onInterstitialAdOpened();
                listener.onInterstitialAdShowSucceeded();
                listener.onInterstitialAdClosed();
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        main.post(new Runnable() {
            @Override
            public void run() {
                BannerListener listener = banner.listener;
                if (adsAvailable) {
                    listener.onBannerAdLoaded();
                } else {
                    listener.onBannerAdLoadFailed(noFill());
                }
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    private static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }
}
