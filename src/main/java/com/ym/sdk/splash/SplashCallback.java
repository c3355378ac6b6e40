/*
 * Three hooks: before asking, after asking, and whether a request was actually made.
 */
package com.ym.sdk.splash;

/**
 * The steps of the splash around its permission request.
 */
public interface SplashCallback {
    void requestPermissionBefore();

    void requestPermissionAfter();

    void requestPermissionResultCallback(boolean isRequestPermission);
}
