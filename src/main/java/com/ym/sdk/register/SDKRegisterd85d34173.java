/*
 * Overrides only the user and app getters, naming ironSource implementations with levels 1 and 50.
 * Pay and stats keep whatever the base router returns.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.AbstractRegisterRouter;

public final class SDKRegisterd85d34173 extends AbstractRegisterRouter {
    @Override
    public String getUser() {
        return "com.ym.sdk.ironsource.IronSourceUser";
    }

    @Override
    public Integer getUserLevel() {
        return 1;
    }

    @Override
    public String getApp() {
        return "com.ym.sdk.ironsource.IronSourceApp";
    }

    @Override
    public Integer getAppLevel() {
        return 50;
    }
}
