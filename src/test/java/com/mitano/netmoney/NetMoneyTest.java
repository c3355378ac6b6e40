/*
 * Each case runs on a process state reset by TestHost, with the game opened from a launch whose
 * permission answer is true. The cases drive NetMoneySDK and read results from the log, the shadow
 * dialogs and the web views. The server at TestHost.SERVER answers user info and reward requests.
 * Its reward answers change from one call to the next, so the order of requests within a case
 * matters.
 */
package com.mitano.netmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitano.netmoney.view.CallAd;
import com.mitano.netmoney.view.WithDrawActivity;
import com.ym.customalertview.R;
import com.ym.customalertview.view.RedeemFloatButton;
import com.ym.sdk.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** NetMoney, from the program's start against the reward server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetMoneyTest {
    /**
     * This is the game activity that NetMoneySDK was initialised with during setUp.
     */
    private Activity game;

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
        game = TestHost.openGame(TestHost.launch(true)).get();
    }

    @Test
    public void initSendsUserInfoShowsTheButtonAndThePlacardOnce() throws Exception {
        // The expected line joins, with no separators, the type "1", the package name, the
        // device's Android ID and the channel the game passed.
        assertTrue(TestHost.logged("edlog_nmoney", "ModelImpl reqUserInfo:1com.ym.overseagame" + TestHost.androidId + "test"));
        // The button and placard are checked only after the server has answered user info.
        TestHost.waitFor(() -> TestHost.logged("edlog_nmoney", "reqUserInfo onResponse: success"));

        RedeemFloatButton button = floatButton();
        assertEquals(View.VISIBLE, button.getVisibility());
        // The button starts at a fifth of the display width: a 1080-pixel display gives x 216. The
        // casts truncate the float positions.
        assertEquals(game.getWindowManager().getDefaultDisplay().getWidth() / 5, (int) button.getX());
        assertEquals(30, (int) button.getY());

        WebView placard = TestHost.placardWebView();
        // The placard URL carries the package name and, as userMark, the Android ID.
        assertEquals(TestHost.SERVER.url() + "admin/public.html?packageName=com.ym.overseagame&userMark="
                + TestHost.androidId, shadowOf(placard).getLastLoadedUrl());
        // The placard dialog appears only after its page finishes loading, so the dialog shown
        // afterwards is a different one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestHost.finishPlacardLoad();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, shown);
        assertTrue(shown.isShowing());
        // The placard's own button closes it.
        shown.findViewById(R.id.placard_alert_bt).performClick();
        assertFalse(shown.isShowing());

        // The log is cleared so that only the second init call is seen. It sends nothing, so init
        // acts once per process.
        ShadowLog.clear();
        NetMoneySDK.getInstance().init(game, "again");
        assertTrue(ShadowLog.getLogsForTag("edlog_nmoney").isEmpty());
    }

    @Test
    public void aMissingChannelIsSentAsNull() throws Exception {
        // Resetting the process again makes this init the first one. The null channel ends up as
        // the text "null" in the logged request.
        TestHost.newProcess();
        NetMoneySDK.getInstance().init(game, null);
        assertTrue(TestHost.logged("edlog_nmoney", "ModelImpl reqUserInfo:1com.ym.overseagame" + TestHost.androidId + "null"));
    }

    @Test
    public void rewardInfoShowsTheServersCoinsOnlyWhenEnabled() throws Exception {
        TestHost.waitFor(() -> TestHost.logged("edlog_nmoney", "reqUserInfo onResponse: success"));
        NetMoneySDK.getInstance().reqRewardInfo(NetMoneySDK.REWARD_TYPE);
        // The server's first reward answer, logged with 500, opens no dialog.
        TestHost.waitFor(() -> TestHost.logged("edlog_nmoney", "getRewardReq : 500"));
        assertEquals(null, ShadowDialog.getLatestDialog());

        NetMoneySDK.getInstance().reqRewardInfo(NetMoneySDK.REWARD_TYPE);
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second answer shows 1.0 dollars and 1,000 coins, with the coins grouped by a comma.
        assertEquals("1.0", ((TextView) dialog.findViewById(R.id.integral_dollar_tv)).getText().toString());
        assertEquals("1,000", ((TextView) dialog.findViewById(R.id.integral_coin_tv)).getText().toString());
        dialog.findViewById(R.id.integral_ok_bt).performClick();
        assertFalse(dialog.isShowing());

        // An interstitial request gives a new dialog whose coin count is 1,100. The cancel button
        // closes it just as OK did.
        NetMoneySDK.getInstance().reqRewardInfo(NetMoneySDK.INTERSTITIAL_TYPE);
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog next = ShadowDialog.getLatestDialog();
        assertEquals("1,100", ((TextView) next.findViewById(R.id.integral_coin_tv)).getText().toString());
        next.findViewById(R.id.integral_cancel_bt).performClick();
        assertFalse(next.isShowing());
    }

    @Test
    public void aServerErrorShowsNothing() throws Exception {
        // The server answers this Android ID with error 2, "unknown user". PresenterImpl only logs
        // failures, so no dialog appears.
        NetMoneySDK.AID = "unknown-device";
        NetMoneySDK.getInstance().reqRewardInfo(NetMoneySDK.REWARD_TYPE);
        TestHost.waitFor(() -> TestHost.logged("edlog_nmoney", "onFailure: 2 unknown user"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theFloatButtonOpensTheRedeemPageWhoseAdRequestsReachTheGame() throws Exception {
        RedeemFloatButton button = floatButton();
        // A down and an up at the same point and time count as a tap, which starts
        // WithDrawActivity. A held press in AlertViewTest starts nothing.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), intent.getComponent().getClassName());

        // setup runs the page through onCreate, so its URL is loaded and its bridge is registered.
        WithDrawActivity page = Robolectric.buildActivity(WithDrawActivity.class, intent).setup().get();
        WebView webView = (WebView) shadowOf(page).getContentView();
        // The URL is WithDrawActivity's joined parts: package name, an attribution of "y", and the
        // Android ID.
        assertEquals(TestHost.SERVER.url() + "admin/redeem.html?package_name=com.ym.overseagame?attribution=y?android_id="
                + TestHost.androidId, shadowOf(webView).getLastLoadedUrl());

        Object bridge = shadowOf(webView).getJavascriptInterface("NetMoney");
        java.lang.reflect.Method showReward = bridge.getClass().getMethod("showReward", String.class, String.class);
        // The bridge is an anonymous class, which is not public, so its method can be invoked
        // reflectively only after setAccessible.
        showReward.setAccessible(true);
        // This call comes before the test's CallAd is set, so it must not throw and must not
        // appear in the list.
        showReward.invoke(bridge, "1", "tx1");
        final List<String> asked = new ArrayList<>();
        NetMoneySDK.getInstance().setCallAd(new CallAd() {
            @Override
            public void showRewardVideo(String rewardType, String transId) {
                asked.add(rewardType + " " + transId);
            }
        });
        showReward.invoke(bridge, "1", "tx2");
        // Only the call made after setCallAd reached the game's CallAd, with its type and
        // transaction id.
        assertEquals("[1 tx2]", asked.toString());

        // The ad result reaches the open page, and the page runs rewardCallBack at once because
        // this test runs on the UI thread.
        NetMoneySDK.getInstance().rewardCallBack("1", "tx2");
        assertEquals("rewardCallBack('1','tx2')", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void destroySdkClosesTheDialogs() throws Exception {
        // Once loaded, the placard dialog is showing. Two reward requests are needed because the
        // server's first answer opens no dialog.
        TestHost.finishPlacardLoad();
        Dialog placard = ShadowDialog.getLatestDialog();
        TestHost.waitFor(() -> TestHost.logged("edlog_nmoney", "reqUserInfo onResponse: success"));
        NetMoneySDK.getInstance().reqRewardInfo(NetMoneySDK.REWARD_TYPE);
        NetMoneySDK.getInstance().reqRewardInfo(NetMoneySDK.REWARD_TYPE);
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != placard);
        Dialog integral = ShadowDialog.getLatestDialog();

        // destroySdk closes both the placard and the reward dialog.
        NetMoneySDK.getInstance().destroySdk();
        assertFalse(placard.isShowing());
        assertFalse(integral.isShowing());
    }

    private RedeemFloatButton floatButton() throws Exception {
        // The button is read from NetMoneySDK's private field by name, so renaming that field
        // breaks these tests.
        TestHost.waitFor(() -> true);
        return (RedeemFloatButton) TestHost.field(NetMoneySDK.getInstance(), "floatButton");
    }
}
