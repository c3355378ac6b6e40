/*
 * exitApp forwards to the IronSourceSDK singleton's destroySdk. The class keeps no state of its
 * own.
 */
package com.ym.sdk.ironsource;

/**
 * The plug-in's app class, named by SDKRegisterd85d34173; exitApp releases what the plug-in holds
 * before the exit dialog ends the process.
 */
public class IronSourceApp {
    public static void exitApp() {
        IronSourceSDK.getInstance().destroySdk();
    }
}
