/*
 * Shows an ISBannerSize.BANNER IronSource banner inside a container inflated from
 * ironsource_banner over the activity's decor view. init inflates the layout on the UI thread,
 * creates the banner, adds it to the container, registers itself as the listener and starts
 * loading. A successful load makes the banner visible. A failed load empties the container on the
 * UI thread. destoryBanner hands the banner back to IronSource.
 */
package com.ym.sdk.ironsource.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ym.sdk.utils.LogUtil;
import com.ymsdk.ironsource.R;

public class IronSourceBNAD implements BannerListener {

    private Activity activity;

    private FrameLayout bannerContainer;

    private IronSourceBannerLayout banner;

    private String TAG = "isbn";

    /**
     * Public static holder, created lazily by getInstance with a second check under the class
     * lock.
     */
    public static IronSourceBNAD ironSourceBNAD;


    public static IronSourceBNAD getInstance() {
        if (ironSourceBNAD == null) {
            synchronized (IronSourceBNAD.class) {
                if (ironSourceBNAD == null) {
                    ironSourceBNAD = new IronSourceBNAD();
                }
            }
        }
        return ironSourceBNAD;
    }

    public void init(final Activity activity) {
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                // With decorView as root, View.inflate attaches the layout to it and returns the
                // root, so the container is looked up across the whole decor view.
                View layout = View.inflate(activity, R.layout.ironsource_banner, decorView);
                bannerContainer = layout.findViewById(R.id.bannerContainer);
            }
        });
        banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 puts the banner first in the container, at full width and at its own height.
        bannerContainer.addView(banner, 0, layoutParams);
        // The listener is set before loadBanner so load results reach this object.
        banner.setBannerListener(this);
        IronSource.loadBanner(banner);
        LogUtil.d(TAG, "加载banner广告");
    }

    public void destoryBanner() {
        // Only the IronSource banner is destroyed; the container and its views stay in the decor
        // view.
        IronSource.destroyBanner(banner);
        LogUtil.d(TAG, "销毁banner广告");
    }
    @Override
    public void onBannerAdLoaded() {
        LogUtil.d(TAG, "onBannerAdLoaded");
        banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        LogUtil.d(TAG, "onBannerAdLoadFailed:" + ironSourceError);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Remove the banner from the parent
                bannerContainer.removeAllViews();
                LogUtil.d(TAG, "移除banner布局");
            }
        });
    }

    @Override
    public void onBannerAdClicked() {
        LogUtil.d(TAG, "onBannerAdClicked");
    }

    @Override
    public void onBannerAdScreenPresented() {
        LogUtil.d(TAG, "onBannerAdScreenPresented");
    }

    @Override
    public void onBannerAdScreenDismissed() {
        LogUtil.d(TAG, "onBannerAdScreenDismissed");
    }

    @Override
    public void onBannerAdLeftApplication() {
        LogUtil.d(TAG, "onBannerAdLeftApplication");
    }

}
