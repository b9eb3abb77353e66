package com.t.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.t.common.ActivityHolder;
import com.t.helper.StatsManager;
import com.t.util.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the store's install-referrer broadcast; scheduleCheck reports the install once.
 */
public class InstallReceiver extends BroadcastReceiver {
    private static final String REFERRER = "install_referrer";
    private static final String REPORTED = "install_reported";

    @Override
    public void onReceive(Context context, Intent intent) {
        Preferences.putString(context, REFERRER, intent.getStringExtra("referrer"));
    }

    public static void scheduleCheck(Handler handler, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = ActivityHolder.getContext();
                if (Preferences.getInt(context, REPORTED, 0) == 1) {
                    return;
                }
                Preferences.putInt(context, REPORTED, 1);
                try {
                    StatsManager.getInstance().addEvent("install",
                            new JSONObject().put("referrer", Preferences.getString(context, REFERRER, "")));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                StatsManager.getInstance().flush();
            }
        }, delay);
    }
}
