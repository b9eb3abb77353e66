/*
 * Process-wide singleton whose init stores an Activity reference, replacing whatever an earlier
 * call stored.
 */
package com.fy.apkdownloader;

import android.app.Activity;

public class DownLoader {
    private static final DownLoader instance = new DownLoader();
    private Activity activity;

    public static DownLoader getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }
}
