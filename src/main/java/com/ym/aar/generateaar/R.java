package com.ym.aar.generateaar;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int app_icon = 2131099733;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 2131361840;
        public static final int game_view_content_description = 2131361867;

        private string() {}
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131427489;

        private style() {}
    }
}
