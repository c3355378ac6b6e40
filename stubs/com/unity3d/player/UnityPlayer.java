// Stand-in for Unity, the game's engine (not here): prints what the framework sends the game; see README.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Only logs the call, while Unity hands the message to the named GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
