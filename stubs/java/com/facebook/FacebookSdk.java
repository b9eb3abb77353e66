package com.facebook;

/**
 * Stand-in for the Facebook SDK's settings class (a sign-in/social service, not rebuilt): the SDK
 * counts as initialised with a stand-in app id.
 */
public class FacebookSdk {
    /** Whether the SDK is initialised. */
    public static boolean isInitialized() {
        return true;
    }

    /** The application id. */
    public static String getApplicationId() {
        return "stand-in-app-id";
    }
}
