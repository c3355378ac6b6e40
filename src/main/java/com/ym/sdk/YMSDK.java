/*
 * Builds one user plug-in and one stats plug-in by reflection, choosing for each kind the
 * highest-level class the register routers name. initStats must run before getStats returns
 * anything, and init must run before getUser. Lifecycle calls go to a single replaceable
 * IActivityCallback, which starts as a no-op. onResult sends "code|message" to the Unity object
 * YMSDK. The singleton and its fields are shared by every caller, and context is whichever
 * activity the latest init or initStats call passed.
 */
package com.ym.sdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.ym.sdk.base.IActivityCallback;
import com.ym.sdk.base.IStats;
import com.ym.sdk.base.IUser;
import com.ym.sdk.router.AbstractRegisterRouter;
import com.ym.sdk.utils.LogUtil;

/**
 * The framework: creates the plug-ins that the register routers name, passes the game activity's
 * lifecycle to the registered callback and hands results to the game.
 */
public class YMSDK {
    private static final String TAG = "YMSDK";
    /**
     * The order of this array matters: on equal levels the earlier router wins, because
     * createPlugin replaces a candidate only on a strictly higher level.
     */
    private static final String[] ROUTERS = {
            "com.ym.sdk.register.SDKRegisterb1ca01c5a",
            "com.ym.sdk.register.SDKRegisterd85d34173"
    };
    /**
     * These are kind codes for createPlugin: they choose between the routers' user and stats names
     * and levels.
     */
    private static final int USER = 0;
    private static final int STATS = 1;

    private static YMSDK instance;

    private Activity context;
    private IUser user;
    private IStats stats;
    /**
     * The callback starts as a no-op, so lifecycle calls before setActivityCallback do nothing
     * instead of throwing.
     */
    private IActivityCallback activityCallback = new IActivityCallback();

    private YMSDK() {
    }

    /**
     * The instance is created lazily on first use.
     */
    public static YMSDK getInstance() {
        if (instance == null) {
            instance = new YMSDK();
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * The stats plug-in is created without any init call. It is cast to IStats outside
     * createPlugin's try, so a class of the wrong type throws ClassCastException here.
     */
    public void initStats(Activity activity) {
        context = activity;
        stats = (IStats) createPlugin(STATS);
    }

    public void init(Activity activity) {
        context = activity;
        // The result is null when no router names a loadable user class. init is then skipped, and
        // getUser returns null.
        user = (IUser) createPlugin(USER);
        if (user != null) {
            user.init(activity);
        }
    }

    public IUser getUser() {
        return user;
    }

    public IStats getStats() {
        return stats;
    }

    /**
     * This replaces the callback rather than adding to it. Only the latest one receives lifecycle
     * calls, and passing null makes the next call throw.
     */
    public void setActivityCallback(IActivityCallback callback) {
        activityCallback = callback;
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onResult(int code, String message) {
        LogUtil.d(TAG, "onResult: " + code + " " + message);
        // Code and message are joined with '|', so onResult(12, "spot") sends "12|spot". A '|'
        // inside the message is not escaped.
        UnityPlayer.UnitySendMessage("YMSDK", "onResult", code + "|" + message);
    }

    /**
     * Creates the class of the highest level that the routers name for this kind; a class that
     * can't be loaded is logged and the next one is tried.
     */
    private Object createPlugin(int kind) {
        // tried marks router indexes whose chosen class already failed. Each pass marks one more,
        // so the loop ends within ROUTERS.length + 1 passes.
        boolean[] tried = new boolean[ROUTERS.length];
        while (true) {
            int best = -1;
            int bestLevel = Integer.MIN_VALUE;
            String bestName = null;
            for (int i = 0; i < ROUTERS.length; i++) {
                // Routers are instantiated again on every pass. A router that can't be loaded
                // counts like one naming no class of this kind.
                AbstractRegisterRouter router = tried[i] ? null : loadRouter(ROUTERS[i]);
                String name = router == null ? null : (kind == USER ? router.getUser() : router.getStats());
                if (name == null) {
                    continue;
                }
                int level = kind == USER ? router.getUserLevel() : router.getStatsLevel();
                // Strictly greater, so on a tie the earlier router stays chosen. Example: if the
                // levels are 0 and 5, index 1 is taken first. If its class fails, index 1 is
                // marked tried and the next pass takes index 0.
                if (level > bestLevel) {
                    best = i;
                    bestLevel = level;
                    bestName = name;
                }
            }
            // No untried router names a class, so the kind gets no plug-in.
            if (best < 0) {
                return null;
            }
            tried[best] = true;
            try {
                // newInstance needs an accessible no-argument constructor. Any exception,
                // including one thrown by that constructor, is logged, and the next-best router is
                // tried.
                Object plugin = Class.forName(bestName).newInstance();
                LogUtil.d(TAG, "plug-in " + bestName + " level " + bestLevel);
                return plugin;
            } catch (Exception e) {
                LogUtil.e(TAG, "can't load plug-in " + bestName + ": " + e);
            }
        }
    }

    private AbstractRegisterRouter loadRouter(String name) {
        try {
            // A failure here returns null, and createPlugin skips that router for this pass.
            return (AbstractRegisterRouter) Class.forName(name).newInstance();
        } catch (Exception e) {
            LogUtil.e(TAG, "can't load router " + name + ": " + e);
            return null;
        }
    }
}
