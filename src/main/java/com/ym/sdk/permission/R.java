package com.ym.sdk.permission;

public final class R {
    public static final class string {
        public static final int app_name = 2131361840;

        private string() {
        }
    }
    public static final class color {
        public static final int colorAccent = 2130968622;
        public static final int colorPrimaryDark = 2130968624;
        public static final int colorPrimary = 2130968623;

        private color() {
        }
    }
    private R() {
    }
}
