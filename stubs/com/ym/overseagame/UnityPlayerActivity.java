// Stand-in for the Unity game activity (the game is not here): starts the framework and passes
// its lifecycle on; see README.
package com.ym.overseagame;

import android.app.Activity;
import android.os.Bundle;

import com.ym.sdk.YMSDK;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YMSDK.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YMSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        YMSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        YMSDK.getInstance().onDestroy();
        super.onDestroy();
    }
}
