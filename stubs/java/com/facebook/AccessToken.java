package com.facebook;

/** Stand-in for the Facebook SDK's access token. */
public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    /** The signed-in user's token, or null before a login. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /** The token text. */
    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
