/*
 * Drives the custom views directly: touch events on the float button, the placard web view's
 * client, and the integral dialog. Each case starts from a reset process with the game open, and
 * the main looper is idled so work posted during opening has run.
 */
package com.ym.customalertview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mitano.netmoney.NetMoneySDK;
import com.ym.customalertview.R;
import com.ym.sdk.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The float button's drag, the placard web view, and the integral dialog's rows. */
@RunWith(RobolectricTestRunner.class)
public class AlertViewTest {
    private Activity game;

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
        game = TestHost.openGame(TestHost.launch(true)).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHeldPressDragsTheButtonInsideTheScreenAndIsNoClick() throws Exception {
        // The button is NetMoneySDK's own instance, already placed at y 30.
        RedeemFloatButton button = (RedeemFloatButton) TestHost.field(NetMoneySDK.getInstance(), "floatButton");
        float startX = button.getX();
        // A press and moves within the hold time leave the button where it was, even after a
        // 20-pixel move.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 25, 5, 0));
        assertEquals(startX, button.getX(), 0);

        // All events carry time 0, so what lets the hold pass is the 2.1 seconds of real time.
        Thread.sleep(2100);
        // After the hold, the button moves by the distance since the previous event: from (25,5)
        // to (45,15) is +20 in x and +10 in y, taking y from 30 to 40.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 45, 15, 0));
        assertEquals(startX + 20, button.getX(), 0);
        assertEquals(40, button.getY(), 0);
        // A far move is clamped to the screen: x stops at the display width minus the button's
        // width, and y stops at 0.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100000, -100000, 0));
        assertEquals(game.getWindowManager().getDefaultDisplay().getWidth() - button.getWidth(), button.getX(), 0);
        assertEquals(0, button.getY(), 0);
        // Releasing after a drag starts no activity.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void anSslErrorAsksToContinueOrCancel() throws Exception {
        WebView webView = TestHost.placardWebView();
        final List<String> answers = new ArrayList<>();
        // The handler records which answer the dialog gave.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // SSL_EXPIRED gives the "certificate has expired" message.
        SslError error = new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, "https://placard.test/");
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, error);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The certificate has expired. Do you want to continue anyway?", shadowOf(dialog).getMessage().toString());
        // The positive button lets the load proceed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A second error shows a new dialog; its negative button cancels the load.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://placard.test/"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the posted click work before the answers are compared in
        // order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[proceed, cancel]", answers.toString());
    }

    @Test
    public void thePlacardCacheIsClearedEveryThirdLoad() throws Exception {
        // The first two loads leave the cache alone and the third clears it. The WebView is read
        // from the field named webView.
        PlacardAlertView placard = new PlacardAlertView(game);
        placard.showAlertWebView("http://127.0.0.1/1");
        placard.showAlertWebView("http://127.0.0.1/2");
        WebView webView = (WebView) TestHost.field(placard, "webView");
        assertFalse(shadowOf(webView).wasClearCacheCalled());
        placard.showAlertWebView("http://127.0.0.1/3");
        assertTrue(shadowOf(webView).wasClearCacheCalled());
    }

    @Test
    public void aZeroRowIsHidden() {
        // A plain activity is enough here, since the dialog needs no SDK.
        IntegralAlertView alert = new IntegralAlertView(Robolectric.buildActivity(Activity.class).setup().get());
        // The "0.0" dollar row is set INVISIBLE, which keeps its space, while the coin row stays
        // visible.
        alert.showIntegralView(new String[]{"0.0", "1,000"});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.integral_dollar_ll).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.integral_coin_ll).getVisibility());

        // The second call updates the same dialog. Its "0" coin row hides and its "2.5" dollar row
        // shows, so a zero hides a row in either format.
        alert.showIntegralView(new String[]{"2.5", "0"});
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.integral_dollar_ll).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.integral_coin_ll).getVisibility());
    }
}
