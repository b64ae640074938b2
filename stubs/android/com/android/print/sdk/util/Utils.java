// Stand-in for the SPRT Bluetooth printer SDK's Utils (a Bluetooth printer, not rebuilt): remembers
// the Bluetooth address of the last printer connected to.
package com.android.print.sdk.util;

import android.content.Context;

public class Utils {

    /**
     * Kept in the SharedPreferences file "print_sdk" under "mac".
     */
    public static void saveBtConnInfo(Context context, String mac) {
        context.getSharedPreferences("print_sdk", Context.MODE_PRIVATE).edit().putString("mac", mac).commit();
    }
}
