package com.facebook;

import org.json.JSONObject;

/** Stand-in for a Graph response (obfuscated names: a() the error, b() the JSON answer). */
public class GraphResponse {
    private final JSONObject json;
    private final FacebookRequestError error;

    GraphResponse(JSONObject json, FacebookRequestError error) {
        this.json = json;
        this.error = error;
    }

    public FacebookRequestError a() {
        return error;
    }

    public JSONObject b() {
        return json;
    }
}
