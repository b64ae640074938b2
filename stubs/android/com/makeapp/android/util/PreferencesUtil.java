// Replacement for the makeapp Android helper library's PreferencesUtil (not served by any registry),
// written from the app's calls: string values in the application's default SharedPreferences, so
// every caller reads and writes the same file.
package com.makeapp.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtil {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * null when the key was never written.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    /**
     * Writing null removes the key.
     */
    public static void put(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }
}
