/*
 * Holds one WebView that loads the redeem page built from the server address, package name,
 * attribution and Android ID. The page's script reaches NetMoneySDK.showReward through a bridge
 * named NetMoney. When an ad finishes, rewardCallBack runs the page's rewardCallBack function,
 * reached through the static currentInstance. currentInstance is set in onCreate and cleared in
 * onDestroy.
 */
package com.mitano.netmoney.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitano.netmoney.NetMoneySDK;
import com.mitano.netmoney.commons.Urls;
import com.mitano.netmoney.utils.AppUtils;
import com.ym.sdk.ironsource.utils.AttributionUtils;

/**
 * The withdraw screen: shows the redeem page, passes its ad requests to NetMoneySDK and tells it
 * when an ad is done.
 */
public class WithDrawActivity extends Activity {
    /**
     * This field points at the latest created page. onDestroy clears it only while it still points
     * here, so an older page's destroy cannot wipe a newer page's reference.
     */
    public static WithDrawActivity currentInstance;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
        webView = new WebView(this);
        setContentView(webView);
        // Script must run for the page to call the NetMoney bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the page's links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Only methods marked @JavascriptInterface are visible to the page's script, as
        // NetMoney.showReward(type, id).
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void showReward(String rewardType, String transId) {
                NetMoneySDK.getInstance().showReward(rewardType, transId);
            }
        }, "NetMoney");
        // The parts are joined as plain strings, with no encoding. NetMoneyTest checks the exact
        // result.
        webView.loadUrl(Urls.SERVER_ADDRESS + Urls.ACCOUNT
                + Urls.PACKAGENAME + AppUtils.getPackageName(this)
                + Urls.ATTRIBUTION + AttributionUtils.getAttribution(this)
                + Urls.AID + AppUtils.getAndroidID(this));
    }

    public void rewardCallBack(final String adType, final String transId) {
        // evaluateJavascript must run on the UI thread, and this may be called from another one.
        // On the UI thread, runOnUiThread runs the task at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each value is placed between single quotes as it stands. The null callback
                // discards the script's return value.
                webView.evaluateJavascript("rewardCallBack('" + adType + "','" + transId + "')", null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (currentInstance == this) {
            currentInstance = null;
        }
        // The WebView is destroyed before super.onDestroy, once the static reference no longer
        // points at this page.
        webView.destroy();
        super.onDestroy();
    }
}
