/*
 * YMSDK calls init once, right after creating the plug-in, with the activity it was given.
 * isSupportMethod answers by method name whether the plug-in handles a call.
 */
package com.ym.sdk.base;

import android.app.Activity;

/**
 * The user plug-in that YMSDK creates from the register routers; the game calls what
 * isSupportMethod admits.
 */
public interface IUser {
    void init(Activity activity);

    boolean isSupportMethod(String methodname);

    void CountlyLevel(String levelid, String memo);

    void SendEvent(String eventname, String description, String memo);

    void exit();

    void moreGame();

    void ADEvent(String adtype, String status);

    void aboutInfo();

    void login();
}
