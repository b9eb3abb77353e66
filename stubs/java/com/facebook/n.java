package com.facebook;

/**
 * Stand-in for the Facebook SDK's settings class, under the name this build's obfuscated calls use
 * (a sign-in/social service, not rebuilt): the SDK counts as initialised with a stand-in app id.
 */
public class n {
    /** Whether the SDK is initialised. */
    public static boolean a() {
        return true;
    }

    /** The application id. */
    public static String h() {
        return "stand-in-app-id";
    }
}
