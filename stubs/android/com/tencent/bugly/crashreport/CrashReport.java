// Stand-in for the Bugly crash-report SDK's CrashReport (a crash-report service, not rebuilt):
// initCrashReport does nothing; it reaches no network and leaves the uncaught-exception handler
// as it is.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
