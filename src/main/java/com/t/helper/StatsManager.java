/*
 * Collects event objects in an in-memory JSON array and sends them as one batch. Producers call
 * addEvent from any thread. flush swaps the array out under the lock and then posts the batch, so
 * events added during the send go into the next batch.
 */
package com.t.helper;

import com.t.common.SdkConfig;
import com.t.manager.AccountManager;
import com.t.net.HttpTask;
import com.t.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues the SDK's stats events; flush() posts them to the server's /stats.
 */
public class StatsManager {
    private static final StatsManager instance = new StatsManager();
    private JSONArray queue = new JSONArray();

    public static StatsManager getInstance() {
        return instance;
    }

    /** Queues an event named name with the given values, the user's id and the time. */
    public synchronized void addEvent(String name, JSONObject values) {
        try {
            // Mutates the caller's object by adding event, uid and time to it; the uid is an empty
            // string when no user is loaded.
            values.put("event", name).put("uid", AccountManager.getInstance().getUid())
                    .put("time", System.currentTimeMillis());
            queue.put(values);
        } catch (JSONException e) {
            Logger.log("stats event " + name + ": " + e);
        }
    }

    public void flush() {
        JSONArray events;
        synchronized (this) {
            if (queue.length() == 0) {
                return;
            }
            // Swapping the reference instead of copying lets the request be built and sent outside
            // the lock.
            events = queue;
            queue = new JSONArray();
        }
        // The whole batch goes as one form field named events holding the array's JSON text.
        new HttpTask(SdkConfig.getBaseUrl() + "/stats").addParam("events", events.toString()).execute();
    }
}
