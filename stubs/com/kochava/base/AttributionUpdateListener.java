// Stand-in for the Kochava attribution tracker (not served here): see README.
package com.kochava.base;

public interface AttributionUpdateListener {
    void onAttributionUpdated(String attribution);
}
