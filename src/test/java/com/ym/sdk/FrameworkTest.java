/*
 * Each case starts from a process state reset by TestHost and drives the splash, the game
 * activity, YMSDK and PermissionUtil. Results are read from log tags, the shadow dialogs and
 * TestHost.asked. SharedPreferences are cleared where a case needs another first start.
 */
package com.ym.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ym.overseagame.UnityPlayerActivity;
import com.ym.sdk.ironsource.IronSourceUser;
import com.ym.sdk.permission.PermissionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Launch, first start, plug-ins, lifecycle and results. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
    }

    @Test
    public void launchAsksOnceAndOpensTheGameWhetherGrantedOrRefused() {
        // On a fresh process the first launch asks for the permission, finishes the splash, and
        // still opens the game.
        SplashActivity first = TestHost.launch(false);
        assertTrue(TestHost.asked);
        assertTrue(first.isFinishing());
        TestHost.openGame(first);

        // A second launch in the same process does not ask again.
        SplashActivity later = TestHost.launch(true);
        assertFalse(TestHost.asked);
        assertTrue(later.isFinishing());
        TestHost.openGame(later);
    }

    @Test
    public void grantedPermissionOpensTheGameAndIsNotAskedForInTheNextProcess() throws Exception {
        SplashActivity splash = TestHost.launch(true);
        assertTrue(splash.isFinishing());
        TestHost.openGame(splash);

        // After a new process, the earlier grant is remembered, so the launch does not ask.
        TestHost.newProcess();
        SplashActivity next = TestHost.launch(true);
        assertFalse(TestHost.asked);
        TestHost.openGame(next);
    }

    @Test
    public void aRequestThatCannotBeMadeStillOpensTheGame() {
        // The splash is taken through its whole lifecycle to destroyed. The started activity it
        // queued is consumed first.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        shadowOf(splash).getNextStartedActivityForResult();
        controller.pause().stop().destroy();

        // The fragment can't be added to a destroyed activity, so PermissionUtil's catch answers
        // through requestErrorCallback, which the splash logs under "allot".
        PermissionUtil.requestPermission(splash, new String[]{Manifest.permission.READ_PHONE_STATE}, 100, splash);
        assertTrue(TestHost.logged("allot", "requestErrorCallback"));
        TestHost.openGame(splash);
    }

    @Test
    public void firstStartIsReportedOnceWithNetworkAndModel() {
        TestHost.launch(true);
        // The model part is Build.MODEL and the release joined by '_'.
        String model = Build.MODEL + "_" + Build.VERSION.RELEASE;
        // The first start reports the network name, here EDGE, followed by the model.
        assertTrue(TestHost.logged("AllotStats", "reportEvent AS PFSG EDGE " + model));

        // A second launch in the same process reports nothing.
        ShadowLog.clear();
        TestHost.launch(true);
        assertTrue(ShadowLog.getLogsForTag("AllotStats").isEmpty());
    }

    @Test
    public void firstStartNamesNoNetworkOrWifi() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the name is empty, which leaves two spaces before the empty model
        // field.
        shadowOf(cm).setActiveNetworkInfo(null);
        TestHost.launch(true);
        assertTrue(TestHost.logged("AllotStats", "reportEvent AS PFSG  "));

        TestHost.newProcess();
        // AndroidGameConfig is cleared so the next launch counts as a first start again.
        RuntimeEnvironment.getApplication().getSharedPreferences("AndroidGameConfig", 0).edit().clear().commit();
        // A connected Wi-Fi network is reported as WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TestHost.launch(true);
        assertTrue(TestHost.logged("AllotStats", "reportEvent AS PFSG WIFI "));
    }

    @Test
    public void theGameStartsTheIronSourcePluginOverAllotUser() {
        TestHost.openGame(TestHost.launch(true));
        // createPlugin's choice by level gives the game IronSourceUser as its user plug-in, and
        // that plug-in logs its init.
        assertTrue(YMSDK.getInstance().getUser() instanceof IronSourceUser);
        assertTrue(TestHost.logged("IronSource", "init d504357d"));
    }

    @Test
    public void resumePauseAndDestroyReachThePlugin() throws Exception {
        ActivityController<UnityPlayerActivity> game = TestHost.openGame(TestHost.launch(true));
        // The activity's toString identifies this instance in the plug-in's log lines.
        String activity = game.get().toString();
        // Resume on opening and pause both reach the plug-in through YMSDK's activity callback.
        assertTrue(TestHost.logged("IronSource", "onResume " + activity));
        game.pause();
        assertTrue(TestHost.logged("IronSource", "onPause " + activity));

        // Destroying the game activity also closes the placard dialog.
        TestHost.finishPlacardLoad();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        game.stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resultsReachTheGame() {
        TestHost.openGame(TestHost.launch(true));
        // The result reaches Unity as "12|spot", and no "(11|" result was sent during launch and
        // open.
        YMSDK.getInstance().onResult(12, "spot");
        assertTrue(TestHost.logged("Unity", "YMSDK.onResult(12|spot)"));
        assertFalse(TestHost.logged("Unity", "(11|"));
    }
}
