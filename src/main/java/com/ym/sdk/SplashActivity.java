/*
 * Splash screen that, after the permission step of BaseSplashActivity, looks up the Unity player
 * activity by class name, starts it and closes itself. The before-permission and result hooks do
 * nothing.
 */
package com.ym.sdk;

import android.content.Intent;

import com.ym.sdk.splash.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {
    private static final String TAG = "isbn";
    @Override
    public void requestPermissionBefore() {
    }

    @Override
    public void requestPermissionAfter() {
        try {
            Class<?> c = Class.forName("com.ym.overseagame.UnityPlayerActivity");
            startActivity(new Intent(this, c));
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPermissionResultCallback(boolean isRequestPermission) {
    }

}
