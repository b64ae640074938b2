/*
 * Each helper opens the named private preference file anew. isUpdate, contains and clear read or
 * wipe its keys; nothing here writes values.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference files used as sets of pending work: each key is one entry (e.g. an MGTNO whose
 * photos still need sending) in the file named by the caller.
 */
public class SPUtil {

    private SPUtil() {
    }

    /**
     * True when the file holds any entry.
     */
    public static boolean isUpdate(Context context, String fileName) {
        return !preferences(context, fileName).getAll().isEmpty();
    }

    public static boolean contains(Context context, String fileName, String key) {
        // A null key gives false without the file being opened.
        return key != null && preferences(context, fileName).contains(key);
    }

    /**
     * Removes every entry of the file.
     */
    public static void clear(Context context, String fileName) {
        // apply empties the in-memory copy at once and writes to disk in the background.
        preferences(context, fileName).edit().clear().apply();
    }

    private static SharedPreferences preferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
