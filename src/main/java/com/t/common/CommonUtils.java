/*
 * Lazily created singleton whose init collects app-wide settings into SdkConfig and starts a
 * remote config fetch; it also holds small static helpers.
 */
package com.t.common;

import android.content.Context;

import com.t.helper.RemoteConfig;
import com.t.util.ResourceUtil;

public class CommonUtils {
    private static CommonUtils instance;
    private Context context;

    public static synchronized CommonUtils getInstance() {
        if (instance == null) {
            instance = new CommonUtils();
        }
        return instance;
    }

    /** Keeps the context, reads the app's label and the server's address, and loads the remote config. */
    public void init(Context context) {
        this.context = context;
        SdkConfig.appTitle = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // The base URL must be set before RemoteConfig.load runs, because load builds its request
        // URL from it.
        SdkConfig.setBaseUrl(context.getString(ResourceUtil.getStringId("vsgm_tony_base_url")));
        RemoteConfig.load(context);
    }

    public static String toMessage(Exception e) {
        // Falls back to toString when the exception has no message, so callers always get non-null
        // text to show.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    /** Reloads the remote config. */
    public static void checkUpdate(Context context) {
        RemoteConfig.load(context);
    }
}
