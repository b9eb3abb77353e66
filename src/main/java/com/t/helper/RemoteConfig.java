/*
 * Fetches the SDK config and caches the server's data field unchanged in Preferences; getConfig
 * later decodes the cached text and reads one key from it. load runs asynchronously and overwrites
 * the cache only on a status-1 reply. getConfig therefore serves the last good config, or null
 * before any has arrived.
 */
package com.t.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.t.common.ActivityHolder;
import com.t.common.SdkConfig;
import com.t.net.HttpTask;
import com.t.util.ConfigDecoder;
import com.t.util.Logger;
import com.t.util.Preferences;

import org.json.JSONObject;

/**
 * The SDK config from the server's /config, kept as sent (Base64) in Preferences sdk_config_str.
 */
public class RemoteConfig {
    public static final String KEY = "sdk_config_str";

    public static void load(final Context context) {
        // The app id is URI-encoded into the query, so special characters in it cannot break the
        // URL.
        HttpTask task = new HttpTask(SdkConfig.getBaseUrl() + "/config?appId=" + Uri.encode(SdkConfig.getAppId()));
        task.setListener(new HttpTask.TaskListener() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task, String response) {
                try {
                    JSONObject ret = new JSONObject(response);
                    // Any other status, a parse error or a network failure leaves the previously
                    // cached value untouched.
                    if (ret.optInt("status") == 1) {
                        Preferences.putString(context, KEY, ret.optString("data"));
                    }
                } catch (Exception e) {
                    Logger.log("config: " + e);
                }
            }

            @Override
            public void onFailure(HttpTask task) {
            }
        });
        task.execute();
    }

    /** The key's text in the config, or null when there is none. */
    public static String getConfig(String key) {
        // Decodes on every call with no in-memory copy, so a newly loaded config takes effect at
        // the next call.
        String config = Preferences.getString(ActivityHolder.getContext(), KEY, null);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            // The null fallback returns null for a missing key; a failure to decode or parse is
            // logged and also gives null.
            return new JSONObject(ConfigDecoder.decode(config)).optString(key, null);
        } catch (Exception e) {
            Logger.log("config: " + e);
            return null;
        }
    }
}
