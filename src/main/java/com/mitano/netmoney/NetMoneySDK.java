/*
 * Singleton entry point that a host app initializes once with an Activity. init stores the
 * device's Android ID and package name in the static AID and packageName fields and sends a
 * user-info request through the presenter. It also shows a floating button that opens
 * WithDrawActivity and loads the placard page in a web alert. reqRewardInfo reuses those static
 * fields to fetch the current points and dollar amount and shows them in the integral alert, so
 * init must run first. Ad display is handed to a replaceable CallAd, and reward results go to the
 * current WithDrawActivity.
 */
package com.mitano.netmoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.mitano.netmoney.commons.Urls;
import com.mitano.netmoney.presenter.NMPresenter;
import com.mitano.netmoney.presenter.PresenterImpl;
import com.mitano.netmoney.utils.AppUtils;
import com.mitano.netmoney.view.CallAd;
import com.mitano.netmoney.view.NMView;
import com.mitano.netmoney.view.WithDrawActivity;
import com.ym.customalertview.view.IntegralAlertView;
import com.ym.customalertview.view.PlacardAlertView;
import com.ym.customalertview.view.RedeemFloatButton;

public class NetMoneySDK {
    /**
     * Values sent as the type field: REWARD_TYPE for reward ads, INTERSTITIAL_TYPE for
     * interstitial ads.
     */
    public final static String REWARD_TYPE = "1";
    public final static String INTERSTITIAL_TYPE = "2";
    private IntegralAlertView alertView;
    private PlacardAlertView placardView;
    /**
     * Both hold "1" until reqWithDrawPara or getPlacardURL overwrite them with the package name
     * and Android ID; reward requests and the placard URL read them.
     */
    public static String packageName = "1";
    public static String AID = "1";
    private static boolean isInit;
    private static NetMoneySDK netMoneySDK;
    private NMPresenter presenter = new PresenterImpl();
    private RedeemFloatButton floatButton;
    /**
     * The default CallAd does nothing, so showReward has no effect until setCallAd supplies
     * another.
     */
    private CallAd call = new CallAd() {
        @Override
        public void showRewardVideo(String rewardType, String transId) {

        }
    };

    private NetMoneySDK() {
    }

    public static NetMoneySDK getInstance() {
        if (netMoneySDK == null) {
            netMoneySDK = new NetMoneySDK();
        }
        return netMoneySDK;
    }


    /**
     * Later calls return at once because isInit is set only after every step has run, so a call
     * that throws partway can be repeated. A null channelName is sent as the text "null".
     */
    public void init(final Activity activity, String channelName) {
        if (isInit) {
            return;
        }
        reqWithDrawPara(activity, channelName == null ? "null" : channelName);
        int[] wh = windowSize(activity);
        alertView = new IntegralAlertView(activity);
        placardView = new PlacardAlertView(activity);

        /**
         * Configure custom floating button parameters
         */

        Point floatPoint = new Point(wh[0] / 5, 30);//Location setting
        // The button's x is one fifth of the screen width and its y is 30, so a 1080-wide screen
        // gives x = 216; if windowSize finds no WindowManager, the width is 0 and x is 0.
        floatButton = new RedeemFloatButton(activity, R.drawable.amazon, floatPoint, 1.2f);

        floatButton.showView();
        floatButton.setFloatListener(new RedeemFloatButton.FloatListener() {
            @Override
            public void onClick(MotionEvent event) {
                Intent intent = new Intent(activity, WithDrawActivity.class);
                activity.startActivity(intent);
            }
        });

        placardView.setActionListener(new PlacardAlertView.ActionListener() {
            @Override
            public void alertAgree() {
                // Agreeing closes the placard; the show and destroy events need no action.
                placardView.destroyAlert();
            }

            @Override
            public void alertShow() {

            }

            @Override
            public void alertDestroy() {

            }
        });

        String placardURL = getPlacardURL(activity);
        placardView.showAlertWebView(placardURL);
        isInit = true;
    }


    /**
     * Passes the ad result to whichever WithDrawActivity is held as current.
     */
    public void rewardCallBack(String adType, String transId) {
        WithDrawActivity.currentInstance.rewardCallBack(adType, transId);
    }

    public void showReward(String rewardType, String transId) {
        call.showRewardVideo(rewardType, transId);
    }

    public void setCallAd(CallAd call) {
        this.call = call;
    }


    public void reqRewardInfo(String type) {
        reqRewardInfo(type,alertView);
    }
    public void reqRewardInfo(String type,final IntegralAlertView alertView) {
        presenter.reqRewardInfo(packageName, AID, type, new NMView() {
            @Override
            public void getRewardReq(int integral, Double dollar,boolean isToast) {
                Log.d("edlog_nmoney", "V getRewardReq : " + integral+"dollar:"+dollar+"enabled:"+isToast);
                // The server's enabled flag decides whether the amounts are shown; when it is
                // false, or before init has created the alert, the reply is only logged.
                if (!isToast) {
                    return;
                }
                if (alertView != null) {
                    alertView.showIntegralView(new String[]{getDollarString(dollar),getIntegralString(integral)});
                }

            }
        });
    }


    public void destroySdk() {
        alertView.destroyAlert();
        placardView.destroyAlert();
    }


    private void reqWithDrawPara(Activity activity, String channelCode) {
        String android_id = AppUtils.getAndroidID(activity);
        String package_name = AppUtils.getPackageName(activity);
        AID = android_id;
        packageName = package_name;
        presenter.reqUserInfo(REWARD_TYPE, package_name, android_id, channelCode);
    }

    private String getPlacardURL(Activity activity) {
        if ("1".equals(AID)) {
            AID = AppUtils.getAndroidID(activity);
        }
        if ("1".equals(packageName)) {
            packageName = AppUtils.getPackageName(activity);
        }
        return Urls.PLACARD_URL + "?packageName=" + packageName + "&userMark=" + AID;
    }

    /**
     * Inserts a comma every three digits from the right: 1234567 has 6 digits after the first, so
     * 2 commas; the leading 1 is copied, then ",234" and ",567" follow, giving "1,234,567".
     * Numbers under 1000 come back unchanged.
     */
    private String getIntegralString(int integral){
        String s = Integer.toString(integral);
        final int ndigits = s.length() - 1;
        final int ncomma = ndigits / 3;
        if (ncomma > 0) {
            char[] in = s.toCharArray();
            char[] out = new char[in.length + ncomma];
            final int startlen = in.length - 3 * ncomma;
            System.arraycopy(in, 0, out, 0, startlen);
            int inpos, outpos;
            inpos = outpos = startlen;
            for (int i = ncomma; i > 0; i--) {
                final int segend = in.length - (i - 1) * 3;
                out[outpos++] = ',';
                System.arraycopy(in, inpos, out, outpos, segend - inpos);
                outpos += segend - inpos;
                inpos = segend;
            }
            s = new String(out);
        }
        return s;
    }

    private String getDollarString(Double dollar){
        // Divides by 100, so 250.0 becomes "2.5".
        return String.valueOf(dollar/100);
    }

    private int[] windowSize(Context context) {
        int[] wh = new int[]{0, 0};
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return wh;
        } else {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            wh[0] = point.x;
            wh[1] = point.y;
            return wh;
        }
    }

}
