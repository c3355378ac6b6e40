/*
 * Supplies fully qualified class names for the user, pay and stats implementations in the allot
 * package, each paired with level 0, by overriding the router's getters.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.AbstractRegisterRouter;

public final class SDKRegisterb1ca01c5a extends AbstractRegisterRouter {
    @Override
    public String getUser() {
        return "com.ym.sdk.allot.AllotUser";
    }

    @Override
    public String getPay() {
        return "com.ym.sdk.allot.AllotPay";
    }

    @Override
    public String getStats() {
        return "com.ym.sdk.allot.AllotStats";
    }

    @Override
    public Integer getUserLevel() {
        return 0;
    }

    @Override
    public Integer getPayLevel() {
        return 0;
    }

    @Override
    public Integer getStatsLevel() {
        return 0;
    }
}
