// Stand-in for the Kochava attribution tracker (not served here): keeps the configured listener,
// through which a run delivers attribution JSON as the service would; see README.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public final class Tracker {
    private static Configuration configuration;

    private Tracker() {
    }

    /**
     * Only stores and logs the configuration, while Kochava's configure also starts the tracker.
     */
    public static void configure(Configuration config) {
        configuration = config;
        Log.d("Tracker", "configure " + config.appGuid);
    }

    /** Stand-in control: the service's answer for this install reaches the listener. */
    public static void deliverAttribution(String attributionJson) {
        configuration.listener.onAttributionUpdated(attributionJson);
    }

    public static final class Configuration {
        private String appGuid;
        private AttributionUpdateListener listener;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
