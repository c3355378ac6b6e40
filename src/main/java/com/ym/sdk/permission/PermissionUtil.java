/*
 * Filters out the permissions already granted. If none are left, it answers at once. Otherwise it
 * attaches a fragment with no view to the activity and lets that fragment ask, so the answer comes
 * back to its onRequestPermissionsResult. The fragment folds the grant results into one GRANTED or
 * DENIED value, removes itself, then calls the callback. The fragment must be attached before it
 * asks, which is why the add is committed synchronously.
 */
package com.ym.sdk.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import com.ym.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtil {
    private static final String TAG = "PermissionUtil";
    /**
     * These are the values passed as result to IPermission.requestPermissionResult.
     */
    public static final int GRANTED = 1;
    public static final int DENIED = 0;

    private PermissionUtil() {
    }

    /**
     * Asks for the permissions not yet granted; the answer reaches the callback through a
     * headless fragment, so the activity needs no onRequestPermissionsResult of its own.
     */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode, IPermission callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // checkSelfPermission on Activity needs API level 23.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Also taken for an empty permissions array, which counts as GRANTED with no fragment and
        // no dialog.
        if (missing.isEmpty()) {
            // This path reports the full array. The fragment path reports only the permissions
            // that were still missing.
            callback.requestPermissionResult(requestCode, permissions, GRANTED);
            return;
        }
        try {
            PermissionFragment fragment = new PermissionFragment();
            fragment.callback = callback;
            // commitNow attaches the fragment before requestPermissions runs.
            // Fragment.requestPermissions throws IllegalStateException on a fragment that is not
            // attached.
            activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
            fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        } catch (Exception e) {
            LogUtil.e(TAG, "requestPermission: " + e);
            callback.requestErrorCallback(requestCode, String.valueOf(e.getMessage()));
        }
    }

    public static class PermissionFragment extends Fragment {
        /**
         * This field is set directly rather than through arguments. A fragment the system
         * recreates starts with it null, which the check before the call covers.
         */
        private IPermission callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty grantResults, as after a cancelled request, gives DENIED. Otherwise any
            // refusal gives DENIED: for example [0, -1] starts at GRANTED and drops to DENIED on
            // the -1.
            int result = grantResults.length > 0 ? GRANTED : DENIED;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    result = DENIED;
                }
            }
            // commitAllowingStateLoss lets the removal go through even if the result arrives after
            // the activity saved its state. The removal is queued before the callback runs.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.requestPermissionResult(requestCode, permissions, result);
            }
        }
    }
}
