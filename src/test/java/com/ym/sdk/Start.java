/*
 * Runs the program once from launch and prints what a player would see. TestHost resets the
 * process, the splash is launched with the permission granted, and the game activity it started is
 * built. The run then waits for NetMoney's user info reply, prints the float button, reads the
 * placard page itself from the URL the WebView was given, reports that page as loaded and prints
 * whether the placard dialog shows.
 */
package com.ym.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.mitano.netmoney.NetMoneySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The program's start (mvn -q -Pstart test): the reward server stand-in on this machine, then
 * SplashActivity under Robolectric, with the app's log lines and what is on screen printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Sends every Log call to standard output as it happens, so the app's log lines appear
        // between the == lines.
        ShadowLog.stream = System.out;
        TestHost.newProcess();
        System.out.println("== reward server stand-in at " + TestHost.SERVER.url());
        System.out.println("== launching SplashActivity");
        SplashActivity splash = TestHost.launch(true);
        System.out.println("== screen: permission READ_PHONE_STATE asked: " + TestHost.asked + ", granted by the player");
        Activity game = TestHost.openGame(splash).get();
        System.out.println("== screen: splash finishing: " + splash.isFinishing() + "; game activity " + game.getClass().getName() + " open");
        System.out.println("== screen: plug-in " + YMSDK.getInstance().getUser().getClass().getName());
        // The reply arrives asynchronously; waitFor keeps running the main looper until this line
        // is logged and fails after 10 seconds.
        TestHost.waitFor(() -> TestHost.logged("edlog_nmoney", "reqUserInfo onResponse"));

        View button = (View) TestHost.field(NetMoneySDK.getInstance(), "floatButton");
        System.out.println("== screen: float button " + (button.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + " at x " + button.getX() + ", y " + button.getY());
        WebView placard = TestHost.placardWebView();
        String url = shadowOf(placard).getLastLoadedUrl();
        // Robolectric's WebView fetches nothing, so the page is read here over HTTP from the same
        // URL.
        try (InputStream in = new URL(url).openStream()) {
            System.out.println("== placard page " + url + ":\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        TestHost.finishPlacardLoad();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== screen: placard dialog showing: " + dialog.isShowing());
        TestHost.SERVER.stop();
    }
}
