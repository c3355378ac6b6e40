/*
 * Drives the IronSource plug-in in a freshly started game, with ads switched on and off through
 * IronSource.setAdsAvailable and attribution delivered through Tracker. setUp resets the process,
 * launches the splash with the permission granted, opens the game, keeps the user plug-in YMSDK
 * created, clears the log and records each interstitial result as success or fail with its spot.
 * Results are read from Unity log lines, the NetMoney shared preferences, dialogs and banner
 * views. Listener calls are posted to the main looper, so checks follow an idle, and whether the
 * ad flag changes before that idle decides the outcome.
 */
package com.ym.sdk.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.kochava.base.Tracker;
import com.mitano.netmoney.NetMoneySDK;
import com.ym.sdk.TestHost;
import com.ym.sdk.YMSDK;
import com.ym.sdk.base.IUser;
import com.ym.sdk.ironsource.ad.IronSourceBNAD;
import com.ym.sdk.ironsource.ad.IronSourceISAD;
import com.ym.sdk.ironsource.ad.IronSourceRVAD;
import com.ym.sdk.ironsource.utils.AttributionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The IronSource plug-in, through the plug-in that the framework created when the game started. */
@RunWith(RobolectricTestRunner.class)
public class IronSourceTest {
    private Activity game;
    private IUser user;
    private final List<String> interstitial = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
        game = TestHost.openGame(TestHost.launch(true)).get();
        user = YMSDK.getInstance().getUser();
        // Cleared after startup so the checks below, such as the empty Unity log, see only lines
        // this test caused.
        ShadowLog.clear();
        IronSourceISAD.getInstance().setAdCallback(new IronSourceISAD.AdCallback() {
            @Override
            public void adSuccess(String adType, String adSpotKey) {
                interstitial.add("success " + adSpotKey);
            }

            @Override
            public void adFail(String adType, String adSpotKey) {
                interstitial.add("fail " + adSpotKey);
            }
        });
    }

    @Test
    public void userCallsSupportOnlyAdEventAndExitAndOnlyRewardVideoReports() {
        assertTrue(user.isSupportMethod("ADEvent"));
        assertTrue(user.isSupportMethod("exit"));
        assertFalse(user.isSupportMethod("login"));

        user.ADEvent("InterstitialAD", "show");
        // An interstitial event through ADEvent writes nothing under the Unity tag.
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
        user.ADEvent("RewardVideoAD", "show");
        // A rewarded video event reports at once in the form showRV uses, with an empty spot.
        assertTrue(TestHost.logged("Unity", "YMSDK.onResult(11|)"));
    }

    @Test
    public void exitAsksAndCancelDismisses() throws Exception {
        user.exit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertEquals("确认要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("确认", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismissal is checked only after posted main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitAppReleasesThePlugin() throws Exception {
        // Reporting the placard page as loaded is what shows the placard dialog, so exitApp has a
        // showing dialog to close.
        TestHost.finishPlacardLoad();
        Dialog placard = ShadowDialog.getLatestDialog();
        IronSourceApp.exitApp();
        assertFalse(placard.isShowing());
    }

    @Test
    public void unattributedInstallIsStoredAndLogged() {
        assertEquals("y", AttributionUtils.getAttribution(game));
        Tracker.deliverAttribution("{\"attribution\":\"false\"}");
        assertEquals("false", game.getSharedPreferences("NetMoney", 0).getString("Attribution", null));
        // An unattributed install is logged as event attribution with attributed_false=false.
        assertTrue(TestHost.logged("FirebaseAnalytics", "logEvent attribution Bundle[{attributed_false=false}]"));
    }

    @Test
    public void attributedInstallIsKeptByTheFallbackAndStartsNetMoneyWithItsNetwork() throws Exception {
        Tracker.deliverAttribution("{\"attribution\":\"campaign7\",\"network\":\"adnet\"}");
        assertTrue(TestHost.logged("FirebaseAnalytics", "attributed_true=adnet"));
        // With isInit still as the game's start left it, this delivery requests no user info; the
        // reset below is what lets the second delivery start NetMoney.
        assertFalse(TestHost.logged("edlog_nmoney", "ModelImpl reqUserInfo"));
        // Ten seconds is when the fallback runs; it keeps the delivered campaign7 instead of
        // writing false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("campaign7", game.getSharedPreferences("NetMoney", 0).getString("Attribution", null));

        Field isInit = NetMoneySDK.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);
        Tracker.deliverAttribution("{\"attribution\":\"campaign7\",\"network\":\"adnet\"}");
        // The expected line carries this process's androidId and the network adnet from the JSON.
        assertTrue(TestHost.logged("edlog_nmoney", "ModelImpl reqUserInfo:1com.ym.overseagame" + TestHost.androidId + "adnet"));
    }

    @Test
    public void fallbackStoresFalseWhenNothingArrived() {
        // At 9 seconds nothing is stored yet; one more second reaches the 10 second fallback,
        // which writes false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("y", AttributionUtils.getAttribution(game));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("false", game.getSharedPreferences("NetMoney", 0).getString("Attribution", null));
    }

    @Test
    public void rewardedVideoReportsUnavailableRewardedUnrewardedAndFailedShow() {
        IronSourceRVAD.getInstance().showRV("spot1");
        // No ads by default, so the show fails and reports code 11 with the spot.
        assertTrue(TestHost.logged("Unity", "YMSDK.onResult(11|spot1)"));

        IronSource.setAdsAvailable(true);
        // With ads, the whole watched sequence runs including the reward, reported as 12.
        IronSourceRVAD.getInstance().showRV("spot2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestHost.logged("Unity", "YMSDK.onResult(12|spot2)"));

        IronSourceRVAD.getInstance().showRV("spot3");
        // Calling the close directly, before the posted show runs, is a close without a reward and
        // reports 11.
        IronSourceRVAD.getInstance().onRewardedVideoAdClosed();
        assertTrue(TestHost.logged("Unity", "YMSDK.onResult(11|spot3)"));

        IronSourceRVAD.getInstance().showRV("spot4");
        // Availability is checked only when the posted show runs, so withdrawing ads before idle
        // makes this show fail.
        IronSource.setAdsAvailable(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestHost.logged("Unity", "YMSDK.onResult(11|spot4)"));
    }

    @Test
    public void interstitialShowsAReadyAdOrOnePendingAndAFailedReloadAfterCloseReportsNothing() {
        IronSource.setAdsAvailable(true);
        IronSourceISAD.getInstance().loadISAD();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IronSource.isInterstitialReady());
        IronSourceISAD.getInstance().showISAD("IS", "ready");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success ready]", interstitial.toString());
        // showInterstitial clears readiness, so being ready again means the plug-in loaded a new
        // ad after the close.
        assertTrue(IronSource.isInterstitialReady());

        // This also clears readiness, so the next show has no ready ad and must wait for a load.
        IronSource.setAdsAvailable(true);
        IronSourceISAD.getInstance().showISAD("IS", "pending");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success ready, success pending]", interstitial.toString());

        IronSourceISAD.getInstance().showISAD("IS", "reload");
        // runOneTask runs only the queued show; the reload queued after its close then fails once
        // ads are withdrawn, and that failure adds nothing to the list.
        shadowOf(Looper.getMainLooper()).runOneTask();
        IronSource.setAdsAvailable(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success ready, success pending, success reload]", interstitial.toString());
    }

    @Test
    public void interstitialGivesUpAfterThreeFailedRetriesAndACloseWithoutShowOrAFailedShowFails() {
        IronSourceISAD.getInstance().showISAD("IS", "none");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[fail none]", interstitial.toString());
        // One load and three retries: 1 + 3 = 4 log lines.
        assertEquals(4, count("isis", "加载插屏"));

        interstitial.clear();
        // A close with no show reports a failure for the last spot.
        IronSourceISAD.getInstance().onInterstitialAdClosed();
        assertEquals("fail none", interstitial.get(0));

        interstitial.clear();
        IronSource.setAdsAvailable(true);
        IronSourceISAD.getInstance().loadISAD();
        shadowOf(Looper.getMainLooper()).idle();
        IronSourceISAD.getInstance().showISAD("IS", "gone");
        // Ads go before the posted show runs, so it fails.
        IronSource.setAdsAvailable(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[fail gone]", interstitial.toString());
    }

    @Test
    public void bannerShowsWhenLoadedIsRemovedOnFailureAndDestroyed() throws Exception {
        IronSource.setAdsAvailable(true);
        IronSourceBNAD.getInstance().init(game);
        FrameLayout container = game.getWindow().getDecorView().findViewById(com.ymsdk.ironsource.R.id.bannerContainer);
        IronSourceBannerLayout banner = (IronSourceBannerLayout) container.getChildAt(0);
        banner.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        // The banner is hidden first so that only the load callback, run by idle, can make it
        // visible again.
        assertEquals(View.VISIBLE, banner.getVisibility());
        IronSourceBNAD.getInstance().destoryBanner();
        assertTrue(banner.isDestroyed());

        TestHost.newProcess();
        // A new process starts with ads unavailable, so this banner's load fails.
        IronSourceBNAD.getInstance().init(TestHost.openGame(TestHost.launch(true)).get());
        FrameLayout failed = (FrameLayout) TestHost.field(IronSourceBNAD.getInstance(), "bannerContainer");
        assertEquals(1, failed.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        // The layout stays in the container until the failed load runs, which removes it.
        assertEquals(0, failed.getChildCount());
    }

    /**
     * Counts log entries for the tag whose message contains the text.
     */
    private static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }
}
