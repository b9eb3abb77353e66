package com.facebook;

/** Stand-in for the Facebook SDK's access token (obfuscated names: a() current token, b() its text). */
public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    /** The signed-in user's token, or null before a login. */
    public static AccessToken a() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /** The token text. */
    public String b() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
