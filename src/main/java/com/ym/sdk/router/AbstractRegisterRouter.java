/*
 * YMSDK reads only the user and stats pairs.
 */
package com.ym.sdk.router;

/**
 * A register router names the plug-in classes of one module with their levels; a name it does
 * not override is null, so that module gives no class of that kind.
 */
public abstract class AbstractRegisterRouter {
    public String getUser() {
        return null;
    }

    public String getPay() {
        return null;
    }

    public String getStats() {
        return null;
    }

    public String getApp() {
        return null;
    }

    /**
     * A router that names a class without overriding its level competes at level 0.
     */
    public Integer getUserLevel() {
        return 0;
    }

    public Integer getPayLevel() {
        return 0;
    }

    public Integer getStatsLevel() {
        return 0;
    }

    public Integer getAppLevel() {
        return 0;
    }
}
