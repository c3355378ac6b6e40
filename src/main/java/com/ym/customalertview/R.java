package com.ym.customalertview;

public final class R {
    private R() {}

    public static final class color {
        public static final int integral_text_color = 2130968653;

        private color() {}
    }

    public static final class drawable {
        public static final int amazon = 2131099732;
        public static final int integral_alert_bg = 2131099757;
        public static final int integral_alert_button = 2131099758;
        public static final int integral_alert_cancel_button = 2131099759;
        public static final int integral_alert_coin = 2131099760;
        public static final int integral_alert_dollar = 2131099761;
        public static final int placard_alert_bg = 2131099783;
        public static final int placard_alert_button = 2131099784;

        private drawable() {}
    }

    public static final class id {
        public static final int integral_bg_ll = 2131165281;
        public static final int integral_cancel_bt = 2131165282;
        public static final int integral_coin_ll = 2131165283;
        public static final int integral_coin_tv = 2131165284;
        public static final int integral_dollar_ll = 2131165285;
        public static final int integral_dollar_tv = 2131165286;
        public static final int integral_ok_bt = 2131165287;
        public static final int placard_alert_bt = 2131165314;
        public static final int placard_alert_webview = 2131165315;

        private id() {}
    }

    public static final class layout {
        public static final int integral_alert_landscape_layout = 2131296292;
        public static final int integral_alert_portrait_layout = 2131296293;
        public static final int placard_alert_landscape_layout = 2131296316;
        public static final int placard_alert_portrait_layout = 2131296317;

        private layout() {}
    }

    public static final class style {
        public static final int dialog = 2131427707;

        private style() {}
    }
}
