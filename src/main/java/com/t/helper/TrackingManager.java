/*
 * Lazily created singleton over the application context that turns game milestones into stats
 * events tagged with the package name. Each event is queued and then flushed straight away, so it
 * goes out at once together with anything already queued.
 */
package com.t.helper;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the game's start, server choice and new roles to the server at once.
 */
public class TrackingManager {
    private static TrackingManager instance;
    private final Context context;
    private boolean tracking;

    private TrackingManager(Context context) {
        // Keeps the application context rather than the passed one, so the singleton never holds
        // on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later arguments are ignored once the instance exists.
     */
    public static synchronized TrackingManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackingManager(context);
        }
        return instance;
    }

    /** Reports the start once per process. */
    public void startTracking() {
        // The flag lives in the singleton, so the start event is sent once per process however
        // often this is called.
        if (!tracking) {
            tracking = true;
            track("start", new JSONObject());
        }
    }

    public void trackServer(String serverId, String serverName) {
        try {
            track("server", new JSONObject().put("serverId", serverId).put("serverName", serverName));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void trackRole(String profession, String serverId, String serverName, String roleId, String roleName) {
        try {
            track("role", new JSONObject().put("profession", profession).put("serverId", serverId)
                    .put("serverName", serverName).put("roleId", roleId).put("roleName", roleName));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void track(String name, JSONObject values) {
        try {
            values.put("package", context.getPackageName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        StatsManager.getInstance().addEvent(name, values);
        // Flushing here sends this event and any queued ones now instead of waiting for a later
        // flush.
        StatsManager.getInstance().flush();
    }
}
