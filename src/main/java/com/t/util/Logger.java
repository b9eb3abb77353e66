package com.t.util;

import android.util.Log;

import com.t.common.SdkConfig;

public class Logger {
    public static void log(String msg) {
        log(SdkConfig.TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
