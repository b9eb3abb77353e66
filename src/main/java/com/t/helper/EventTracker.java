/*
 * Builds small JSON payloads for game events and hands them to StatsManager's queue; nothing is
 * sent until a flush.
 */
package com.t.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game events, queued in StatsManager until the next flush.
 */
public class EventTracker {
    public static void trackEvent(String key) {
        try {
            StatsManager.getInstance().addEvent("event", new JSONObject().put("key", key));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void trackValue(String key, String id, long valId, long cd, float money) {
        try {
            StatsManager.getInstance().addEvent("value", new JSONObject().put("key", key).put("id", id)
                    .put("valId", valId).put("cd", cd).put("money", (double) money));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
