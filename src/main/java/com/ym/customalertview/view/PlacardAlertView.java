/*
 * Shows a web page inside a modal dialog that becomes visible only after the page has fully
 * loaded, and reports show, agree and destroy to a listener. The first call to showAlertWebView
 * builds the dialog and sizes it for the display orientation. It then sets up the WebView and the
 * button and loads the URL with the view hidden. When the chrome client reports progress 100, it
 * calls showAlert to reveal both. Later calls reuse the dialog and WebView and just load the new
 * URL. destroyAlert releases the WebView and dismisses the dialog, so the next call rebuilds
 * everything.
 */
package com.ym.customalertview.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ym.customalertview.R;

public class PlacardAlertView {

    /**
     * alertShow fires each time a load completes, alertAgree when the button is pressed, and
     * alertDestroy only when destroyAlert closes an existing dialog.
     */
    public interface ActionListener{
        void alertShow();
        void alertAgree();
        void alertDestroy();
    }

    private Activity act;
    private Dialog dialog;
    private WebView webView;

    private ActionListener actionListener;

    // the WebView cache is cleared every CACHE_SUM loads
    private int loadSum = 0;
    private static final int CACHE_SUM = 3;

    public PlacardAlertView(Activity act){
        this.act = act;

        actionListener = new ActionListener() {
            @Override
            public void alertShow() { }

            @Override
            public void alertAgree() { }

            @Override
            public void alertDestroy() { }
        };

        Log.e("Alert", "PlacardAlertView: ");
    }

    public void showAlertWebView(String url){
        Log.e("Alert", "showAlertWebView: ");
        // Reuse path: the dialog and WebView from an earlier call remain, so only a new load
        // starts, and the dialog reappears when that load reaches 100.
        if(dialog != null){
            loadWebView(url);
            return;
        }

        dialog =  new Dialog(act, R.style.dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        int[] screenSize = getScreenSize(act);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Landscape 1920x1080: height 1080*0.92 = 993, width 993*0.518 = 514. Portrait 1080x1920:
        // height 1920*0.9 = 1728, width 1080*0.86 = 928.
        if(screenSize[0] > screenSize[1]){
            dialog.setContentView(R.layout.placard_alert_landscape_layout);
            params.height = (int)(Math.min(screenSize[0], screenSize[1]) * 0.92);
            params.width = (int)(params.height * 0.518);
        }else{
            dialog.setContentView(R.layout.placard_alert_portrait_layout);
            params.height = (int)(Math.max(screenSize[0], screenSize[1]) * 0.9);
            params.width = (int)(Math.min(screenSize[0], screenSize[1]) * 0.86);
        }

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The WebView must be found and set up before loadWebView runs, because loadWebView does
        // nothing while webView is null.
        setWebView(dialog);
        setButtonListener(dialog);
        loadWebView(url);
    }

    public void setActionListener(ActionListener actionListener){
        this.actionListener = actionListener;
    }

    /**
     * The WebView is destroyed first and the field cleared; alertDestroy fires only if a dialog
     * existed.
     */
    public void destroyAlert(){
        if(webView != null) {
            webView.destroy();
            webView = null;
        }
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
            actionListener.alertDestroy();
        }
    }

    private void loadWebView(String url){
        // The counter rises even when webView is null. With CACHE_SUM 3, the in-memory cache is
        // cleared before the 3rd, 6th and 9th loads; false leaves the disk cache in place.
        loadSum ++;
        if(webView != null) {
            if(loadSum % CACHE_SUM == 0) {
                webView.clearCache(false);
            }
            webView.loadUrl(url);
            // Kept hidden until progress reaches 100, so a partly loaded page is never shown.
            webView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reached from onProgressChanged, which may report 100 more than once, so the dialog can be
     * re-shown and alertShow repeated for one page.
     */
    private void showAlert(){
        if(webView != null)
            webView.setVisibility(View.VISIBLE);
        if(dialog != null){
            dialog.show();
            actionListener.alertShow();
        }
    }

    private void setWebView(Dialog dialog){
        webView = dialog.findViewById(R.id.placard_alert_webview);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(0x00000000);
        webView.getBackground().setAlpha(0);

        // Each override reloads the requested URL in this same WebView only on the API levels
        // where that variant is the one called, and then returns false.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                }
                return false;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(url);
                }

                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                captureSSLError(handler, error, act);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);

                // This is the only path that makes the dialog visible.
                if (progress >= 100) {
                    showAlert();
                }
            }
        });

        // A wide viewport with overview mode scales the page to the dialog width, and text is
        // drawn at 75 percent.
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setTextZoom(75);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void setButtonListener(final Dialog dialog){
        // Dismisses without clearing dialog or webView, so the next showAlertWebView takes the
        // reuse path and shows this same dialog once the new load finishes.
        dialog.findViewById(R.id.placard_alert_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                actionListener.alertAgree();
            }
        });
    }

    // 0: width
    // 1: height
    private static int[] getScreenSize(Activity activity){
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return new int[]{point.x, point.y};
    }

    /**
     * Maps the primary SSL error code to a message, using a generic one for other codes, and shows
     * a continue/cancel dialog; the handler is resolved only when the user picks a button.
     */
    private void captureSSLError(final SslErrorHandler handler, SslError error, Activity act){
        AlertDialog.Builder builder = new AlertDialog.Builder(act);

        String message = "SSL Certificate error.";
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;

            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;

            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;

            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
        }
        message += " Do you want to continue anyway?";

        builder.setTitle("SSL Certificate Error");
        builder.setMessage(message);
        builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        Log.e("Alert", "showSSLError: ");
    }
}
