/*
 * Holds one model per presenter and adapts the model's listener to the view. reqUserInfo passes
 * straight through with no callback, so its outcome never reaches this class.
 */
package com.mitano.netmoney.presenter;

import android.util.Log;

import com.mitano.netmoney.model.ModelImpl;
import com.mitano.netmoney.model.NModel;
import com.mitano.netmoney.model.OnLoadRewardResultListener;
import com.mitano.netmoney.view.NMView;

/**
 * Passes NetMoneySDK's requests to the model; a successful reward answer reaches the view, a
 * failure is only logged.
 */
public class PresenterImpl implements NMPresenter {
    /**
     * Each PresenterImpl creates its own ModelImpl, and all of its requests go through that one
     * model.
     */
    private NModel model = new ModelImpl();

    @Override
    public void reqUserInfo(String type, String packageName, String userMark, String channelName) {
        model.reqUserInfo(type, packageName, userMark, channelName);
    }

    @Override
    public void reqRewardInfo(String packageName, String userMark, String type, final NMView view) {
        // The view is captured by the anonymous listener, so it must stay usable until the model
        // answers.
        model.reqRewardInfo(packageName, userMark, type, new OnLoadRewardResultListener() {
            @Override
            public void onSuccessReq(int integral, Double dollar, boolean isToast) {
                view.getRewardReq(integral, dollar, isToast);
            }

            @Override
            public void onFailure(int error, String errorMsg) {
                // This log line is the only trace of a failed reward request. NetMoneyTest waits
                // on its "onFailure: 2 unknown user" form.
                Log.d("edlog_nmoney", "P reqRewardInfo onFailure: " + error + " " + errorMsg);
            }
        });
    }
}
