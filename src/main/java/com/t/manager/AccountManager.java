/*
 * Singleton that owns the current SdkUser. init restores the user from LocalStore, guestLogin
 * replaces it with a user issued by the server and stores it, and clearSession drops it from
 * memory. Stats and ping code read the uid it exposes, and an optional listener hears of login and
 * logout.
 */
package com.t.manager;

import android.content.Context;
import android.widget.Toast;

import com.t.common.ActivityHolder;
import com.t.common.CommonUtils;
import com.t.common.SdkConfig;
import com.t.common.SdkUser;
import com.t.listener.AccountListener;
import com.t.net.HttpTask;
import com.t.util.Logger;
import com.t.util.Preferences;

import java.util.UUID;

import org.json.JSONObject;

/**
 * The logged-in user: logs in against the SDK server and keeps the user in LocalStore.
 */
public class AccountManager {
    private static final String USER_KEY = "user";
    private static final AccountManager instance = new AccountManager();
    private SdkUser user;
    private AccountListener listener;

    public static AccountManager getInstance() {
        return instance;
    }

    /** Loads the stored user. */
    public void init() {
        // Uses ActivityHolder's context, so ActivityHolder.init must have run first.
        user = loadUser(ActivityHolder.getContext());
    }

    public SdkUser loadUser(Context context) {
        // null means nothing was ever stored; an unreadable entry is logged and treated the same
        // way.
        String json = LocalStore.get(context, USER_KEY);
        if (json == null) {
            return null;
        }
        try {
            return SdkUser.parse(json);
        } catch (Exception e) {
            Logger.log("stored user: " + e);
            return null;
        }
    }

    public SdkUser getUser() {
        return user;
    }

    public String getUid() {
        // Empty string rather than null when logged out, so URLs and events built from it never
        // contain the text "null".
        return user == null ? "" : user.getUserid();
    }

    public void setListener(AccountListener listener) {
        this.listener = listener;
    }

    /** Drops the user and tells the listener. */
    public void clearSession() {
        // Only the in-memory user is dropped; the copy in LocalStore stays, so the next init
        // restores it.
        user = null;
        if (listener != null) {
            listener.didLogout();
        }
    }

    /**
     * Logs in as this device's guest; on success stores the user, runs done and tells the listener.
     * A failure is shown as a toast.
     */
    public void guestLogin(final Context context, final Runnable done) {
        // A random UUID is made once and kept in Preferences, so the device keeps the same guest
        // identity across launches until app data is cleared.
        String deviceId = Preferences.getString(context, "device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            Preferences.putString(context, "device_id", deviceId);
        }
        HttpTask task = new HttpTask(SdkConfig.getBaseUrl() + "/user/guest")
                .addParam("appId", SdkConfig.getAppId()).addParam("deviceId", deviceId);
        task.setListener(new HttpTask.TaskListener() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task, String response) {
                try {
                    JSONObject ret = new JSONObject(response);
                    // A status other than 1 becomes an exception carrying the server's msg, so it
                    // takes the same toast path as a parse error.
                    if (ret.optInt("status") != 1) {
                        throw new IllegalStateException(ret.optString("msg", "login failed"));
                    }
                    user = SdkUser.parse(ret.getJSONObject("data").toString());
                } catch (Exception e) {
                    Toast.makeText(context, CommonUtils.toMessage(e), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored before done and the listener run, so anything they read from LocalStore
                // already sees the new user.
                LocalStore.put(context, USER_KEY, user.toCacheJson());
                done.run();
                if (listener != null) {
                    listener.didLoginSuccess(user);
                }
            }

            @Override
            public void onFailure(HttpTask task) {
                // Transport failure: nothing is stored and neither done nor the listener runs.
                Toast.makeText(context, "network error", Toast.LENGTH_SHORT).show();
            }
        });
        task.execute();
    }
}
