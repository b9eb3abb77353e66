/*
 * Static settings shared across the SDK: log tag, logout state, dialog title, app id and server
 * base URL. Each is set by whichever code configures the SDK.
 */
package com.t.common;

public class SdkConfig {
    public static final String TAG = "QuatetiaSDK";

    /** 1 once the player has logged out. */
    public static int state = 0;
    /** The application's label, the title of the SDK's dialogs. */
    public static String appTitle;

    /**
     * Null until setAppId. RemoteConfig puts it into the /config URL and AccountManager sends it
     * with a guest login.
     */
    private static String appId;
    private static boolean debugMode;
    private static String baseUrl;

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** The SDK server's address, from the string resource vsgm_tony_base_url. */
    public static String getBaseUrl() {
        return baseUrl;
    }
}
