package com.facebook;

/** Stand-in for a Graph request's error (obfuscated name: d() is its message). */
public class FacebookRequestError {
    private final String message;

    public FacebookRequestError(String message) {
        this.message = message;
    }

    public String d() {
        return message;
    }
}
