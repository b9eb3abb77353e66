/*
 * Read-through cache over the sdk_account SharedPreferences file. get loads a key on first use and
 * remembers the value, even a missing one. put updates both memory and disk. reset empties only
 * memory, and clearAll empties only disk.
 */
package com.t.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.t.common.ActivityHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in account's data: stored in SharedPreferences, with an in-memory copy.
 */
public class LocalStore {
    private static final Map<String, String> cache = new HashMap<String, String>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sdk_account", Context.MODE_PRIVATE);
    }

    public static synchronized String get(Context context, String key) {
        if (!cache.containsKey(key)) {
            // Caches null too, so a key absent on disk is not read again on every get.
            cache.put(key, prefs(context).getString(key, null));
        }
        return cache.get(key);
    }

    public static synchronized void put(Context context, String key, String value) {
        cache.put(key, value);
        // apply writes to disk asynchronously; the memory copy already holds the new value, so
        // reads see it at once.
        prefs(context).edit().putString(key, value).apply();
    }

    /** Drops the in-memory copy. */
    public static synchronized void reset() {
        cache.clear();
    }

    /** Clears the stored data. */
    public static synchronized void clearAll() {
        // Leaves the memory copy in place, so get keeps returning the old values until reset is
        // called.
        prefs(ActivityHolder.getContext()).edit().clear().apply();
    }
}
