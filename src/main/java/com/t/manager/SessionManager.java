/*
 * Singleton that measures play time from a start timestamp. pause reports the seconds since the
 * last pause or reset as a session event, flushes and restarts the clock. reset only restarts the
 * clock.
 */
package com.t.manager;

import com.t.helper.StatsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Measures how long the game is played between its starts and pauses.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    /**
     * Set when the singleton is created, so the first session counts from then unless reset runs.
     */
    private long startTime = System.currentTimeMillis();

    public static SessionManager getInstance() {
        return instance;
    }

    /** Records the session's seconds so far as a stats event and sends the queued events. */
    public void pause() {
        long now = System.currentTimeMillis();
        try {
            // Integer division truncates, so 95500 ms gives 95 seconds; the leftover 500 ms is
            // lost because the clock restarts at now.
            StatsManager.getInstance().addEvent("session", new JSONObject().put("seconds", (now - startTime) / 1000));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        startTime = now;
        StatsManager.getInstance().flush();
    }

    /** Starts a new session. */
    public void reset() {
        startTime = System.currentTimeMillis();
    }
}
