/*
 * Every hook is empty. A plug-in subclasses this class and overrides the hooks it needs.
 */
package com.ym.sdk.base;

/**
 * The game activity's lifecycle, passed on by YMSDK to the plug-in that registered it.
 */
public class IActivityCallback {
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
