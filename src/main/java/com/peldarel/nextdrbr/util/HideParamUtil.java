package com.peldarel.nextdrbr.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Carries the keys of the order being worked on (MGTNO, BRNUM, SE_CD, SS_CD ...) from one screen
 * to the next. They are kept in the app's own preferences file, "Peldarel", apart from the
 * signed-in user's values in the default preferences.
 */
public class HideParamUtil {

    private static final String FILE_NAME = "Peldarel";

    private HideParamUtil() {
    }

    /**
     * The stored value, or "" when the key was never written.
     */
    public static String getPreferences(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putPreferences(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
