package com.ym.sdk;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {

        }

        public static final int PACKAGE_NAME = 2131361795;

    public static final int APP_PROXY_NAME = 2131361792;

    public static final int GAME_SCREENORIENTATION = 2131361793;

    public static final int Game_isWuBanHao = 2131361794;

    public static final int PAY_PLUGINS = 2131361796;

    public static final int SDK_EXIT = 2131361797;

    public static final int SDK_EXITWITHJIDI = 2131361798;

    public static final int STATISTICS_PLUGINS = 2131361799;

    public static final int USER_PLUGINS = 2131361800;

    public static final int app_name = 2131361840;
    }

    public static final class color {
        private color() {

        }

        public static final int colorAccent = 2130968622;
        public static final int colorPrimary = 2130968623;
        public static final int colorPrimaryDark = 2130968624;
    }

}
