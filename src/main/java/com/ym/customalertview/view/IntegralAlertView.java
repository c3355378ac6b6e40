/*
 * Shows a modal dialog with an optional dollar amount and coin count, and reports what happens to
 * it through a replaceable listener. The first call to showIntegralView builds the dialog, picks a
 * landscape or portrait layout from the display size and wires its two buttons. Later calls made
 * while the dialog field is still set reuse that dialog and only refresh the rows. Both buttons
 * and destroyAlert dismiss the dialog and clear the field, so the next show builds it again.
 */
package com.ym.customalertview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ym.customalertview.R;

public final class IntegralAlertView {

    /**
     * alertShow fires after every display, alertAgree and alertHide after the OK and cancel
     * buttons, and alertDestroy only when destroyAlert closes an open dialog.
     */
    public interface ActionListener{
        void alertShow();
        void alertHide();
        void alertAgree();
        void alertDestroy();
    }

    private Activity act;
    private Dialog dialog;

    private ActionListener actionListener;

    public IntegralAlertView(Activity act){
        this.act = act;

        // A no-op listener lets callbacks fire without null checks until setActionListener
        // replaces it.
        actionListener = new ActionListener() {
            @Override
            public void alertShow() { }

            @Override
            public void alertHide() { }

            @Override
            public void alertAgree() { }

            @Override
            public void alertDestroy() { }
        };
    }

    public void setActionListener(ActionListener actionListener){
        this.actionListener = actionListener;
    }

    /**
     * @param integralParam
     *   [0]: dollar
     *   [1]: coin
     * */
    public void showIntegralView(String[] integralParam){
        // The existing dialog keeps its layout and button listeners; only the amount rows are
        // updated before it is shown again.
        if(dialog != null) {
            showAlert(integralParam);
            return;
        }

        dialog = new Dialog(act, R.style.dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Set dialog size and layout
        int[] screenSize = getScreenSize(act);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Example: on a 1920x1080 landscape display the width becomes 1080*0.8 = 864; in a
        // 1080x1920 portrait display the height becomes 1080/0.9 = 1200.
        if(screenSize[0] > screenSize[1]){
            dialog.setContentView(R.layout.integral_alert_landscape_layout);
            params.width = (int)(Math.min(screenSize[0], screenSize[1]) * 0.8);
        }else{
            dialog.setContentView(R.layout.integral_alert_portrait_layout);
            params.height = (int)(Math.min(screenSize[0], screenSize[1]) / 0.9);
        }
        params.gravity = Gravity.CENTER;

        // Button listener
        dialog.findViewById(R.id.integral_ok_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field makes the next showIntegralView build a fresh dialog.
                dialog.dismiss();
                dialog = null;
                actionListener.alertAgree();
            }
        });
        dialog.findViewById(R.id.integral_cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
                actionListener.alertHide();
            }
        });

        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        showAlert(integralParam);
    }

    private void showAlert(String[] integralParam){
        View dollarLL = dialog.findViewById(R.id.integral_dollar_ll);
        View coinLL = dialog.findViewById(R.id.integral_coin_ll);

        dollarLL.setVisibility(View.INVISIBLE);
        coinLL.setVisibility(View.INVISIBLE);

        if(integralParam != null && integralParam.length >= 2) {
            if(integralParam[0] != null) {
                // Removing every '0' and '.' leaves an empty string for "0", "0.00" or ".", which
                // hides the dollar row; "1.50" leaves "15", so the row shows "1.50" as given.
                String dollar = integralParam[0].replaceAll("[0.]", "");
                if(!"".equals(dollar)){
                    dollarLL.setVisibility(View.VISIBLE);
                    ((TextView)dialog.findViewById(R.id.integral_dollar_tv)).setText(integralParam[0]);
                }
            }

            if(integralParam[1] != null) {
                // Only the exact text "0" hides the coin row; "0.0" would still be shown.
                if(!"0".equals(integralParam[1])) {
                    coinLL.setVisibility(View.VISIBLE);
                    ((TextView) dialog.findViewById(R.id.integral_coin_tv)).setText(integralParam[1]);
                }
            }
        }

        // Runs on every refresh, so alertShow fires even if the dialog was already visible.
        dialog.show();
        actionListener.alertShow();
    }

    public void destroyAlert(){
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
            actionListener.alertDestroy();
        }
    }

    // 0: width
    // 1: height
    private static int[] getScreenSize(Activity activity){
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return new int[]{point.x, point.y};
    }
}
