package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash-report service (served only as an Android archive): it logs the
 * initialisation.
 */
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.d("CrashReport", "initCrashReport " + appId + " debug=" + debug);
    }
}
