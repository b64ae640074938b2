// Stand-in for the Bugly crash-report SDK's CrashReport (a crash-report service, not rebuilt):
// initCrashReport only notes that it was called; it reaches no network and leaves the
// uncaught-exception handler as it is.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String appId;
    private static boolean debug;
    private static boolean initialized;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
        CrashReport.debug = debug;
        CrashReport.initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isDebug() {
        return debug;
    }
}
