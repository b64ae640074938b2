/*
 * Thin wrappers over android.util.Log that share one tag. Every call is skipped unless the
 * constant DEBUG flag is true, so as written nothing is logged.
 */
package com.bratarel.android.pulllist.lib;

import android.util.Log;

public class DebugUtil {
    private static final boolean DEBUG = false;
    private static final String TAG = "PLA";

    public static void LogDebug(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void LogError(String message) {
        if (DEBUG) {
            Log.e(TAG, message);
        }
    }

    public static void i(String message) {
        if (DEBUG) {
            Log.i(TAG, message);
        }
    }
}
