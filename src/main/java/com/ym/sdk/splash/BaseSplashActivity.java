/*
 * Abstract launch activity that starts stats and asks for the phone-state permission once per
 * process, then enters the splash stage through the requestPermissionAfter hook. The static mInit
 * flag makes later instances skip the request. A first-launch event is reported once per install,
 * tracked in preferences. Subclasses supply the hooks requestPermissionBefore,
 * requestPermissionAfter and requestPermissionResultCallback.
 */
package com.ym.sdk.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ym.sdk.YMSDK;
import com.ym.sdk.permission.IPermission;
import com.ym.sdk.permission.PermissionUtil;
import com.ym.sdk.plugins.YMStats;
import com.ym.sdk.util.NetworkState;
import com.ym.sdk.utils.LogUtil;

/**
 * <p>BaseSplashActivity 增装在SDK中实现启动页的方法,现提供开屏页需要的常用方法。</p>
 * <p>开发者需在游戏宿主app 的AndroidManifest.xml 中添加 权限声明</p>
 * <pre>
 * <uses-permission android:name="android.permission.READ_PHONE_STATE"/>
 * </pre>
 */
public abstract class BaseSplashActivity extends Activity implements SplashCallback, IPermission {
    private static final String TAG = "allot";
    /**
     * Static, so it lasts for the whole process; it is set only after requestPermissionAfter has
     * run.
     */
    private static boolean mInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stats start first, ahead of the first-launch report at the end of onCreate.
        YMSDK.getInstance().initStats(this);
        requestPermissionBefore();
        if (!mInit) {
            PermissionUtil.requestPermission(this, permissions, REQUEST_CODE, this);
        } else {
            enterSplashStage();
        }
        //第一次打开游戏人数
        playerFirstStartGame(this);
    }

    private static final int REQUEST_CODE = 100;
    private static String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    public void requestPermissionResult(int requestCode, String[] permissions, int result) {
        LogUtil.d(TAG, "requestPermissionResult: " + (result == PermissionUtil.GRANTED));
        // Only this request code moves on; a grant or a denial both reach the splash stage, and
        // the outcome goes to the hook.
        if (requestCode == REQUEST_CODE) {
            LogUtil.d(TAG, "requestPermissionResult: running splash");
            enterSplashStage();
            requestPermissionResultCallback(result == PermissionUtil.GRANTED);
        }
    }

    @Override
    public void requestErrorCallback(int requestCode, String message) {
        LogUtil.e(TAG, "requestErrorCallback: " + message);
        // A failed request still enters the splash stage and is reported as not granted.
        enterSplashStage();
        requestPermissionResultCallback(false);
    }

    private void enterSplashStage() {
        requestPermissionAfter();
        mInit = true;
    }

    /**
     * 玩家第一次打开游戏
     */
    private void playerFirstStartGame(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AndroidGameConfig", Context.MODE_PRIVATE);
        // A missing key reads as "1", so the first run after install fires the event; storing "0"
        // keeps it from firing again.
        String first = sp.getString("isPlayerFirstStartGame", "1");
        if ("1".equals(first)) {
            SharedPreferences.Editor editable = sp.edit();
            editable.putString("isPlayerFirstStartGame", "0");
            editable.apply();
            onPlayerFirstStartGame();
            LogUtil.d(TAG, "统计第一次进入游戏");
        }
    }

    protected void onPlayerFirstStartGame() {
        int networkState = NetworkState.getNetworkState(this);
        Log.d(TAG, "获取网络状态："+networkState);
        String network;
        // -1: no network, 1: WIFI, anything else is reported as EDGE
        switch (networkState) {
            case -1:
                network = "";
                break;
            case 1:
                network = "WIFI";
                break;
            default:
                network = "EDGE";
                break;
        }
        // Sends event "PFSG" under "AS" with the network label and a model_release string from
        // Build.
        YMStats.getInstance().reportEvent("AS", "PFSG", network, Build.MODEL + "_" + Build.VERSION.RELEASE);
    }

}
