package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook Graph API request (a social service, not rebuilt). It answers on the
 * main looper from a small in-memory graph: GET a path returns what was put there or an error;
 * POST to a path stores the params under path/id, and as the path's latest, and returns the new
 * id, or an error when a param the path needs is empty. executeAsync() runs the request.
 */
public class GraphRequest {
    private static final Map<String, JSONObject> graph = new HashMap<String, JSONObject>();
    private static final Map<String, String> requiredParams = new HashMap<String, String>();
    private static int nextId = 1;

    static {
        requiredParams.put("/me/feed", "link");
        requiredParams.put("/me/apprequests", "to");
    }

    private final AccessToken token;
    private final String path;
    private final Bundle params;
    private final HttpMethod method;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken token, String path, Bundle params, HttpMethod method, Callback callback) {
        this.token = token;
        this.path = path;
        this.params = params == null ? new Bundle() : params;
        this.method = method;
        this.callback = callback;
    }

    /** Lets a run or a test supply graph data, e.g. /me/invitable_friends. */
    public static synchronized void put(String path, JSONObject data) {
        graph.put(path, data);
    }

    public static synchronized JSONObject get(String path) {
        return graph.get(path);
    }

    /** Runs the request; the callback gets the answer on the main looper. */
    public void executeAsync() {
        final GraphResponse response = answer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }

    private synchronized GraphResponse answer() {
        if (token == null) {
            return new GraphResponse(null, new FacebookRequestError("An active access token must be used."));
        }
        if (method == HttpMethod.GET) {
            JSONObject data = graph.get(path);
            return data != null ? new GraphResponse(data, null)
                    : new GraphResponse(null, new FacebookRequestError("Unknown path " + path));
        }
        String required = requiredParams.get(path);
        if (required != null && TextUtils.isEmpty(params.getString(required))) {
            return new GraphResponse(null, new FacebookRequestError("The parameter " + required + " is required"));
        }
        try {
            JSONObject stored = new JSONObject();
            for (String key : params.keySet()) {
                stored.put(key, params.get(key));
            }
            String id = token.getUserId() + "_" + nextId++;
            graph.put(path + "/" + id, stored);
            graph.put(path, stored);
            return new GraphResponse(new JSONObject().put("id", id), null);
        } catch (Exception e) {
            return new GraphResponse(null, new FacebookRequestError(e.toString()));
        }
    }
}
