// Stand-in for the IronSource mediation SDK (an ad service, not served here): see README.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * The view a banner shows in; the stand-in has no ad to draw, so it stays empty.
 */
public class IronSourceBannerLayout extends FrameLayout {
    BannerListener listener;
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        setMinimumWidth(size.width);
        setMinimumHeight(size.height);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
