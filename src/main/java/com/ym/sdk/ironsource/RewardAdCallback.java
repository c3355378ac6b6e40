/*
 * Forwards rewarded video outcomes to YMSDK.onResult: success passes code 12 and failure passes
 * code 11, each with the ext string.
 */
package com.ym.sdk.ironsource;

import com.ym.sdk.YMSDK;
import com.ym.sdk.ironsource.ad.IronSourceRVAD;

class RewardAdCallback implements IronSourceRVAD.AdCallback {
    @Override
    public void adSuccess(String adtype, String ext) {
        YMSDK.getInstance().onResult(12, ext);
    }

    @Override
    public void adFail(String adtype, String ext) {
        YMSDK.getInstance().onResult(11, ext);
    }
}
