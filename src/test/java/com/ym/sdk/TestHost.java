/*
 * Plays the device and process around the app for the tests. The static block starts one
 * RewardServer for the whole JVM and puts its URL in the netmoney.server property before any app
 * code runs. Each test calls newProcess first, which writes the listed statics back, gives the
 * device a new ANDROID_ID and clears the log. launch then builds the splash and answers its
 * permission request, and openGame turns the intent the splash started into a running game
 * activity.
 */
package com.ym.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.mitano.netmoney.NetMoneySDK;

import com.ym.overseagame.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import rewardserver.RewardServer;

/**
 * The device the program runs on: the reward server stand-in on this machine, an Android id, a
 * fresh process for each test, and the player's answers to the permission request.
 */
public final class TestHost {
    public static final RewardServer SERVER;
    /** Each test is a new device, so the reward server knows it afresh. */
    public static String androidId;
    /**
     * Counts newProcess calls; the first gives androidId a1b2c3d4e5f61000, the second
     * a1b2c3d4e5f61001.
     */
    private static int devices;

    static {
        try {
            // A static initializer can't throw checked exceptions, so a failure to start the
            // server is rethrown unchecked and TestHost fails to load.
            SERVER = new RewardServer(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("netmoney.server", SERVER.url());
        // Android's VM name: Retrofit then delivers its callbacks on the main thread, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** The statics that hold a process's state, with the value each starts with. */
    private static final Object[][] PROCESS_STATE = {
            {"com.ym.sdk.YMSDK", "instance", null}, {"com.ym.sdk.plugins.YMStats", "instance", null},
            {"com.ym.sdk.splash.BaseSplashActivity", "mInit", false},
            {"com.mitano.netmoney.NetMoneySDK", "netMoneySDK", null}, {"com.mitano.netmoney.NetMoneySDK", "isInit", false},
            {"com.mitano.netmoney.NetMoneySDK", "packageName", "1"}, {"com.mitano.netmoney.NetMoneySDK", "AID", "1"},
            {"com.mitano.netmoney.view.WithDrawActivity", "currentInstance", null},
            {"com.ym.sdk.ironsource.IronSourceSDK", "instance", null}, {"com.ym.sdk.ironsource.IronSourceSDK", "attribution", null},
            {"com.ym.sdk.ironsource.ad.IronSourceRVAD", "ironSourceRVAD", null},
            {"com.ym.sdk.ironsource.ad.IronSourceISAD", "ironSourceISAD", null},
            {"com.ym.sdk.ironsource.ad.IronSourceBNAD", "ironSourceBNAD", null},
            {"com.ym.sdk.ironsource.utils.AttributionUtils", "attribution", null},
            {"com.ironsource.mediationsdk.IronSource", "adsAvailable", false},
            {"com.ironsource.mediationsdk.IronSource", "interstitialReady", false},
    };

    private TestHost() {
    }

    /** A new process: the statics back to their first values, on a new device. */
    public static void newProcess() throws Exception {
        // Each row is class name, static field name and first value; a row whose class or field no
        // longer exists makes every test fail here, and a static left out of the list is not
        // reset.
        for (Object[] state : PROCESS_STATE) {
            Field field = Class.forName((String) state[0]).getDeclaredField((String) state[1]);
            field.setAccessible(true);
            // set(null, ...) works only on static fields and fails on final ones; reflection
            // unboxes false into primitive boolean fields.
            field.set(null, state[2]);
        }
        androidId = "a1b2c3d4e5f6" + (1000 + devices++);
        // App code reading ANDROID_ID now sees the new id, which the reqUserInfo check in
        // IronSourceTest expects in a log line.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, androidId);
        // Clears the log so logged() only finds lines from this process.
        ShadowLog.clear();
    }

    /** Whether the last launch asked for the permission. */
    public static boolean asked;

    /** Launches SplashActivity; the player answers its permission request, if one is made. */
    public static SplashActivity launch(boolean grant) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // A runtime permission request appears in Robolectric as an activity started for result;
        // peeking leaves it queued, so openGame later drains it.
        ShadowActivity.IntentForResult request = shadow.peekNextStartedActivityForResult();
        // False when nothing was started for result or that intent is not a permission request.
        asked = request != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction());
        if (asked) {
            answer(splash, request.intent, grant);
        }
        return splash;
    }

    /**
     * Answers as the system permission dialog would: every requested permission gets the same
     * result, 0 for granted or -1 for denied, and a grant is also recorded on the application so
     * later permission checks agree. A request without the names extra makes names.length throw.
     */
    public static void answer(Activity activity, Intent request, boolean grant) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? 0 : -1);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** The game activity that the splash opened, started as the system would. */
    public static ActivityController<UnityPlayerActivity> openGame(SplashActivity splash) {
        Intent intent;
        // Intents come off the queue one at a time; any not for UnityPlayerActivity, such as the
        // permission request, is skipped.
        while ((intent = shadowOf(splash).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && UnityPlayerActivity.class.getName().equals(intent.getComponent().getClassName())) {
                while (shadowOf(splash).getNextStartedActivity() != null) {
                    // the started activities before it, such as the permission request
                }
                // Building with the splash's own intent keeps its extras; setup() takes the
                // activity through create, start and resume.
                return Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
            }
        }
        throw new AssertionError("the game activity was not opened");
    }

    /** Runs the main looper until the condition holds, for server answers that come back later. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-thread tasks that are due; server replies reach this queue from other
            // threads, so the loop sleeps 20 ms and idles again until the condition holds or 10 s
            // of wall time pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The WebView of the placard that NetMoney made, which the host can't load by itself. */
    public static WebView placardWebView() throws Exception {
        // Both fields are private and read by name, so renaming either breaks this lookup.
        Object placard = field(NetMoneySDK.getInstance(), "placardView");
        return (WebView) field(placard, "webView");
    }

    /** Reports the placard page as loaded, as a device's WebView would. */
    public static void finishPlacardLoad() throws Exception {
        WebView webView = placardWebView();
        // Tells the page's WebChromeClient that loading reached 100 percent; this throws if the
        // placard set no chrome client.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
    }

    public static Object field(Object owner, String name) throws Exception {
        // Only fields declared on the object's own runtime class are found, not inherited ones;
        // otherwise NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static boolean logged(String tag, String text) {
        // A substring match against every entry for the tag since the last ShadowLog.clear().
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
