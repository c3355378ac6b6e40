/*
 * Takes one event as four strings; YMStats forwards each event here unchanged.
 */
package com.ym.sdk.base;

/**
 * The stats plug-in that YMSDK creates from the register routers.
 */
public interface IStats {
    void reportEvent(String type, String event, String value, String memo);
}
