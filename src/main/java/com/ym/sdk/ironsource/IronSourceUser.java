/*
 * IUser implementation that reports only ADEvent and exit as supported and forwards those calls
 * and init to the IronSourceSDK singleton. The remaining interface methods are empty.
 */
package com.ym.sdk.ironsource;

import android.app.Activity;
import android.util.Log;

import com.ym.sdk.base.IUser;
import com.ym.sdk.utils.Arrays;

public class IronSourceUser implements IUser {
    private static String TAG = "isbn";
    /**
     * The only method names isSupportMethod reports as supported.
     */
    private String[] supportedmethod = {"ADEvent", "exit"};


    @Override
    public void init(Activity activity) {
        IronSourceSDK.getInstance()
                .init(activity);
    }

    @Override
    public boolean isSupportMethod(String methodname) {
        return Arrays.contain(supportedmethod, methodname);
    }

    @Override
    public void CountlyLevel(String levelid, String memo) {
    }

    @Override
    public void SendEvent(String eventname, String description, String memo) {
    }


    @Override
    public void exit() {
        Log.e(TAG, "onClick: ironSource system out");

        // Shows the confirmation dialog; the process ends only if the player confirms.
        IronSourceSDK.getInstance().exit();
    }

    @Override
    public void moreGame() {
        return;
    }

    @Override
    public void ADEvent(String adtype, String status) {
        IronSourceSDK.getInstance().adEvent(adtype, status);
    }


    @Override
    public void aboutInfo() {
        return;
    }

    @Override
    public void login() {
        return;
    }
}
