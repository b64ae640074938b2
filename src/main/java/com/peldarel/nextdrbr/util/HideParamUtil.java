/*
 * Wraps the makeapp PreferencesUtil string store, so a value written by one screen is read by the
 * next under the same key.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;

import com.makeapp.android.util.PreferencesUtil;

/**
 * Carries the keys of the order being worked on (MGTNO, BRNUM, SE_CD, SS_CD ...) from one screen
 * to the next, in the preferences where sign-in stores the user's own values: until an order is
 * opened, SE_CD is the signed-in technician's (the parts screens read it as the login SE_CD).
 */
public class HideParamUtil {

    private HideParamUtil() {
    }

    /**
     * The stored value, or "" when the key was never written.
     */
    public static String getPreferences(Context context, String key) {
        return PreferencesUtil.getString(context, key, "");
    }

    public static void putPreferences(Context context, String key, String value) {
        // Overwrites whatever the key held, so writing SE_CD for an order replaces the
        // technician's own value.
        PreferencesUtil.put(context, key, value);
    }
}
