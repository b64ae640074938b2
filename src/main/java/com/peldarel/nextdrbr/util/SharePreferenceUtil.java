/*
 * Reads and writes strings in private preference files opened from NextApplication's instance, so
 * callers need no Context.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldarel.nextdrbr.base.NextApplication;

/**
 * Values kept per preference file, e.g. the customer type chosen for one order (file = MGTNO).
 * The files belong to the application context.
 */
public class SharePreferenceUtil {

    private SharePreferenceUtil() {
    }

    /**
     * The stored value, or "" when the key was never written.
     */
    public static String get(String fileName, String key) {
        return preferences(fileName).getString(key, "");
    }

    public static void put(String fileName, String key, String value) {
        // apply updates memory at once and saves to disk later, so a get right after the put
        // already sees the new value.
        preferences(fileName).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(String fileName) {
        return NextApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
